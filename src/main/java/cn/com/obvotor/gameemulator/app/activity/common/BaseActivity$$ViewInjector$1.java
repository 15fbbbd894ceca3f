/*
 * Listener that BaseActivity$$ViewInjector attaches to the iv_left view. Each click it passes on
 * calls the activity's clickLeft, whose base version simply finishes the activity.
 */
package cn.com.obvotor.gameemulator.app.activity.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseActivity$$ViewInjector$1 extends DebouncingOnClickListener {
    final BaseActivity$$ViewInjector injector;
    final BaseActivity activity;

    BaseActivity$$ViewInjector$1(BaseActivity$$ViewInjector viewInjector, BaseActivity baseActivity)
    {
        super();
        injector = viewInjector;
        activity = baseActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.clickLeft(view);
    }
}
