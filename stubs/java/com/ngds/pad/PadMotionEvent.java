// Stands in for the stick event of the NGDS gamepad SDK (com.ngds.pad), which is not served anywhere.
package com.ngds.pad;

/**
 * A stick position, x and y from -1 to 1. Controller ids start at 1.
 */
public class PadMotionEvent {
    public static final int STICK_LEFT = 0;
    public static final int STICK_RIGHT = 1;

    private final int controllerId;
    private final int stick;
    private final float x;
    private final float y;

    public PadMotionEvent(int controllerId, int stick, float x, float y) {
        this.controllerId = controllerId;
        this.stick = stick;
        this.x = x;
        this.y = y;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getStick() {
        return stick;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
