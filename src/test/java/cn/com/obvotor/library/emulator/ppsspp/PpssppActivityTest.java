/*
 * Checks PpssppActivity's life cycle against what the static NativeApp records: setup runs create
 * through resume, pad events go through PadServiceBinder, and the controller drives pause and
 * destroy. Audio focus is read through the Robolectric AudioManager shadow, and play time through
 * the logs AnalyLogUtils returns. NativeApp's fields are static, so values from an earlier test
 * can remain; for that reason the second test only checks that romPath differs from its own path.
 */
package cn.com.obvotor.library.emulator.ppsspp;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;
import com.ngds.pad.PadServiceBinder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioManager;

import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;
import cn.com.obvotor.gameemulator.api.statistics.AnalyLogUtils;
import cn.com.obvotor.gameemulator.api.type.LogGameRunning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J15: the PSP screen hosts the engine stand-in with the ROM, feeds it pad input while in the
 * foreground, holds audio focus while resumed and reports each foreground stretch.
 */
public class PpssppActivityTest extends AppTest {

    /**
     * The test only passes this path through; it creates no file there.
     */
    private static final String ROM = "/storage/emulated/0/.GameEmulator/psp/tekken.iso";

    @Test
    public void hostsTheEngineWithPadInputAudioFocusAndLogsPlayTime() {
        ActivityController<PpssppActivity> controller = Robolectric.buildActivity(PpssppActivity.class,
                PpssppActivity.newIntent(app(), 9, "Tekken", ROM)).setup();
        assertEquals(ROM, NativeApp.romPath);
        // While the screen is resumed, the engine runs unpaused and stays inside a joystick event,
        // between beginJoystickEvent and endJoystickEvent.
        assertTrue(NativeApp.running && !NativeApp.paused && NativeApp.joystickEvents);
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        ShadowAudioManager.AudioFocusRequest focus = shadowOf(am).getLastAudioFocusRequest();
        assertEquals(AudioManager.AUDIOFOCUS_GAIN, focus.durationHint);
        AudioFocusChangeListener listener = (AudioFocusChangeListener) focus.listener;
        assertTrue(listener.hasAudioFocus());
        // a short loss (a notification sound) keeps the focus flag; only a full loss clears it
        listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(listener.hasAudioFocus());

        // pad BACK reaches the engine as SELECT (109) from device 10; sticks as axes, y negated
        PadServiceBinder pads = PadServiceBinder.getInstance(app());
        pads.dispatchKeyEvent(new PadKeyEvent(1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 1f));
        pads.dispatchKeyEvent(new PadKeyEvent(1, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A, 0f));
        pads.dispatchKeyEvent(new PadKeyEvent(1, -1, KeyEvent.KEYCODE_BUTTON_L2, 0.7f));
        pads.dispatchMotionEvent(new PadMotionEvent(1, PadMotionEvent.STICK_LEFT, 0.25f, 0.5f));
        pads.dispatchMotionEvent(new PadMotionEvent(1, PadMotionEvent.STICK_RIGHT, -1f, -0.5f));
        // Runs pending main-thread work so the dispatched pad events are handled before the
        // checks.
        idle(0);
        // Trace: BACK down arrives as SELECT (109); L2 with action -1 sets axis 17 to 0.7; the
        // left stick (0.25, 0.5) becomes axes 0 and 1 with values 0.25 and -0.5; the right stick
        // (-1, -0.5) becomes axes 11 and 14 with values -1 and 0.5.
        assertEquals(10, NativeApp.lastDeviceId);
        assertEquals(KeyEvent.KEYCODE_BUTTON_SELECT, NativeApp.lastKeyDown);
        assertEquals(KeyEvent.KEYCODE_BUTTON_A, NativeApp.lastKeyUp);
        assertEquals(0.7f, NativeApp.axes.get(17), 0f);
        assertEquals(0.25f, NativeApp.axes.get(0), 0f);
        assertEquals(-0.5f, NativeApp.axes.get(1), 0f);
        assertEquals(-1f, NativeApp.axes.get(11), 0f);
        assertEquals(0.5f, NativeApp.axes.get(14), 0f);

        // Pausing ends the joystick event, pauses the engine and abandons audio focus with the
        // listener that requested it.
        controller.pause();
        idle(100);
        assertTrue(NativeApp.paused && !NativeApp.joystickEvents);
        assertFalse(listener.hasAudioFocus());
        assertEquals(listener, shadowOf(am).getLastAbandonedAudioFocusListener());
        // the pad no longer reaches the engine
        pads.dispatchKeyEvent(new PadKeyEvent(1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_X, 1f));
        idle(0);
        // X went down after the pause, so the last key down is still the SELECT from before it.
        assertEquals(KeyEvent.KEYCODE_BUTTON_SELECT, NativeApp.lastKeyDown);
        // A single log covers the foreground stretch that the pause ended, and carries the id and
        // name given to newIntent.
        List<LogGameRunning> logs = AnalyLogUtils.queryGameRunningLogs(app(), "analy_log_app_running/", 1);
        assertEquals(1, logs.size());
        assertEquals(9, logs.get(0).app_id);
        assertEquals("Tekken", logs.get(0).app_name);

        // Destroying the screen shuts the engine down.
        controller.destroy();
        assertFalse(NativeApp.running);
    }

    @Test
    public void aGameWithoutNameClosesWithoutStartingTheEngine() {
        PpssppActivity act = Robolectric.buildActivity(PpssppActivity.class,
                PpssppActivity.newIntent(app(), 9, "", "/storage/emulated/0/.GameEmulator/psp/other.iso")).create().get();
        // An empty name makes create finish the screen before init runs, so romPath keeps whatever
        // an earlier test left and never holds this path.
        assertTrue(act.isFinishing());
        assertNotEquals("/storage/emulated/0/.GameEmulator/psp/other.iso", NativeApp.romPath);
    }
}
