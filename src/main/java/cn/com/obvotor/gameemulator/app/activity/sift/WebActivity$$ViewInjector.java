/*
 * Finds WebActivity's web view and its back, forward and refresh buttons in the layout and stores
 * them in the activity's fields. It wires each of the four buttons to the activity's matching
 * click method, and reset empties the fields after the base class resets its own. Each listener
 * keeps the target it was given, so clicks always reach the activity that inject bound.
 */
package cn.com.obvotor.gameemulator.app.activity.sift;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

/**
 * Binds the web view and the back, forward, refresh and browser buttons after the base class has
 * bound the title bar. The browser button has no field, only its click handler.
 */
public class WebActivity$$ViewInjector<T extends WebActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'clickBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickBack(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_forward, "field 'ivForward' and method 'clickForward'");
    target.ivForward = finder.castView(view, R.id.iv_forward, "field 'ivForward'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickForward(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_refresh, "field 'ivRefresh' and method 'clickRefresh'");
    target.ivRefresh = finder.castView(view, R.id.iv_refresh, "field 'ivRefresh'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickRefresh(v);
      }
    });
    // The browser button is looked up only to attach its listener, so reset has no field of it to
    // clear.
    view = finder.findRequiredView(source, R.id.iv_browser, "method 'clickWeb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.clickWeb(v);
      }
    });
  }

  /**
   * The fields are cleared after the base reset, so the views are no longer held once the activity
   * lets go of its layout.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.web = null;
    target.ivBack = null;
    target.ivForward = null;
    target.ivRefresh = null;
  }
}
