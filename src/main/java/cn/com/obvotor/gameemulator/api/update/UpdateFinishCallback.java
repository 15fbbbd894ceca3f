/*
 * Default update completion callback that only writes a fixed info line under the "update" log
 * tag, whatever isSuccess is.
 */
package cn.com.obvotor.gameemulator.api.update;

import android.util.Log;

public class UpdateFinishCallback
    implements UpdateServiceFinishCallback
{

    public UpdateFinishCallback()
    {
    }

    @Override
    public void onFinish(boolean isSuccess)
    {
        Log.i("update", "isDownloadApkSuccessful");
    }
}
