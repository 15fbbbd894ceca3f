/*
 * Reports whether the update download succeeded. It is Serializable so that it can travel as an
 * Intent extra.
 */
package cn.com.obvotor.gameemulator.api.update;

import java.io.Serializable;

public interface UpdateServiceFinishCallback extends Serializable {

    void onFinish(boolean isSuccess);
}
