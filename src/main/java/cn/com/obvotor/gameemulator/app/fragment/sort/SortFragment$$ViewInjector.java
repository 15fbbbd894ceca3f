/*
 * Binds the pager and tab views of the inflated layout to the fragment's pager and tabLayout
 * fields, and clears both fields on reset.
 */
package cn.com.obvotor.gameemulator.app.fragment.sort;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.widget.TabLayout;

public class SortFragment$$ViewInjector<T extends SortFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = (ViewPager) finder.castView(view, R.id.pager, "field 'pager'");
    // The tab id fills the tabLayout field, not a field named tab; a missing or wrongly typed view
    // throws.
    view = finder.findRequiredView(source, R.id.tab, "field 'tab'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tab, "field 'tab'");
  }

  @Override public void reset(T target) {
    target.pager = null;
    target.tabLayout = null;
  }
}
