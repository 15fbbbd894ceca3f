package cn.com.obvotor.gameemulator.app.activity;

import android.util.Log;

import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;

import rx.functions.Action1;

/**
 * Success handler for the analytics upload. The stored logs are deleted only after the server
 * accepts them.
 */
class StartActivity$3 implements Action1 {
    final StartActivity activity;

    StartActivity$3(StartActivity owner)
    {
        activity = owner;
    }

    public void onFeedbackSuccess(Void result)
    {
        Log.d("Retrofit", "feedback log success");
        AnalyLogUtils.deleteLogs(activity, 1);
    }

    @Override
    public void call(Object obj)
    {
        // The raw Action1 receives an Object. The upload emits Void here.
        onFeedbackSuccess((Void)obj);
    }
}
