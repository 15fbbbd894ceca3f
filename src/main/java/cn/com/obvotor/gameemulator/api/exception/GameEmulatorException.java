/*
 * Business error carrying a numeric code and a user-facing message; a null or empty message is
 * replaced by a default Chinese retry prompt.
 */
package cn.com.obvotor.gameemulator.api.exception;

import android.text.TextUtils;

import cn.com.obvotor.gameemulator.api.interf.UnMixable;

/**
 * 游戏模拟器业务异常类型
 */
public class GameEmulatorException extends Exception implements UnMixable {

    private int code;
    private String msg;

    /**
     * 游戏模拟器业务异常类
     *
     * @param code code
     * @param msg  错误信息
     */
    public GameEmulatorException(int code, String msg) {
        this.code = code;
        // getMessage is overridden to return msg, because this constructor never passes a detail
        // message to the superclass.
        if (TextUtils.isEmpty(msg)) {
            this.msg = "操作失败，请重试";
        } else {
            this.msg = msg;
        }
    }

    /**
     * 获得异常码
     *
     * @return 返回异常码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获得异常码信息
     *
     * @return 返回异常码信息
     */
    @Override
    public String getMessage() {
        return msg;
    }
}
