// Stands in for the connection event of the NGDS gamepad SDK (com.ngds.pad), which is not served
// anywhere.
package com.ngds.pad;

/**
 * A pad connection change: action 0 disconnected, 1 connected.
 */
public class PadStateEvent {
    private final int controllerId;
    private final int action;

    public PadStateEvent(int controllerId, int action) {
        this.controllerId = controllerId;
        this.action = action;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getAction() {
        return action;
    }
}
