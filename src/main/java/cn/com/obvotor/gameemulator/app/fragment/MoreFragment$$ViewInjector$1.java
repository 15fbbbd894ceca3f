/*
 * Forwards check changes from the network switch to MoreFragment.onSwitchNetChanged, casting the
 * button to Switch. The method name and indexes given to castParam only label the error raised if
 * that cast fails.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.widget.CompoundButton;
import android.widget.Switch;

import butterknife.ButterKnife;

class MoreFragment$$ViewInjector$1 implements CompoundButton.OnCheckedChangeListener {
  final MoreFragment$$ViewInjector injector;
  final MoreFragment target;
  final ButterKnife.Finder finder;

  MoreFragment$$ViewInjector$1(MoreFragment$$ViewInjector injector, MoreFragment target, ButterKnife.Finder finder) {
    this.injector = injector;
    this.target = target;
    this.finder = finder;
  }

  @Override
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    target.onSwitchNetChanged(finder.<Switch>castParam(button, "onCheckedChanged", 0, "ClickSwitchNet", 0), isChecked);
  }
}
