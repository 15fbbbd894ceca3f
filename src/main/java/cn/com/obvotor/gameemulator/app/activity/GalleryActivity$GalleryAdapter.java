/*
 * Pager adapter with one page per entry in the activity's imageList. Each page is a
 * GalleryImageFragment for that image's extra-large variant.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import cn.com.obvotor.gameemulator.api.tools.StringUtil;
import cn.com.obvotor.gameemulator.app.adapter.common.BaseFragmentPagerAdapter;
import cn.com.obvotor.gameemulator.app.fragment.gallery.GalleryImageFragment;

 class GalleryActivity$GalleryAdapter extends BaseFragmentPagerAdapter {

    final GalleryActivity activity;

    public GalleryActivity$GalleryAdapter(GalleryActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // Both methods read activity.imageList directly, so the list must be set before this
        // adapter is attached to the pager.
        return GalleryImageFragment.newInstance(StringUtil.withXLargeSize(activity.imageList.get(position)));
    }

    @Override
    public int getCount() {
        return activity.imageList.size();
    }
}
