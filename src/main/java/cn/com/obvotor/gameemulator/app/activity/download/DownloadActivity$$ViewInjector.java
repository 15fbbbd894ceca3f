/*
 * Binds the download list and its empty-state text from the inflated layout into the activity's
 * public fields, after the base injector has bound its own views; reset clears both fields.
 */
package cn.com.obvotor.gameemulator.app.activity.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity$$ViewInjector;

public class DownloadActivity$$ViewInjector<T extends DownloadActivity> extends BaseActivity$$ViewInjector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // The base class runs first, so the shared views are bound before this screen's own views are
    // looked up.
    super.inject(finder, target, source);

    View view;
    // findRequiredView throws if the id is missing, so the fields are never left null after a
    // successful inject.
    view = finder.findRequiredView(source, R.id.recy_download, "field 'recyDownload'");
    target.recyDownload = finder.castView(view, R.id.recy_download, "field 'recyDownload'");
    view = finder.findRequiredView(source, R.id.tv_download_none, "field 'tvDownloadNone'");
    target.tvDownloadNone = finder.castView(view, R.id.tv_download_none, "field 'tvDownloadNone'");
  }

  @Override public void reset(T target) {
    super.reset(target);

    target.recyDownload = null;
    target.tvDownloadNone = null;
  }
}
