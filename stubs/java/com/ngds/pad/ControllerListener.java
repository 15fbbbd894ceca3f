// Stands in for the listener interface of the NGDS gamepad SDK (com.ngds.pad), which is not served
// anywhere: what PadServiceBinder delivers pad events to.
package com.ngds.pad;

public interface ControllerListener {
    void onStateEvent(PadStateEvent event);

    void onKeyDown(int keyCode, PadKeyEvent event);

    void onKeyPressure(int keyCode, float pressure, PadKeyEvent event);

    void onKeyUp(int keyCode, PadKeyEvent event);

    void onLeftStick(float x, float y, PadMotionEvent event);

    void onRightStick(float x, float y, PadMotionEvent event);
}
