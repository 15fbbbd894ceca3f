/*
 * Binds GalleryActivity's viewPager to the R.id.pager view after the base class binds its own
 * views, and clears that reference on reset.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

public class GalleryActivity$$ViewInjector<T extends GalleryActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void reset(T target) {
        super.reset(target);
        target.viewPager = null;
    }

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        // findRequiredView fails with the quoted field name if the layout has no R.id.pager. The
        // view is then cast to ViewPager.
        view = (View) finder.castView(
                (View) finder.findRequiredView(source, R.id.pager, "field 'pager'"),
                R.id.pager, "field 'pager'");
        target.viewPager = (ViewPager) view;
    }
}
