package cn.com.obvotor.gameemulator.app.activity;

import android.util.Log;

import rx.functions.Action1;

/**
 * Error handler for the analytics upload. It only logs the message and leaves the stored logs for
 * the next attempt.
 */
class StartActivity$4 implements Action1 {
    final StartActivity activity;

    StartActivity$4(StartActivity owner)
    {
        activity = owner;
    }

    public void onFeedbackError(Throwable throwable)
    {
        Log.d("Retrofit", (new StringBuilder()).append("feedback log error:").append(throwable.getMessage()).toString());
    }

    @Override
    public void call(Object obj)
    {
        onFeedbackError((Throwable)obj);
    }
}
