/*
 * Tests EmulatorAct, the MAME screen, by reading back through NativeApp's static fields what the
 * activity passes to the engine. padData holds a button bitmask per pad slot, analogData the stick
 * axes per slot, and strings, getValue and setValue carry numbered values. Each test opens the
 * same ROM through open, then drives the screen in three ways. touch presses the on-screen
 * buttons, key sends keyboard events, and PadServiceBinder sends external pad events. The tests
 * cover input mapping, clearing of pad zero on start or coin, the double-back exit, and the
 * options dialog with its numbered actions and netplay. They also cover button remapping, the
 * picture's aspect ratio on a wide landscape screen, and resources written again after a failed
 * unpack.
 */
package cn.com.obvotor.library.emulator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;
import com.ngds.pad.PadServiceBinder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.type.LogGameRunning;
import cn.com.obvotor.library.emulator.commen.Consts;
import cn.com.obvotor.library.emulator.mame4.Mame4;
import cn.com.obvotor.library.emulator.mame4.NativeApp;
import cn.com.obvotor.library.emulator.mame4.views.Mame4EmulatorView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14: the MAME screen. Mame4's engine threads are process-wide and start once, so every test
 * opens the same ROM.
 */
public class EmulatorActTest extends AppTest {

    private static final String ROM = "/storage/emulated/0/.GameEmulator/mame/mslug.zip";
    /**
     * Bits of the pad mask: A to Y are bits 12 to 15, START is bit 8 and COIN is bit 9. Combined
     * buttons are ORs of these, so A|X is 0x1000|0x4000 = 0x5000.
     */
    private static final int A = 1 << 12, B = 1 << 13, X = 1 << 14, Y = 1 << 15, START = 1 << 8, COIN = 1 << 9;

    private static ActivityController<EmulatorAct> open() {
        // setup() takes the activity through create, start and resume. 7 is the app id and "Metal
        // Slug" the name that the play log records later.
        return Robolectric.buildActivity(EmulatorAct.class, EmulatorAct.newIntent(app(), 7, "Metal Slug", ROM)).setup();
    }

    private static void touch(Activity act, int id, int action) {
        // A single-point MotionEvent at (1,1) with the given action. Only the joystick cares about
        // the position, and it gets its own event.
        act.findViewById(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1, 1, 0));
    }

    private static void key(Activity act, int action, int keyCode) {
        act.dispatchKeyEvent(new KeyEvent(action, keyCode));
    }

    @Test
    public void playsTheRomWithScreenControlsPadAndKeysAndLogsPlayTime() throws Exception {
        ActivityController<EmulatorAct> controller = open();
        EmulatorAct act = controller.get();
        // The engine gets the ROM on its own thread, so the test waits until strings holds it
        // under 6/0; the name is then read from 7/0.
        waitUntil("engine gets the rom", () -> ROM.equals(NativeApp.strings.get("6/0")));
        assertEquals("Metal Slug", NativeApp.strings.get("7/0"));
        assertTrue(((ViewGroup) act.findViewById(R.id.emulator_GameViewPlace)).getChildAt(0) instanceof Mame4EmulatorView);
        assertEquals(View.VISIBLE, act.findViewById(R.id.emulator_a).getVisibility());

        // Each row pairs a button view with the mask it must set. The two-button views set two
        // bits, e.g. emulator_ax gives A|X.
        int[][] buttons = {{R.id.emulator_a, A}, {R.id.emulator_b, B}, {R.id.emulator_x, X}, {R.id.emulator_y, Y},
                {R.id.emulator_ax, A | X}, {R.id.emulator_xy, X | Y}, {R.id.emulator_yb, Y | B}, {R.id.emulator_ba, B | A},
                {R.id.emulator_coin, COIN}, {R.id.emulator_start, START}};
        for (int[] button : buttons) {
            touch(act, button[0], MotionEvent.ACTION_DOWN);
            assertEquals(button[1], NativeApp.padData[0]);
            touch(act, button[0], MotionEvent.ACTION_UP);
            // Release must clear the whole mask to 0, so each button is checked on its own.
            assertEquals(0, NativeApp.padData[0]);
        }
        View stick = act.findViewById(R.id.emulator_JoystickView);
        // A touch at the stick's right edge and halfway down must give x 1 and y 0, within 0.01.
        stick.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, stick.getWidth(), stick.getHeight() / 2f, 0));
        assertEquals(1f, NativeApp.analogData[0][0], 0.01f);
        assertEquals(0f, NativeApp.analogData[0][1], 0.01f);

        key(act, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        // 0x4 is the slot-0 mask for D-pad left.
        assertEquals(0x4, NativeApp.padData[0]);
        // pad ids start at 1: controller 2 is pad slot 1
        PadServiceBinder pads = PadServiceBinder.getInstance(act);
        pads.dispatchKeyEvent(new PadKeyEvent(2, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_R1, 1f));
        pads.dispatchMotionEvent(new PadMotionEvent(2, PadMotionEvent.STICK_LEFT, 0.5f, -0.25f));
        // idle(0) runs the posted pad events before the checks: R1 on controller 2 sets bit 11 in
        // slot 1, and its stick's y of -0.25 is stored exactly.
        idle(0);
        assertEquals(1 << 11, NativeApp.padData[1]);
        assertEquals(-0.25f, NativeApp.analogData[1][1], 0f);

        // Pausing ends the play session, and idle(100) lets its log be written before it is
        // queried.
        controller.pause();
        idle(100);
        List<LogGameRunning> logs = AnalyLogUtils.queryGameRunningLogs(app(), "analy_log_app_running/", 1);
        assertEquals(1, logs.size());
        assertEquals(7, logs.get(0).app_id);
        assertEquals("Metal Slug", logs.get(0).app_name);
        // begin_time must be set, and end_time must not come before it.
        assertTrue(logs.get(0).begin_time > 0 && logs.get(0).end_time >= logs.get(0).begin_time);
    }

    @Test
    public void startOrCoinClearsPadZeroDirections() {
        EmulatorAct act = open().get();
        // Pad id 1 maps to slot 0, so this stick motion sets slot 0's analog axes.
        PadServiceBinder.getInstance(act).dispatchMotionEvent(new PadMotionEvent(1, PadMotionEvent.STICK_LEFT, 0.7f, 0.2f));
        idle(0);
        key(act, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);
        // 0x1 is the mask for up.
        assertEquals(0x1, NativeApp.padData[0]);
        touch(act, R.id.emulator_start, MotionEvent.ACTION_DOWN);
        // Pressing start leaves only START in slot 0: the held up bit is dropped and the stick's x
        // axis is zeroed.
        assertEquals(START, NativeApp.padData[0]);
        assertEquals(0f, NativeApp.analogData[0][0], 0f);
        // Right, pressed while start is held, is dropped too, so releasing start leaves 0.
        key(act, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        touch(act, R.id.emulator_start, MotionEvent.ACTION_UP);
        assertEquals(0, NativeApp.padData[0]);
        // while coin is held, the other pads keep their directions
        touch(act, R.id.emulator_coin, MotionEvent.ACTION_DOWN);
        key(act, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN);
        PadServiceBinder.getInstance(act).dispatchKeyEvent(new PadKeyEvent(2, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, 1f));
        idle(0);
        // Slot 0 shows only COIN, with down dropped, while slot 1 keeps down as 0x10.
        assertEquals(COIN, NativeApp.padData[0]);
        assertEquals(0x10, NativeApp.padData[1]);
    }

    @Test
    public void backExitsOnlyWhenPressedTwiceWithinTwoSeconds() {
        EmulatorAct act = open().get();
        // The on-screen exit button acts as a first back press.
        touch(act, R.id.emulator_exit, MotionEvent.ACTION_DOWN);
        assertEquals(act.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // Waiting 2100 ms, past the two-second window, makes the next back a first press again, so
        // it only shows the toast. reset() clears the earlier toast so the check sees a new one.
        idle(2100);
        ShadowToast.reset();
        key(act, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertEquals(act.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
        assertFalse(act.isFinishing());
        // A second back within the window finishes the activity, kills the process and sends
        // ACTION_GAME_STOP as the last broadcast.
        key(act, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(act.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(Consts.ACTION_GAME_STOP, sent.get(sent.size() - 1).getAction());
    }

    private static AlertDialog options(Activity act) {
        // The options view reacts to a touch-down and shows a dialog, which is returned as the
        // latest alert.
        touch(act, R.id.emulator_option, MotionEvent.ACTION_DOWN);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the entry with the given text in the latest list dialog. */
    private static void choose(Activity act, int text) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Picks the item by its resource text, not by position, because the list's length changes
        // with the in-game state.
        shadowOf(dialog).clickOnItem(Arrays.asList(shadowOf(dialog).getItems()).indexOf(act.getString(text)));
    }

    @Test
    public void optionsLoadAndSaveStateAndStartNetplay() {
        EmulatorAct act = open().get();
        // After each setValue on 52 a frame is pushed before the dialog opens, and the item count
        // follows: 2 items with 0, 4 with 1.
        NativeApp.setValue(52, 0, 0);
        Mame4.bitblt(ByteBuffer.allocate(4)); // the engine's frame, outside a game (its menu)
        assertEquals(2, shadowOf(options(act)).getItems().length); // net, config: no states outside a game
        NativeApp.setValue(52, 0, 1);
        Mame4.bitblt(ByteBuffer.allocate(4)); // the engine's frame, now inside a game
        AlertDialog dialog = options(act);
        assertEquals(4, shadowOf(dialog).getItems().length);
        // Value 11 reads 1 while the dialog shows.
        assertEquals(1, NativeApp.getValue(11, 0)); // paused while the dialog shows
        // Item 0 sets value 18 and brings 11 back to 0; item 1, in a fresh dialog, sets value 17.
        shadowOf(dialog).clickOnItem(0);
        assertEquals(1, NativeApp.getValue(18, 0));
        assertEquals(0, NativeApp.getValue(11, 0));
        shadowOf(options(act)).clickOnItem(1);
        assertEquals(1, NativeApp.getValue(17, 0));

        options(act);
        choose(act, R.string.dialog_net);
        choose(act, R.string.netplay_host);
        assertEquals(0, NativeApp.netplayJoin);
        // Hosting leaves netplayJoin at 0 and uses port 55435, which the toast also shows.
        assertEquals(55435, NativeApp.netplayPort);
        assertEquals(act.getString(R.string.netplay_hosting, 55435), ShadowToast.getTextOfLatestToast());

        // An empty address shows a toast and leaves netplayJoin at 0. A real address sets the peer
        // and join to 1, and is saved under PREF_NETPLAY_PEERADR.
        join(act, ""); // no address: a toast, nothing joins
        assertEquals(act.getString(R.string.netplay_peer_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(0, NativeApp.netplayJoin);
        join(act, "peer.example");
        assertEquals("peer.example", NativeApp.netplayPeer);
        assertEquals(1, NativeApp.netplayJoin);
        assertEquals("peer.example", PreferenceManager.getDefaultSharedPreferences(app()).getString("PREF_NETPLAY_PEERADR", null));
    }

    private static void join(Activity act, String peer) {
        options(act);
        choose(act, R.string.dialog_net);
        choose(act, R.string.netplay_join);
        AlertDialog join = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(join).getView()).setText(peer);
        tap(join.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    @Test
    public void configRemapsButtonsAndTheHandlerReloadsThem() {
        EmulatorAct act = open().get();
        options(act);
        choose(act, R.string.dialog_config);
        Dialog config = null;
        // Dialogs shown earlier are still in this list, so the config dialog is found by its
        // choice_a spinner; the last match wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.choice_a) != null) config = d;
        ((Spinner) config.findViewById(R.id.choice_a)).setSelection(1); // A now presses B
        ((Spinner) config.findViewById(R.id.choice_y)).setSelection(0); // Y now presses A
        // idle(0) runs the spinner selection callbacks, which write the mapping to the default
        // preferences.
        idle(0);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app());
        // Spinner index 1 stands for B and index 0 for A, so A's key now holds B's bit and Y's key
        // holds A's bit.
        assertEquals(B, prefs.getInt("PRE_BUTTON_A", 0));
        assertEquals(A, prefs.getInt("PRE_BUTTON_Y", 0));
        // After the dialog is dismissed, the on-screen A button must send B.
        config.dismiss();
        idle(0);
        touch(act, R.id.emulator_a, MotionEvent.ACTION_DOWN);
        assertEquals(B, NativeApp.padData[0]);
        touch(act, R.id.emulator_xy, MotionEvent.ACTION_DOWN);
        // A, still held, gives B; xy gives X plus A, because Y now sends A; together B|X|A.
        assertEquals(B | X | A, NativeApp.padData[0]);
    }

    @Test
    @Config(qualifiers = "w800dp-h360dp-land")
    public void aWideLandscapeScreenKeepsTheGamePictureAtFourToThree() {
        // At 800dp by 360dp the height limits the picture, and a 4:3 picture 360 high is 480 wide.
        open();
        assertEquals(480, Mame4.getWindow_width());
        assertEquals(360, Mame4.getWindow_height());
    }

    @Test
    public void resourcesLeftOutByAFailedUnpackComeOnTheNextStart() {
        File readme = new File(app().getExternalFilesDir(null), "nvram/readme.txt");
        // A folder at the readme's path makes writing it fail on the first open. Once that folder
        // is deleted, the second open must write the file.
        readme.mkdirs(); // a folder in the way: writing this entry fails
        open();
        readme.delete();
        open();
        assertTrue(readme.isFile());
    }
}
