/*
 * Pager adapter that maps each tab position to one of four fragments by title. The position picks
 * a title from the R.array.tabs array, and that title is compared with the four separate tab
 * strings. The four fragments are created once with the adapter and reused on every lookup, so the
 * tab order follows the array, not this class.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseFragmentPagerAdapter;
import cn.com.obvotor.gameemulator.app.fragment.MineFragment;
import cn.com.obvotor.gameemulator.app.fragment.MoreFragment;
import cn.com.obvotor.gameemulator.app.fragment.sift.SiftFragment;
import cn.com.obvotor.gameemulator.app.fragment.sort.SortFragment;

 class MainActivity$TabFragmentAdapter extends BaseFragmentPagerAdapter {

    final MainActivity activity;
    private SiftFragment siftFragment = SiftFragment.newInstance();
    private SortFragment sortFragment = SortFragment.newInstance();
    private MineFragment mineFragment = MineFragment.newInstance();
    private MoreFragment moreFragment = MoreFragment.newInstance();
    private String siftTitle;
    private String sortTitle;
    private String mineTitle;
    private String moreTitle;

    public MainActivity$TabFragmentAdapter(MainActivity activity, FragmentManager fm, Context context) {
        super(fm);
        this.activity = activity;
        // Fills the inherited titles array from the same resource that MainActivity reads into
        // tabTitles, so a position names the same tab in both.
        titles = context.getResources().getStringArray(R.array.tabs);
        siftTitle = context.getString(R.string.tab_sift);
        sortTitle = context.getString(R.string.tab_sort);
        mineTitle = context.getString(R.string.tab_mine);
        moreTitle = context.getString(R.string.tab_more);
    }

    /**
     * A title equal to none of the four strings gives null.
     */
    private Fragment getFragmentByTitle(String title) {
        return title.equals(siftTitle) ? siftFragment :
                title.equals(sortTitle) ? sortFragment :
                        title.equals(mineTitle) ? mineFragment :
                                title.equals(moreTitle) ? moreFragment :
                                        null;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be a valid index into titles.
        return getFragmentByTitle(titles[position]);
    }
}
