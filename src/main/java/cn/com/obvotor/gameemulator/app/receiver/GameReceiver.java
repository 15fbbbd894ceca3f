/*
 * Logs a finished play session to analytics when the game-stop broadcast arrives, dividing the
 * begin and end time extras by 1000 (for example 90500 becomes 90).
 */
package cn.com.obvotor.gameemulator.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;

public class GameReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        int gameId = intent.getIntExtra("game_id", 0);
        String gameName = intent.getStringExtra("game_name");
        long beginTime = intent.getLongExtra("game_begin_time", 0);
        long endTime = intent.getLongExtra("game_end_time", 0);
        // Every other action is ignored. Missing extras default to 0, or to null for the name.
        if (action.equals("cn.com.obvotor.library.emulatro.gamestop")) {
            AnalyLogUtils.logGameRunning(context, gameId, gameName, beginTime / 1000L, endTime / 1000L);
        }
    }
}
