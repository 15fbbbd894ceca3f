/*
 * Binds the feedback content and contact inputs, and turns the shared right title icon into the
 * submit button that calls clickCommit.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

public class FeedbackActivity$$ViewInjector<T extends FeedbackActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    super.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.edt_content, "field 'mEdtContent'");
    target.contentEdit = finder.castView(view, R.id.edt_content, "field 'mEdtContent'");
    view = finder.findRequiredView(source, R.id.edt_contact, "field 'mEdtContact'");
    target.contactEdit = finder.castView(view, R.id.edt_contact, "field 'mEdtContact'");
    // The iv_right id is the title-bar icon that FeedbackActivity gives a commit image. Debouncing
    // means a quick double tap sends one submission, not two.
    view = finder.findRequiredView(source, R.id.iv_right, "method 'clickCommit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.clickCommit();
      }
    });
  }

  /**
   * Only the two text fields are cleared. The listener remains on the icon.
   */
  @Override public void reset(T target) {
    super.reset(target);

    target.contentEdit = null;
    target.contactEdit = null;
  }
}
