/*
 * Checks how NGDSHelper turns pad input into Android events that are injected, with
 * RecordingInputManager capturing each injection in a static list. Every test clears that list;
 * from b on, each test also calls initInputMethod first. Test a must run first, before any init,
 * because once the lookup is set it stays in statics. Events are read back by index in injection
 * order, so each assertion depends on the order of the calls above it.
 */
package com.garletia.browser;

import android.hardware.input.InputManager;
import android.view.InputDevice;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManager;

import java.util.ArrayList;
import java.util.List;

import cn.com.obvotor.gameemulator.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J21: pad key and stick events become Android key / motion events, injected through the hidden
 * InputManager.injectInputEvent that NGDSHelper looks up by reflection (recorded here by a shadow).
 * NGDSHelper keeps its lookup in statics, so the methods run in name order: the one before init first.
 */
@Config(shadows = NGDSHelperTest.RecordingInputManager.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NGDSHelperTest extends AppTest {

    /**
     * Shadow for InputManager: injectInputEvent keeps every event it receives and reports success.
     * The list is static, so it lasts across tests.
     */
    @Implements(InputManager.class)
    public static class RecordingInputManager extends ShadowInputManager {
        static final List<InputEvent> injected = new ArrayList<>();

        @Implementation
        protected boolean injectInputEvent(InputEvent event, int mode) {
            injected.add(event);
            return true;
        }
    }

    /**
     * Casts the event at index i to KeyEvent; if a MotionEvent is at that index, it throws
     * ClassCastException.
     */
    private static KeyEvent key(int i) {
        return (KeyEvent) RecordingInputManager.injected.get(i);
    }

    @Test
    public void a_beforeInitNothingIsInjectedAndNothingBreaks() {
        // Cleared so that events the shadow recorded earlier cannot make the list non-empty.
        RecordingInputManager.injected.clear();
        NGDSHelper.sendKeyEvent(new PadKeyEvent(1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BUTTON_A, 1f));
        assertTrue(RecordingInputManager.injected.isEmpty());
    }

    @Test
    public void b_padKeysBecomeGamepadKeysWithBackAsSelectAndPressureAsAction() {
        NGDSHelper.initInputMethod(app());
        RecordingInputManager.injected.clear();
        NGDSHelper.sendKeyEvent(new PadKeyEvent(2, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0f));
        NGDSHelper.sendKeyEvent(new PadKeyEvent(1, -1, KeyEvent.KEYCODE_BUTTON_L2, 0.6f));
        NGDSHelper.sendKeyEvent(new PadKeyEvent(1, -1, KeyEvent.KEYCODE_BUTTON_L2, 0f));
        // This int overload takes the action, key code and device id; device 3 comes through on
        // the event.
        NGDSHelper.sendKeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 3);

        // The four injections: BACK down, L2 down at pressure 0.6, L2 up at pressure 0, then BACK
        // up. For action -1, the pressure decides between down and up.
        assertEquals(4, RecordingInputManager.injected.size());
        assertEquals(KeyEvent.KEYCODE_BUTTON_SELECT, key(0).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, key(0).getAction());
        assertEquals(2, key(0).getDeviceId());
        // Key events carry the gamepad and joystick sources together.
        assertEquals(InputDevice.SOURCE_GAMEPAD | InputDevice.SOURCE_JOYSTICK, key(0).getSource());
        assertEquals(KeyEvent.KEYCODE_BUTTON_L2, key(1).getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, key(1).getAction());
        assertEquals(KeyEvent.ACTION_UP, key(2).getAction());
        assertEquals(KeyEvent.KEYCODE_BUTTON_SELECT, key(3).getKeyCode());
        assertEquals(3, key(3).getDeviceId());
        // translateKeyEvent builds the same event without injecting it
        KeyEvent t = NGDSHelper.translateKeyEvent(new PadKeyEvent(1, -1, KeyEvent.KEYCODE_BACK, 0.2f));
        assertEquals(KeyEvent.KEYCODE_BUTTON_SELECT, t.getKeyCode());
        assertEquals(KeyEvent.ACTION_DOWN, t.getAction());
        assertEquals(4, RecordingInputManager.injected.size());
    }

    @Test
    public void c_sticksSnapPastPointEightAndKeepBothSticks() {
        NGDSHelper.initInputMethod(app());
        RecordingInputManager.injected.clear();
        // Values beyond 0.8 in size snap: 0.85 becomes 1 and -0.9 becomes -1, while -0.5 and 0.79
        // pass through unchanged.
        NGDSHelper.sendLMotionEvent(0.85f, -0.5f, 2);
        NGDSHelper.sendRMotionEvent(-0.9f, 0.79f, 2);

        MotionEvent left = (MotionEvent) RecordingInputManager.injected.get(0);
        // A stick is sent as a MOVE from a joystick source, carrying the pad's device id.
        assertEquals(MotionEvent.ACTION_MOVE, left.getAction());
        assertEquals(InputDevice.SOURCE_JOYSTICK, left.getSource());
        assertEquals(2, left.getDeviceId());
        assertEquals(1f, left.getAxisValue(MotionEvent.AXIS_X), 0f);
        assertEquals(-0.5f, left.getAxisValue(MotionEvent.AXIS_Y), 0f);
        MotionEvent right = (MotionEvent) RecordingInputManager.injected.get(1);
        // The right-stick event still carries the left stick's x of 1 on AXIS_X, with its own x on
        // AXIS_Z and its y on AXIS_RZ.
        assertEquals(1f, right.getAxisValue(MotionEvent.AXIS_X), 0f);
        assertEquals(-1f, right.getAxisValue(MotionEvent.AXIS_Z), 0f);
        assertEquals(0.79f, right.getAxisValue(MotionEvent.AXIS_RZ), 0f);
    }

    @Test
    public void d_stickBecomesDpadKeysOutsideTheActiveZone() {
        NGDSHelper.initInputMethod(app());
        RecordingInputManager.injected.clear();
        // x past +0.35: RIGHT down; y just inside -0.35: DOWN released
        NGDSHelper.sendTranslatedMotionEvent(new PadMotionEvent(1, PadMotionEvent.STICK_LEFT, 0.36f, -0.34f));
        // In this case each axis yields one key event, so the call makes two.
        assertEquals(2, RecordingInputManager.injected.size());
        assertKey(0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertKey(1, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);

        // x inside -0.35: LEFT released; y past +0.35: UP down
        RecordingInputManager.injected.clear();
        NGDSHelper.sendTranslatedMotionEvent(new PadMotionEvent(1, PadMotionEvent.STICK_LEFT, -0.34f, 0.36f));
        assertKey(0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertKey(1, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP);

        // centred: all four directions released
        RecordingInputManager.injected.clear();
        NGDSHelper.sendTranslatedMotionEvent(new PadMotionEvent(1, PadMotionEvent.STICK_LEFT, 0f, 0f));
        // With both axes at 0, all four directions are released in the order RIGHT, LEFT, UP,
        // DOWN, unlike the single release per axis in the cases above.
        assertEquals(4, RecordingInputManager.injected.size());
        assertKey(0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertKey(1, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT);
        assertKey(2, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP);
        assertKey(3, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN);
    }

    /**
     * Checks the key code and the action of the event at index i.
     */
    private static void assertKey(int i, int action, int keyCode) {
        assertEquals(keyCode, key(i).getKeyCode());
        assertEquals(action, key(i).getAction());
    }
}
