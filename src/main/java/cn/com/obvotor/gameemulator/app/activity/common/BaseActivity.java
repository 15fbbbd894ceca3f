/*
 * Base activity for the app's screens: it hides the support action bar, gives helpers for the
 * title-bar views that BaseActivity$$ViewInjector binds, and sends the left, search and right
 * icons to finish, SearchActivity and DownloadActivity. Lifecycle methods report page and session
 * events to MobclickAgent and remove the PadServiceBinder listener. The static isActive flag is
 * cleared in onStop when the process leaves the foreground and set again in the next onResume,
 * where stored times decide whether an online span is logged.
 */
package cn.com.obvotor.gameemulator.app.activity.common;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.ConfigHelper;
import cn.com.obvotor.gameemulator.app.activity.download.DownloadActivity;
import cn.com.obvotor.gameemulator.app.activity.search.SearchActivity;

import com.ngds.library.ngdsdownload.DownloadHelper;
import com.ngds.pad.PadServiceBinder;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class BaseActivity extends ActionBarActivity {

    public TextView tvTitle;
    public ImageView ivLeft;
    public ImageView ivSearch;
    public ImageView ivRight;
    public ImageView ivRightCount;

    private ProgressDialog progressDialog;

    /**
     * Shared by every BaseActivity instance. False means the app went to the background after the
     * last resume.
     */
    public static boolean isActive = true;

    /**
     * When true, the per-page start and end events are skipped, but the session is still reported.
     */
    private boolean skipPageTracking = false;

    private int getDownloadCount() {
        int downloadingCount = 0;
        // Only the row count is used. The cursor is closed at once, and a null cursor counts as
        // zero.
        Cursor mCursor = DownloadHelper.getInstance(this).getDownloadCursor(false);
        if (mCursor != null) {
            downloadingCount = mCursor.getCount();
            mCursor.close();
        }
        return downloadingCount;
    }

    protected void setTitleResId(int resId) {
        tvTitle.setText(resId);
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void setSkipPageTracking(boolean skipPageTracking) {
        this.skipPageTracking = skipPageTracking;
    }

    public void setTitleText(String msg){
        tvTitle.setText(msg);
    }

    @SuppressWarnings("unused")
    public void clickLeft(View view) {
        finish();
    }

    @SuppressWarnings("unused")
    public void clickRight(View view) {
        AnalyticsUtil.trackEvent(this, "download_view");
        startActivity(new Intent(this, DownloadActivity.class));
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    protected void hideLeftIcon() {
        ivLeft.setVisibility(View.GONE);
    }

    protected void hideSearchIcon() {
        ivSearch.setVisibility(View.GONE);
    }

    protected void hideRightIcons() {
        ivRight.setVisibility(View.GONE);
        ivRightCount.setVisibility(View.GONE);
    }

    /**
     * The badge is only shown or hidden and never shows the number: 0 rows hides it, and 3 rows
     * shows it.
     */
    protected void updateRightCount() {
        int downloadingCount = getDownloadCount();
        if (downloadingCount == 0) {
            ivRightCount.setVisibility(View.GONE);
        } else {
            ivRightCount.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("unused")
    public void openSearch() {
        AnalyticsUtil.trackEvent(this, "search_view");
        Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name is the concrete subclass's simple name, so each screen is reported
        // separately.
        if (!skipPageTracking)
            MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
        PadServiceBinder.getInstance(this).removeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!skipPageTracking)
            MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);

        if(!isActive){
            isActive = true;
            long falseTime = ConfigHelper.getInstance(this).getLong("is.active.false.time",0L);
            // Example: time away from 10:00:00 to 10:06:00 is 360000 ms, which is over 300000 ms
            // (five minutes). The span from the stored true time to 10:00:00 is therefore logged
            // in seconds, and a new span starts now. A false time of 0 means none was stored and
            // takes the else branch.
            if(falseTime != 0 && System.currentTimeMillis() - falseTime > 300000L) {
                long trueTime = ConfigHelper.getInstance(this).getLong("is.active.true.time", 0L);
                AnalyLogUtils.logUserOnline(this, trueTime / 1000, falseTime / 1000); //统计app活跃度
                ConfigHelper.getInstance(this).putLong("is.active.true.time", System.currentTimeMillis());
            }
            else {
                // After a shorter absence, the start time is moved to now. This happens only if a
                // start time already exists, so the key is never created here.
                if(ConfigHelper.getInstance(this).contains("is.active.true.time"))
                    ConfigHelper.getInstance(this).putLong("is.active.true.time", System.currentTimeMillis());
            }
        }

        PadServiceBinder.getInstance(this).removeListener();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Switching between the app's own screens keeps the process in the foreground, so only a
        // real move to the background clears isActive and records the time.
        if(!isAppInForeground()) {
            //app在后台运行
            isActive = false;
            ConfigHelper.getInstance(this).putLong("is.active.false.time",System.currentTimeMillis());
        }
    }

    /**
     * 判断应用程序是否在前台运行
     */
    public boolean isAppInForeground() {
        ActivityManager activityManager = (ActivityManager) getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();

        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (appProcesses == null)
            return false;

        // Only the process named exactly like the package is checked, so app processes with other
        // names are ignored.
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
