/*
 * Binds SiftFragment's view fields. inject looks up the required views with ids pager and tab in
 * the source and casts them into viewPager and tabLayout, and reset sets both back to null.
 */
package cn.com.obvotor.gameemulator.app.fragment.sift;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.widget.TabLayout;

public class SiftFragment$$ViewInjector<T extends SiftFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails when the id is absent, and the quoted field text is used in its
        // message; castView then checks the view's type.
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.pager, "field 'mPager'"), R.id.pager, "field 'mPager'");
        target.tabLayout = (TabLayout) finder.castView((View) finder.findRequiredView(source, R.id.tab, "field 'mTab'"), R.id.tab, "field 'mTab'");
    }

    @Override
    public void reset(T target) {
        target.viewPager = null;
        target.tabLayout = null;
    }
}
