/*
 * Binds the version text into versionText and wires the update button to clickUpdate, after the
 * base injector has done its own bindings.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

public class AboutActivity$$ViewInjector<T extends AboutActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.txt_version, "field 'mTvVersion'");
    target.versionText = finder.castView(view, R.id.txt_version, "field 'mTvVersion'");
    view = finder.findRequiredView(source, R.id.btn_update, "method 'clickUpdate'");
    // The debouncing listener ignores clicks that arrive before the next frame, so a double tap
    // starts only one update check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.clickUpdate();
      }
    });
  }

  @Override public void reset(T target) {
    super.reset(target);

    // Only the field is cleared here. The click listener stays on the button view.
    target.versionText = null;
  }
}
