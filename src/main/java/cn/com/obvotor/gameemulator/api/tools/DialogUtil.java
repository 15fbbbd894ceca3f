/*
 * Builds a ProgressDialog whose message comes from a string resource; the caller must show and
 * dismiss it.
 */
package cn.com.obvotor.gameemulator.api.tools;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 */
public class DialogUtil {

    /**
     * 创建进度对话框（未显示）
     *
     * @param context  context
     * @param msgResId 提示文字资源ID
     */
    public static ProgressDialog createProgressDialog(Context context, int msgResId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(msgResId));
        return dialog;
    }
}
