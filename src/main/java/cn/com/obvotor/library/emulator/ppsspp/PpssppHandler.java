/*
 * Forwards gamepad events from the pad service to NativeApp, passing 10 as the first argument of
 * every call. Keys pass through with code 4 remapped to 109. Pressure on keys 104 and 105 becomes
 * axes 17 and 18, and stick positions become axes with y negated. onResume registers this listener
 * and begins joystick events, and onPause undoes both.
 */
package cn.com.obvotor.library.emulator.ppsspp;

import android.content.Context;
import android.os.Handler;

import com.ngds.pad.ControllerListener;
import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;
import com.ngds.pad.PadServiceBinder;
import com.ngds.pad.PadStateEvent;

public class PpssppHandler implements ControllerListener {
	private Context mContext;

	PpssppHandler(Context context) {
		mContext = context;
	}

	@Override
	public void onStateEvent(PadStateEvent event) {
	}

	@Override
	public void onKeyDown(int keyCode, PadKeyEvent event) {
		int key = keyCode;
		if (keyCode == 4) {
			key = 109;
		}
		boolean consumed = false;
		NativeApp.keyDown(10, key, consumed);
	}

	@Override
	public void onKeyPressure(int keyCode, float pressure, PadKeyEvent event) {
		if (keyCode == 104) {
			NativeApp.joystickAxis(10, 17, pressure);
		}
		if (keyCode == 105) {
			NativeApp.joystickAxis(10, 18, pressure);
		}
	}

	@Override
	public void onKeyUp(int keyCode, PadKeyEvent event) {
		int key = keyCode;
		if (keyCode == 4) {
			key = 109;
		}
		NativeApp.keyUp(10, key);
	}

	@Override
	public void onLeftStick(float x, float y, PadMotionEvent event) {
		NativeApp.joystickAxis(10, 0, x);
		// Y is negated before sending, so a stick reading of 0.5 reaches axis 1 as -0.5.
		NativeApp.joystickAxis(10, 1, -1 * y);
	}

	@Override
	public void onRightStick(float x, float y, PadMotionEvent event) {
		NativeApp.joystickAxis(10, 11, x);
		NativeApp.joystickAxis(10, 14, -1 * y);
	}

	public void onPause() {
		PadServiceBinder.getInstance(mContext).removeListener();
		NativeApp.endJoystickEvent();
	};

	public void onResume() {
		// new Handler() uses the calling thread's Looper, so onResume must run on a thread that
		// has one.
		PadServiceBinder.getInstance(mContext).setListener(this, new Handler());
		NativeApp.beginJoystickEvent();
	};

}
