// Stands in for the key event of the NGDS gamepad SDK (com.ngds.pad), which is not served anywhere.
package com.ngds.pad;

/**
 * A pad key. Key codes are Android KeyEvent codes; action is KeyEvent.ACTION_DOWN (0),
 * ACTION_UP (1), or -1 for a pressure report. Controller ids start at 1.
 */
public class PadKeyEvent {
    private final int controllerId;
    private final int action;
    private final int keyCode;
    private final float pressure;

    public PadKeyEvent(int controllerId, int action, int keyCode, float pressure) {
        this.controllerId = controllerId;
        this.action = action;
        this.keyCode = keyCode;
        this.pressure = pressure;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getAction() {
        return action;
    }

    public int getKeyCode() {
        return keyCode;
    }

    public float getPressure() {
        return pressure;
    }
}
