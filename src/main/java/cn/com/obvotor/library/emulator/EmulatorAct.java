/*
 * Hosts a Mame4 emulator core for one game. newIntent packs the game id, name and path as extras.
 * onCreate reads them back and, when name and path are present, builds the input overlay,
 * preferences, dialogs, netplay, the core, its input handler and its GL view. Lifecycle callbacks
 * are forwarded to the core, the input handler and preferences, and key and motion events go to
 * the input handler. Each resumed span of play is reported by broadcast with its start and end
 * times, and a second back press within two seconds ends the activity and its process.
 */
package cn.com.obvotor.library.emulator;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.com.obvotor.library.emulator.commen.Consts;
import cn.com.obvotor.library.emulator.commen.GLEmulatorView;
import cn.com.obvotor.library.emulator.commen.InputHandler;
import cn.com.obvotor.library.emulator.commen.InputView;
import cn.com.obvotor.library.emulator.commen.Utils;
import cn.com.obvotor.library.emulator.mame4.Mame4;
import cn.com.obvotor.library.emulator.mame4.Mame4Handler;
import cn.com.obvotor.library.emulator.mame4.NetPlay;
import cn.com.obvotor.library.emulator.mame4.helpers.DialogHelper;
import cn.com.obvotor.library.emulator.mame4.helpers.PrefsHelper;
import cn.com.obvotor.library.emulator.mame4.views.Mame4EmulatorView;

public class EmulatorAct extends Activity {

    /**
     * Time of the last back press that only showed the exit toast; because it starts at 0, the
     * first press always lands in the toast branch.
     */
    private long exitTime = 0;

    private int gameId = 0;
    private String gameName = "";
    private String path = "";

    private Emulator mEmulator;
    private InputHandler mInputHandler;
    private GLEmulatorView mGameView;
    private DialogHelper mDialogHelper;
    private InputView mInputView;
    private PrefsHelper mPrefsHelper;
    private NetPlay mNetPlay;
    private FrameLayout mGameViewPlace;

    /**
     * Start of the current play span, set in onResume; onPause and the exiting back press pair it
     * with endTime in the broadcast.
     */
    private long beginTime = 0;
    private long endTime = 0;

    public static Intent newIntent(Context packageContext,int gameId,String gameName,String filePath) {
        Intent intent = new Intent();
        intent.setClass(packageContext, EmulatorAct.class);
        intent.putExtra(Consts.GAME_NAME, gameName);
        intent.putExtra(Consts.GAME_PATH,filePath);
        intent.putExtra(Consts.GAME_ID,gameId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emulator);

        Initialize();
    }

    /**
     * mInputView must be assigned before Mame4Handler is built, because the InputHandler
     * constructor registers itself through getInputView(); the GL view is attached to its
     * placeholder before the core's init runs.
     */
    private void init(String emulatorName,String romPath){
        mInputView = (InputView)findViewById(R.id.emulator_inputview);
        mGameViewPlace = (FrameLayout)findViewById(R.id.emulator_GameViewPlace);
        mNetPlay = new NetPlay(this);
        mPrefsHelper = new PrefsHelper(this);
        mDialogHelper = new DialogHelper(this);
        mEmulator = new Mame4();
        mInputHandler = new Mame4Handler(this);
        mGameView = new Mame4EmulatorView(this);
        mGameViewPlace.addView(mGameView);
        mEmulator.init(this,emulatorName,romPath);
    }

    private void Initialize(){
        if(getIntent() != null){
            // These literal keys equal the Consts values that newIntent writes, so both sides must
            // change together.
            path = getIntent().getStringExtra("game_path");
            gameName = getIntent().getStringExtra("game_name");
            gameId = getIntent().getIntExtra("game_id", 0);
            // A null or empty path or name ends the activity before init, leaving the core,
            // handler and helpers unset.
            if (TextUtils.isEmpty(path) || TextUtils.isEmpty(gameName)) {
                finish();
                return;
            }
            init(gameName,path);
        }
    }

    public DialogHelper getDialogHelper() { return mDialogHelper; }

    public Emulator getEmulator(){
        return mEmulator;
    }

    public GLEmulatorView getGameView(){
        return mGameView;
    }

    public InputView getInputView() {
        return mInputView;
    }

    public NetPlay getNetPlay() {
        return mNetPlay;
    }

    public PrefsHelper getPrefsHelper() {
        return mPrefsHelper;
    }

    @Override
    public void onBackPressed() {
       // Example: with exitTime 0, a press at t=10000 gives 10000 > 2000, so the toast shows and
       // exitTime becomes 10000; a press at t=11500 gives 1500, so play is reported and the
       // process ends. A gap of exactly 2000 ms also exits.
       if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.exit_app),
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            endTime = System.currentTimeMillis();
            mInputHandler.pause();
            Utils.sendGameBroadcast(getApplicationContext(), gameId, gameName, beginTime, endTime);
            this.finish();
            // The process is killed right after finish(), so pausing input and sending the
            // broadcast must come before this line.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        mEmulator.reload();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected Dialog onCreateDialog(final int id) {
        // Dialog ids that DialogHelper does not build fall back to the framework default.
        if (mDialogHelper != null) {
            final Dialog dialog = mDialogHelper.createDialog(id);
            if (dialog != null) {
                return dialog;
            }
        }

        return super.onCreateDialog(id);
    }

    @Override
    protected void onDestroy() {
        // Nothing was set up when onCreate finished at once for want of a game.
        if (mEmulator != null) {
            mInputHandler.destroy();
            mEmulator.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onGenericMotionEvent(final MotionEvent event) {
        // Every generic motion event goes to onStick and is reported as consumed.
        mInputHandler.onStick(event);
        return true;
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Volume keys keep their system behaviour; every other key, down or up, goes to the input
        // handler and is reported as consumed.
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            result = super.onKeyDown(keyCode, event);
        } else {
            mInputHandler.onKey(event);
        }
        return result;
    }

    @Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean result = true;
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP)
                || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)) {
            result = super.onKeyUp(keyCode, event);
        } else {
            mInputHandler.onKey(event);
        }
        return result;
    }

    @Override
    protected void onPause() {
        // Each pause reports the span since the last onResume, so one session can produce several
        // broadcasts.
        endTime = System.currentTimeMillis();
        Utils.sendGameBroadcast(getApplicationContext(),gameId,gameName,beginTime,endTime);
        mPrefsHelper.pause();
        mInputHandler.pause();
        mEmulator.pause();
        super.onPause();
    }

    @Override
    protected void onPrepareDialog(final int id, final Dialog dialog) {
        if (mDialogHelper != null) {
            mDialogHelper.prepareDialog(id, dialog);
        }
    }

    @Override
    protected void onResume() {
        mPrefsHelper.resume();
        mInputHandler.resume();
        mEmulator.resume();
        // beginTime is taken after the components resume; it starts the span that the next onPause
        // reports.
        beginTime = System.currentTimeMillis();
        super.onResume();
    }
}
