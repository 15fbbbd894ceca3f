/*
 * Listener that BaseActivity$$ViewInjector attaches to the iv_right view. Each click it passes on
 * calls clickRight, which logs a download_view event and then starts DownloadActivity.
 */
package cn.com.obvotor.gameemulator.app.activity.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseActivity$$ViewInjector$3 extends DebouncingOnClickListener {
    final BaseActivity$$ViewInjector injector;
    final BaseActivity activity;

    BaseActivity$$ViewInjector$3(BaseActivity$$ViewInjector viewInjector, BaseActivity baseActivity)
    {
        super();
        injector = viewInjector;
        activity = baseActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.clickRight(view);
    }
}
