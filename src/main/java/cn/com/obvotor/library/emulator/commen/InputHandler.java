/*
 * Base for emulator input handlers. The constructor stores the activity in a shared static and
 * registers the handler as the on-screen InputView's listener. Subclasses turn keys, stick motion
 * and overlay buttons into emulator input. resume registers with the pad service binder and hides
 * the overlay controls when it reports pads, shows them when neither pads nor system gamepads
 * exist, and otherwise leaves them as they are. pause unregisters from the pad service, and
 * destroy clears the shared activity.
 */
package cn.com.obvotor.library.emulator.commen;

import android.os.Handler;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.com.obvotor.library.emulator.EmulatorAct;

import com.ngds.pad.ControllerListener;
import com.ngds.pad.PadInfo;
import com.ngds.pad.PadServiceBinder;

public abstract class InputHandler implements InputView.InputViewListener,
        ControllerListener {

    /**
     * Static, so every handler shares the most recently given activity. After destroy() clears it,
     * pause and resume do nothing.
     */
    protected static EmulatorAct mm = null;

    public InputHandler(final EmulatorAct am) {
        if (am != null) {
            mm = am;
            mm.getInputView().setInputViewListener(this);
        }
    }

    /**
     * Counts devices whose sources include both joystick and gamepad; a device with only one of
     * the two is not counted.
     */
    protected static int getInputDeviceList() {
        int count = 0;
        final int[] deviceIds = InputDevice.getDeviceIds();
        for (int i = 0; i < deviceIds.length; i++) {
            final InputDevice dev = InputDevice.getDevice(deviceIds[i]);
            final int sources = dev.getSources();
            if ((sources & InputDevice.SOURCE_JOYSTICK) == InputDevice.SOURCE_JOYSTICK
                    && (sources & InputDevice.SOURCE_GAMEPAD) == InputDevice.SOURCE_GAMEPAD) {
                count++;
            }
        }
        return count;
    }

    public void destroy() {
        mm = null;
    }

    public abstract void onKey(KeyEvent event);

    public abstract void onStick(MotionEvent event);

    public void pause() {
        if (mm != null) {
            PadServiceBinder.getInstance(mm).removeListener();
        }
    }

    public void resume() {
        if (mm != null) {
            PadServiceBinder.getInstance(mm).setListener(this, new Handler());

            final PadInfo[] mPads = PadServiceBinder.getInstance(mm)
                    .getPadList();
            // A null pad list counts as zero pads.
            final int mPadCount = mPads == null ? 0 : mPads.length;
            // With no pads but at least one system gamepad, neither branch runs and the overlay's
            // visibility is left unchanged.
            if ((mPadCount > 0)) {
                mm.getInputView().setInputVisibility(View.GONE);
            } else if (getInputDeviceList() == 0) {
                mm.getInputView().setInputVisibility(View.VISIBLE);
            }
        }
    }
}
