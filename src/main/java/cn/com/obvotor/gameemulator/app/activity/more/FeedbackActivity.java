/*
 * Lets the user type feedback and an optional contact, then sends both together with app and
 * device details through ApiManager. A progress dialog stays up until the result arrives on the
 * main thread. On success the inputs are cleared and a thank-you is shown; on failure an error
 * message is shown. When the orientation changes, only the height of the content box changes.
 */
package cn.com.obvotor.gameemulator.app.activity.more;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import cn.com.obvotor.gameemulator.R;
import cn.com.obvotor.gameemulator.api.ApiManager;
import cn.com.obvotor.gameemulator.api.tools.CommonUtils;
import cn.com.obvotor.gameemulator.api.tools.DialogUtil;
import cn.com.obvotor.gameemulator.api.tools.DisplayUtil;
import cn.com.obvotor.gameemulator.api.type.Feedback;
import cn.com.obvotor.gameemulator.app.activity.common.BaseActivity;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class FeedbackActivity extends BaseActivity {

    public EditText contentEdit;
    public EditText contactEdit;

    /**
     * 初始化视图
     */
    private void initViews() {
        setTitleText(getString(R.string.more_feedback));
        ivSearch.setVisibility(View.GONE);
        ivRightCount.setVisibility(View.GONE);
        ivRight.setImageResource(R.drawable.btn_commit_selector);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The content box is 102 dp high in landscape and 190 dp in portrait. Any other
        // orientation value leaves it as it is. New LayoutParams replace the old ones, so margins
        // or weights set in the layout are lost.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dpToPx(102));
            contentEdit.setLayoutParams(layoutParams);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    DisplayUtil.dpToPx(190));
            contentEdit.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.inject(FeedbackActivity.this);
        initViews();
    }

    public void clickCommit() {
        //获取输入内容
        String content = contentEdit.getText().toString().trim();
        // After trimming, content made only of whitespace counts as empty and is rejected below.
        // The contact field may be empty and is still sent.
        String contact = contactEdit.getText().toString().trim();

        //判断意见内容是否为空
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.feedback_error));
            return;
        }
        // platform and from are sent as fixed values. The other fields describe the running app
        // version and the device.
        Feedback feedback = new Feedback();
        feedback.platform = "1";
        feedback.appVersion = CommonUtils.getAppVersionName(this);
        feedback.osVersion = CommonUtils.getOsVersion();
        feedback.model = CommonUtils.getDeviceModel();
        feedback.from = 1;
        feedback.content = content;
        feedback.contact = contact;
        //进度对话框
        final ProgressDialog dialog = DialogUtil.createProgressDialog(this,
                R.string.running);
        // The dialog is shown before the request starts and is final so that both callbacks can
        // dismiss it.
        dialog.show();
        // observeOn moves both callbacks to the main thread, which they need because they touch
        // views and show toasts. The success action receives a Void, so it only signals that the
        // request completed.
        ApiManager.sendFeedback(feedback).observeOn(
                AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void v) {
                //进度对话框消失
                dialog.dismiss();
                //清空输入内容
                contentEdit.setText(null);
                // Clearing both inputs after a success means another tap cannot resend the same
                // feedback; it would fail the empty-content check.
                contactEdit.setText(null);
                showToast(getString(R.string.feedback_thx));
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                //进度对话框消失
                dialog.dismiss();
                //异常信息不为空，提示具体错误
                if (!TextUtils.isEmpty(throwable.getMessage())) {
                    showToast(throwable.getMessage());
                } else {
                    showToast(getString(R.string.feedback_submit_error));
                }

            }
        });
    }
}
