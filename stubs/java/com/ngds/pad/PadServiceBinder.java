// Stands in for the pad service binding of the NGDS gamepad SDK (com.ngds.pad), which is not served
// anywhere. No pad is connected; the listener and its handler are kept, and the dispatch calls hand
// pad events to them as the pad service does.
package com.ngds.pad;

import android.content.Context;
import android.os.Handler;
import android.view.KeyEvent;

public class PadServiceBinder {
    private static PadServiceBinder instance;

    private ControllerListener listener;
    private Handler handler;

    public static synchronized PadServiceBinder getInstance(Context context) {
        if (instance == null) {
            instance = new PadServiceBinder();
        }
        return instance;
    }

    /**
     * Events go to the listener on the handler's thread, or on the caller's when handler is null.
     */
    public synchronized void setListener(ControllerListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    public synchronized void removeListener() {
        listener = null;
        handler = null;
    }

    /** 已连接的手柄: 无 */
    public PadInfo[] getPadList() {
        return new PadInfo[0];
    }

    /**
     * ACTION_DOWN → onKeyDown, ACTION_UP → onKeyUp, action -1 → onKeyPressure.
     */
    public void dispatchKeyEvent(final PadKeyEvent event) {
        deliver(new Delivery() {
            @Override
            public void to(ControllerListener l) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    l.onKeyDown(event.getKeyCode(), event);
                } else if (event.getAction() == KeyEvent.ACTION_UP) {
                    l.onKeyUp(event.getKeyCode(), event);
                } else {
                    l.onKeyPressure(event.getKeyCode(), event.getPressure(), event);
                }
            }
        });
    }

    public void dispatchMotionEvent(final PadMotionEvent event) {
        deliver(new Delivery() {
            @Override
            public void to(ControllerListener l) {
                if (event.getStick() == PadMotionEvent.STICK_RIGHT) {
                    l.onRightStick(event.getX(), event.getY(), event);
                } else {
                    l.onLeftStick(event.getX(), event.getY(), event);
                }
            }
        });
    }

    public void dispatchStateEvent(final PadStateEvent event) {
        deliver(new Delivery() {
            @Override
            public void to(ControllerListener l) {
                l.onStateEvent(event);
            }
        });
    }

    private interface Delivery {
        void to(ControllerListener listener);
    }

    private synchronized void deliver(final Delivery delivery) {
        final ControllerListener l = listener;
        if (l == null) {
            return;
        }
        if (handler == null) {
            delivery.to(l);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    delivery.to(l);
                }
            });
        }
    }
}
