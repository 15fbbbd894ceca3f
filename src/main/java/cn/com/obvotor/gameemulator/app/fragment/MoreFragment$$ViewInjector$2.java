/*
 * Click listener for the feedback view that calls MoreFragment.openFeedback; its debouncing base
 * class drops quick repeated clicks before doClick runs.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MoreFragment$$ViewInjector$2 extends DebouncingOnClickListener {
  final MoreFragment$$ViewInjector injector;
  final MoreFragment target;

  MoreFragment$$ViewInjector$2(MoreFragment$$ViewInjector injector, MoreFragment target) {
    this.injector = injector;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.openFeedback();
  }
}
