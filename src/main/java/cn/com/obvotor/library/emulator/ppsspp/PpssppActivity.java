/*
 * Runs a psp game from the path and name in its intent, finishing at once if either is missing.
 * onCreate starts the native engine on a plain black view. onResume and onPause bracket each
 * foreground stretch: focus, engine, pad handler, then start time on resume, and the reverse on
 * pause. onDestroy shuts the engine down only when onCreate got as far as starting it.
 */
package cn.com.obvotor.library.emulator.ppsspp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.com.obvotor.library.emulator.commen.Consts;
import cn.com.obvotor.library.emulator.commen.Utils;

/**
 * Hosts the psp emulator. Pad input goes through PpssppHandler while in the foreground, audio focus
 * is held while resumed, and each foreground stretch is reported as a game-time broadcast, as
 * EmulatorAct does.
 */
public class PpssppActivity extends Activity {

    private int gameId = 0;
    private String gameName = "";
    private String path = "";

    private PpssppHandler mPpssppHandler;
    private AudioManager mAudioManager;
    private AudioFocusChangeListener mAudioFocusChangeListener;

    private long beginTime = 0;
    private long endTime = 0;

    public static Intent newIntent(Context packageContext, int gameId, String gameName, String filePath) {
        Intent intent = new Intent();
        intent.setClass(packageContext, PpssppActivity.class);
        intent.putExtra(Consts.GAME_NAME, gameName);
        intent.putExtra(Consts.GAME_PATH, filePath);
        intent.putExtra(Consts.GAME_ID, gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        path = getIntent().getStringExtra(Consts.GAME_PATH);
        gameName = getIntent().getStringExtra(Consts.GAME_NAME);
        // A missing id reads as 0; only the path and name decide whether the game can start.
        gameId = getIntent().getIntExtra(Consts.GAME_ID, 0);
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(gameName)) {
            finish();
            return;
        }
        // the engine draws the game itself; the activity only gives it a black screen
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.BLACK);
        setContentView(gameView);

        // The engine gets the app's external files folder, the folder holding the native
        // libraries, and the game file.
        NativeApp.init(String.valueOf(getExternalFilesDir(null)), getApplicationInfo().nativeLibraryDir, path);
        mPpssppHandler = new PpssppHandler(this);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        mAudioFocusChangeListener = new AudioFocusChangeListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The listener hears of the gain only when the request is granted; otherwise audio stays
        // as it was.
        if (mAudioManager.requestAudioFocus(mAudioFocusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN) == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            mAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        }
        NativeApp.resume();
        mPpssppHandler.onResume();
        // The start time is taken after the engine resumes, so setup is not counted as play.
        beginTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        // The end time is taken first. For example, resuming at 1000 ms and pausing at 61000 ms
        // reports one minute of play.
        endTime = System.currentTimeMillis();
        Utils.sendGameBroadcast(getApplicationContext(), gameId, gameName, beginTime, endTime);
        mPpssppHandler.onPause();
        NativeApp.pause();
        // Abandoning focus does not call the listener, so it is told of the loss directly.
        mAudioManager.abandonAudioFocus(mAudioFocusChangeListener);
        mAudioFocusChangeListener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // mPpssppHandler is set only after NativeApp.init has run in onCreate, so an activity
        // finished early has no engine to shut down.
        if (mPpssppHandler != null) {
            NativeApp.shutdown();
        }
        super.onDestroy();
    }
}
