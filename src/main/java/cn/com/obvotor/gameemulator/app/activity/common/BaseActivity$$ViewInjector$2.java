/*
 * Listener that BaseActivity$$ViewInjector attaches to the iv_search view. Each click it passes on
 * calls openSearch, which logs a search_view event and opens SearchActivity.
 */
package cn.com.obvotor.gameemulator.app.activity.common;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BaseActivity$$ViewInjector$2 extends DebouncingOnClickListener {
    final BaseActivity$$ViewInjector injector;
    final BaseActivity activity;

    BaseActivity$$ViewInjector$2(BaseActivity$$ViewInjector viewInjector, BaseActivity baseActivity)
    {
        super();
        injector = viewInjector;
        activity = baseActivity;
    }

    @Override
    public void doClick(View view)
    {
        activity.openSearch();
    }
}
