/*
 * Shows the app's version name under the About title and hides the base layout's right, count and
 * search icons. onCreate must inject the views before initViews runs, since initViews writes to
 * versionText. Tapping the update button logs an analytics event and then asks UpdateHelper for an
 * update check.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.statistics.AnalyticsUtil;
import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.update.UpdateHelper;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;

public class AboutActivity extends BaseActivity {

    public TextView versionText;

    /**
     * 初始化视图
     */
    private void initViews() {
        // about_version is used as a format string, and the current version name is its single
        // argument.
        versionText.setText(getString(R.string.about_version, CommonUtils.getAppVersionName(this)));
        ivRightCount.setVisibility(View.GONE);
        ivSearch.setVisibility(View.GONE);
        ivRight.setVisibility(View.GONE);
        setTitleText(getString(R.string.more_about));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.inject(AboutActivity.this);
        initViews();
    }

    public void clickUpdate() {
        AnalyticsUtil.trackEvent(this, "more_click_update");
        UpdateHelper.getInstance().checkUpdate(this, true);
    }
}
