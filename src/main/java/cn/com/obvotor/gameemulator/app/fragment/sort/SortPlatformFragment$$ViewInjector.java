/*
 * Binds the recy_platform view of the inflated layout to the fragment's recyPlatform field, and
 * clears that field on reset.
 */
package cn.com.obvotor.gameemulator.app.fragment.sort;

import android.view.View;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

public class SortPlatformFragment$$ViewInjector<T extends SortPlatformFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view throws here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.recy_platform, "field 'recyPlatform'");
    target.recyPlatform = (PullToRefreshRecyclerView) finder.castView(view, R.id.recy_platform, "field 'recyPlatform'");
  }

  @Override public void reset(T target) {
    target.recyPlatform = null;
  }
}
