/*
 * Turns gamepad, Android key and on-screen button input into per-controller button bitmasks and
 * analog values that are passed to NativeApp. Button state lives in the static pad_data array,
 * which all instances share. Each press ORs bits in and each release masks them out, then
 * fixTiltCoin adjusts controller 0 and the affected controller's whole mask goes out through
 * setPadData. Face-button bits come from masks that reLoadButtonConfig loads; until it runs they
 * are 0 and add nothing, so the constructor calls it before resetInput.
 */
package cn.com.obvotor.library.emulator.mame4;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import cn.com.obvotor.library.emulator.EmulatorAct;
import cn.com.obvotor.library.emulator.R;
import cn.com.obvotor.library.emulator.commen.InputHandler;
import cn.com.obvotor.library.emulator.mame4.helpers.DialogHelper;

import com.ngds.pad.PadKeyEvent;
import com.ngds.pad.PadMotionEvent;
import com.ngds.pad.PadStateEvent;

public class Mame4Handler extends InputHandler implements IController {
	/**
	 * Static, so one set of face-button masks applies to every controller and instance.
	 */
	static int buttonMaskA;
	static int buttonMaskB;
	static int buttonMaskX;
	static int buttonMaskY;
	/**
	 * One bitmask per controller, index 0 to 3. Pad callbacks subtract one from gamepad ids 1 to
	 * 4, so any other id throws ArrayIndexOutOfBoundsException.
	 */
	protected static int[] pad_data = new int[4];

	public Mame4Handler(EmulatorAct app) {
		super(app);
		reLoadButtonConfig();
		resetInput();
		

	}

	

	/**
	 * Held buttons keep their old bits, so a release after reloading clears the new mask, not the
	 * one that was set.
	 */
	public static void reLoadButtonConfig(){
		buttonMaskA = mm.getPrefsHelper().getConfigA(); 
		buttonMaskB = mm.getPrefsHelper().getConfigB();
		buttonMaskX = mm.getPrefsHelper().getConfigX();
		buttonMaskY = mm.getPrefsHelper().getConfigY();
	}
	/**
	 * Clears four pad masks and eight analog slots. Each index has its own try block, so one
	 * failing slot is printed and the rest are still cleared.
	 */
	public static void resetInput(){
		for(int i =0; i < 8; i++){
			try{
				if (i < 4) {
					pad_data[i] = 0;
					NativeApp.setPadData(  i,pad_data[i]);
				}

				NativeApp.setAnalogData(i,0.0f,0.0f);

			}catch(Exception ex){
				ex.printStackTrace();
			}

		}
	}
	/**
	 * Uses start (bit 8) or coin (bit 9) on controller 0 to drop its four direction bits and zero
	 * analog slot 0. Example: holding left, pad_data[0] is 0x4; pressing start makes it 0x104, and
	 * this leaves 0x100. It always checks slot 0, whichever controller triggered it.
	 */
	protected void fixTiltCoin() {
		if ((pad_data[0] & (1 << 9)) != 0|| (pad_data[0] & (1 << 8)) != 0) {
			pad_data[0] &= ~0x4;
			pad_data[0] &= ~0x40;
			pad_data[0] &= ~0x1;
			pad_data[0] &= ~0x10;
			NativeApp.setAnalogData(0,0.0f, 0.0f);
		}
	}

	/**
	 * Directions are 0x1 up, 0x4 left, 0x10 down and 0x40 right. Back shares bit 9 with the coin
	 * button. Unlisted key codes set no bit, but the mask is still re-sent.
	 */
	protected void handlePadKeyEventDown(int keyCode, int controller) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			pad_data[controller] |= (1 << 9);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			pad_data[controller] |= 0x1;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			pad_data[controller] |= 0x10;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			pad_data[controller] |= 0x4;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			pad_data[controller] |= 0x40;
			break;

		case KeyEvent.KEYCODE_BUTTON_START:
			pad_data[controller] |= (1 << 8);
			break;
		case KeyEvent.KEYCODE_BUTTON_A:
			pad_data[controller] |= buttonMaskA;
			break;
		case KeyEvent.KEYCODE_BUTTON_B:
			pad_data[controller] |= buttonMaskB;
			break;
		case KeyEvent.KEYCODE_BUTTON_X:
			pad_data[controller] |= buttonMaskX;
			break;
		case KeyEvent.KEYCODE_BUTTON_Y:
			pad_data[controller] |= buttonMaskY;
			break;
		case KeyEvent.KEYCODE_BUTTON_L1:
			pad_data[controller] |= (1 << 10);
			break;
		case KeyEvent.KEYCODE_BUTTON_R1:
			pad_data[controller] |= (1 << 11);
			break;
		case KeyEvent.KEYCODE_BUTTON_L2:
			pad_data[controller] |= (1 << 16);
			break;
		case KeyEvent.KEYCODE_BUTTON_R2:
			pad_data[controller] |= (1 << 17);
			break;
		}
		// Runs before setPadData so the sent value already lacks directions while start or coin is
		// held.
		fixTiltCoin();
		NativeApp.setPadData(controller, pad_data[controller]);

	}

	/**
	 * Each case clears exactly the bits that its handlePadKeyEventDown case sets.
	 */
	protected void handlePadKeyEventUp(int keyCode, int controller) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			pad_data[controller] &= ~(1 << 9);
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
			pad_data[controller] &= ~0x1;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			pad_data[controller] &= ~0x10;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			pad_data[controller] &= ~0x4;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			pad_data[controller] &= ~0x40;
			break;

		case KeyEvent.KEYCODE_BUTTON_START:
			pad_data[controller] &= ~(1 << 8);
			break;
		case KeyEvent.KEYCODE_BUTTON_A:
			pad_data[controller] &= ~buttonMaskA;
			break;
		case KeyEvent.KEYCODE_BUTTON_B:
			pad_data[controller] &= ~buttonMaskB;
			break;
		case KeyEvent.KEYCODE_BUTTON_X:
			pad_data[controller] &= ~buttonMaskX;
			break;
		case KeyEvent.KEYCODE_BUTTON_Y:
			pad_data[controller] &= ~buttonMaskY;
			break;
		case KeyEvent.KEYCODE_BUTTON_L1:
			pad_data[controller] &= ~(1 << 10);
			break;
		case KeyEvent.KEYCODE_BUTTON_R1:
			pad_data[controller] &= ~(1 << 11);
			break;
		case KeyEvent.KEYCODE_BUTTON_L2:
			pad_data[controller] &= ~(1 << 16);
			break;
		case KeyEvent.KEYCODE_BUTTON_R2:
			pad_data[controller] &= ~(1 << 17);
			break;
		}
		fixTiltCoin();
		NativeApp.setPadData(controller, pad_data[controller]);
	}

	

		/**
		 * On-screen buttons always drive controller 0; status 0 presses, 1 releases, and any other
		 * status re-sends the mask unchanged. The ax, xy, yb and ba ids set two face masks, and
		 * releasing one clears both.
		 */
		@Override
		public void onButtonChanged(int buttonid, int status) {
			if (status == 0) {
				if (buttonid == R.id.emulator_a) {
					pad_data[0] |= buttonMaskA;
				}
				if (buttonid == R.id.emulator_b) {
					pad_data[0] |= buttonMaskB;
				}
				if (buttonid == R.id.emulator_x) {
					pad_data[0] |= buttonMaskX;
				}
				if (buttonid == R.id.emulator_y) {
					pad_data[0] |= buttonMaskY;
				}
				if (buttonid == R.id.emulator_ax) {
					pad_data[0] |= buttonMaskA;
					pad_data[0] |= buttonMaskX;
				}
				if (buttonid == R.id.emulator_xy) {
					pad_data[0] |= buttonMaskX;
					pad_data[0] |= buttonMaskY;
				}
				if (buttonid == R.id.emulator_yb) {
					pad_data[0] |= buttonMaskY;
					pad_data[0] |= buttonMaskB;
				}
				if (buttonid == R.id.emulator_ba) {
					pad_data[0] |= buttonMaskB;
					pad_data[0] |= buttonMaskA;
				}
				if (buttonid == R.id.emulator_coin) {
					pad_data[0] |= (1 << 9);
				}
				// Option and exit act only on press and set no pad bit.
				if (buttonid == R.id.emulator_option) {
					
					mm.getDialogHelper().removeDialogs();
					DialogHelper.savedDialog = 2;
					mm.getDialogHelper().removeDialogs();
					mm.showDialog(2);
				}
				if (buttonid == R.id.emulator_exit) {
					mm.onBackPressed();
				}
				if (buttonid == R.id.emulator_start) {
					pad_data[0] |= (1 << 8);
				}
			}
			if (status == 1) {
				if (buttonid == R.id.emulator_a) {
					pad_data[0] &= ~buttonMaskA;
				}
				if (buttonid == R.id.emulator_b) {
					pad_data[0] &= ~buttonMaskB;
				}
				if (buttonid == R.id.emulator_x) {
					pad_data[0] &= ~buttonMaskX;
				}
				if (buttonid == R.id.emulator_y) {
					pad_data[0] &= ~buttonMaskY;
				}
				if (buttonid == R.id.emulator_ax) {
					pad_data[0] &= ~buttonMaskA;
					pad_data[0] &= ~buttonMaskX;
				}
				if (buttonid == R.id.emulator_xy) {
					pad_data[0] &= ~buttonMaskX;
					pad_data[0] &= ~buttonMaskY;
				}
				if (buttonid == R.id.emulator_yb) {
					pad_data[0] &= ~buttonMaskY;
					pad_data[0] &= ~buttonMaskB;
				}
				if (buttonid == R.id.emulator_ba) {
					pad_data[0] &= ~buttonMaskB;
					pad_data[0] &= ~buttonMaskA;
				}
				if (buttonid == R.id.emulator_coin) {
					pad_data[0] &= ~(1 << 9);
				}

				if (buttonid == R.id.emulator_option) {
					
				}
				if (buttonid == R.id.emulator_exit) {

				}
				if (buttonid == R.id.emulator_start) {
					pad_data[0] &= ~(1 << 8);
				}
			}
			fixTiltCoin();
			NativeApp.setPadData(0, pad_data[0]);
		}

		/**
		 * Back on key down calls mm.onBackPressed instead of setting bit 9, and its release is
		 * ignored. Every other key goes to controller 0.
		 */
		@Override
		public void onKey(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					mm.onBackPressed();
				}
			} else {
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					this.handlePadKeyEventDown(event.getKeyCode(), 0);
				}
				if (event.getAction() == KeyEvent.ACTION_UP) {
					this.handlePadKeyEventUp(event.getKeyCode(), 0);
				}
			}
		}

		@Override
		public void onKeyDown(int keyCode, PadKeyEvent key) {
			int controller = key.getControllerId() - 1;
			this.handlePadKeyEventDown(keyCode, controller);

		}
		/**
		 * Positive pressure counts as a press and zero or less as a release, so repeated updates
		 * re-apply the same set or clear. The key code is read from the event, not the keyCode
		 * argument.
		 */
		@Override
		public void onKeyPressure(int keyCode, float pressure, PadKeyEvent event) {
			int status = (pressure > 0 ? 0 : 1);

			// press
			if (status == 0) {
				this.handlePadKeyEventDown(event.getKeyCode(), event.getControllerId() - 1);
			}
			// release
			if (status == 1) {
				this.handlePadKeyEventUp(event.getKeyCode(), event.getControllerId() - 1);
			}
		}

		@Override
		public void onKeyUp(int keyCode, PadKeyEvent key) {
			int controller = key.getControllerId() - 1;
			this.handlePadKeyEventUp(keyCode, controller);
		}

		@Override
		public void onLeftStick(float x, float y, PadMotionEvent event) {

			NativeApp.setAnalogData(event.getControllerId() - 1,x, y);

		}

		/**
		 * Both sticks write the same analog slot for a controller, so whichever reported last
		 * holds.
		 */
		@Override
		public void onRightStick(float x, float y, PadMotionEvent event) {

			NativeApp.setAnalogData(event.getControllerId() - 1,x, y);

		}

		/**
		 * Action 0 shows the on-screen controls only when getInputDeviceList returns 0, and action
		 * 1 hides them. Other actions do nothing.
		 */
		@Override
		public void onStateEvent(PadStateEvent event) {

			switch (event.getAction()) {
			case 0:
				if (this.getInputDeviceList() == 0) {
					mm.getInputView().setInputVisibility(View.VISIBLE);
				}
				break;
			case 1:
				mm.getInputView().setInputVisibility(View.GONE);
				break;
			}

		}

		/**
		 * Android touch Y grows downward, so it is negated to make up positive. Touch sticks
		 * always feed slot 0.
		 */
		@Override
		public void onStick(MotionEvent event) {
			NativeApp.setAnalogData(0,event.getX(), -1 * event.getY());
		}

		/**
		 * Passed through without the Y negation that onStick applies.
		 */
		@Override
		public void onStickMoved(float x, float y) {
			NativeApp.setAnalogData(0,x, y);

		}
}
