package cn.com.obvotor.gameemulator.app.activity;

import android.content.Intent;

/**
 * This runs off the UI thread. After the splash delay it opens the target and finishes the splash,
 * so Back does not return to the splash. A splash left during the delay (Back, or recreated)
 * opens nothing.
 */
class StartActivity$2 implements Runnable {
    final StartActivity activity;
    final Class activityClass;

    StartActivity$2(StartActivity owner, Class targetClass)
    {
        activity = owner;
        activityClass = targetClass;
    }

    @Override
    public void run()
    {
        activity.waitSplash();
        if (activity.isFinishing() || activity.isDestroyed()) return;
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
        activity.finish();
    }
}
