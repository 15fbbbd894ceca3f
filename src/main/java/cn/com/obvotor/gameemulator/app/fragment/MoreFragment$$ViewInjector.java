/*
 * Connects MoreFragment to four required views in its layout. It fills three fields and attaches a
 * listener to all four: a check-change listener on the network switch and debounced click
 * listeners on the feedback, about and declaration views. A missing view fails injection with the
 * quoted field and method names.
 */
package cn.com.obvotor.gameemulator.app.fragment;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;

public class MoreFragment$$ViewInjector<T extends MoreFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.switch_net, "field 'mSwNet' and method 'ClickSwitchNet'");
    // The same found view is used for both the field and the listener, so one lookup serves both.
    target.netSwitch = finder.castView(view, R.id.switch_net, "field 'mSwNet'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new MoreFragment$$ViewInjector$1(this, target, finder));
    view = (View) finder.findRequiredView(source, R.id.tv_feedback, "field 'mTvFeedback' and method 'ClickFeedback'");
    target.feedbackText = finder.castView(view, R.id.tv_feedback, "field 'mTvFeedback'");
    ((View) view).setOnClickListener(
      new MoreFragment$$ViewInjector$2(this, target));
    view = (View) finder.findRequiredView(source, R.id.tv_about, "field 'mTvAbout' and method 'ClickAbout'");
    target.aboutText = finder.castView(view, R.id.tv_about, "field 'mTvAbout'");
    ((View) view).setOnClickListener(
      new MoreFragment$$ViewInjector$3(this, target));
    // This view only gets a click listener; no field holds it.
    view = (View) finder.findRequiredView(source, R.id.tv_declaration, "method 'ClickDeclaration'");
    ((View) view).setOnClickListener(
      new MoreFragment$$ViewInjector$4(this, target));
  }

  /**
   * Only the three fields are set to null; the listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.netSwitch = null;
    target.feedbackText = null;
    target.aboutText = null;
  }
}
