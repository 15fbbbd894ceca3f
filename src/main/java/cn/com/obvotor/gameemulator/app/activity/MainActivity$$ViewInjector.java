/*
 * Binds MainActivity's viewPager and tabLayout to the R.id.pager and R.id.tab views after the base
 * class bindings. reset sets both to null, so the activity holds no old view references.
 */
package cn.com.obvotor.gameemulator.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;
import cn.com.obvotor.gameemulator.app.widget.TabLayout;

public class MainActivity$$ViewInjector<T extends MainActivity>
        extends BaseActivity$$ViewInjector<T> {
    @Override
    public void reset(T target) {
        super.reset(target);
        target.viewPager = null;
        target.tabLayout = null;
    }

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        super.inject(finder, target, source);
        View view;
        view = (View) finder.castView(
                (View) finder.findRequiredView(source, R.id.pager, "field 'pager'"),
                R.id.pager, "field 'pager'");
        target.viewPager = (ViewPager) view;
        // Like the pager lookup above, this fails with the quoted field name if the view is
        // missing. The view is then cast to TabLayout.
        view = (View) finder.castView(
                (View) finder.findRequiredView(source, R.id.tab, "field 'tab'"),
                R.id.tab, "field 'tab'");
        target.tabLayout = (TabLayout) view;
    }
}
