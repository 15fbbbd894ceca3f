/*
 * On-screen controller overlay. It inflates a layout holding a joystick, face buttons A, B, X and
 * Y, four combination buttons, and coin, exit, option and start buttons. It forwards stick
 * movement and every button touch to one listener. The listener is static, so the last one set
 * receives events from every InputView, and it must be set before any touch or stick event
 * arrives. Alpha and visibility are applied only to the joystick and the eight face and
 * combination buttons.
 */
package cn.com.obvotor.library.emulator.commen;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.com.obvotor.library.emulator.R;

public class InputView extends RelativeLayout implements View.OnTouchListener,
        JoystickView.JoystickListener {

    /**
     * Static, so it is shared by all instances and replaced by each call to setInputViewListener.
     */
    private static InputViewListener sInputViewListner;

    private JoystickView mJoystickView;
    private Button mButtonA;
    private Button mButtonB;
    private Button mButtonBA;
    private Button mButtonAX;
    private Button mButtonXY;
    private Button mButtonYB;

    /**
     * Public fields; these four buttons get touch handling but are left out of setAlpha and
     * setInputVisibility.
     */
    public  Button  mButtonCoin, mButtonExit, mButtonOption, mButtonStart;

    private Button mButtonX;
    private Button mButtonY;

    public InputView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputView(final Context context, final AttributeSet attrs,
                     final int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public InputView(final Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        final LayoutInflater in = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final LinearLayout ln = (LinearLayout) in.inflate(
                R.layout.view_input, null);

        mJoystickView = (JoystickView) ln
                .findViewById(R.id.emulator_JoystickView);
        mButtonA = (Button) ln.findViewById(R.id.emulator_a);
        mButtonB = (Button) ln.findViewById(R.id.emulator_b);
        mButtonX = (Button) ln.findViewById(R.id.emulator_x);
        mButtonY = (Button) ln.findViewById(R.id.emulator_y);
        mButtonAX = (Button) ln.findViewById(R.id.emulator_ax);
        mButtonXY = (Button) ln.findViewById(R.id.emulator_xy);
        mButtonYB = (Button) ln.findViewById(R.id.emulator_yb);
        mButtonBA = (Button) ln.findViewById(R.id.emulator_ba);
        mButtonCoin = (Button)ln.findViewById(R.id.emulator_coin);
        mButtonExit = (Button)ln.findViewById(R.id.emulator_exit);
        mButtonOption = (Button)ln.findViewById(R.id.emulator_option);
        mButtonStart = (Button)ln.findViewById(R.id.emulator_start);
        addView(ln, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mJoystickView.setJoystickListener(this);

        mButtonA.setOnTouchListener(this);
        mButtonB.setOnTouchListener(this);
        mButtonX.setOnTouchListener(this);
        mButtonY.setOnTouchListener(this);
        mButtonAX.setOnTouchListener(this);
        mButtonXY.setOnTouchListener(this);
        mButtonYB.setOnTouchListener(this);
        mButtonBA.setOnTouchListener(this);
        mButtonCoin.setOnTouchListener(this);
        mButtonExit.setOnTouchListener(this);
        mButtonOption.setOnTouchListener(this);
        mButtonStart.setOnTouchListener(this);
        // The overlay starts half transparent and hidden; InputHandler.resume decides later
        // whether to show it.
        setAlpha(0.5f);
        setBackgroundColor(0);

        setInputVisibility(View.GONE);
    }

    @Override
    public void onStickMoved(final float xPercent, final float yPercent) {
        sInputViewListner.onStickMoved(xPercent, yPercent);
    }

    @Override
    public boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();
        final int id = v.getId();
        // A combination button also marks its two face buttons pressed, but only while the action
        // is ACTION_DOWN; any other action, including ACTION_MOVE, clears them.
        if (id == R.id.emulator_ax) {
            mButtonA.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
            mButtonX.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
        }
        if (id == R.id.emulator_xy) {
            mButtonX.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
            mButtonY.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
        }
        if (id == R.id.emulator_yb) {
            mButtonY.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
            mButtonB.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
        }
        if (id == R.id.emulator_ba) {
            mButtonB.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
            mButtonA.setPressed(action == MotionEvent.ACTION_DOWN ? true : false);
        }
        // The listener gets the raw view id and action for every touched button, including coin,
        // exit, option and start, and must map the ids itself.
        sInputViewListner.onButtonChanged(id, action);
        // Returning false leaves the touch unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void setAlpha(final float aAlpha) {
        mJoystickView.setAlpha(aAlpha);
        mButtonA.setAlpha(aAlpha);
        mButtonB.setAlpha(aAlpha);
        mButtonX.setAlpha(aAlpha);
        mButtonY.setAlpha(aAlpha);
        mButtonAX.setAlpha(aAlpha);
        mButtonXY.setAlpha(aAlpha);
        mButtonYB.setAlpha(aAlpha);
        mButtonBA.setAlpha(aAlpha);
    }

    public void setInputViewListener(final InputViewListener inputViewListner) {
        sInputViewListner = inputViewListner;
    }

    public void setInputVisibility(int visibility) {
        mJoystickView.setVisibility(visibility);
        mButtonA.setVisibility(visibility);
        mButtonB.setVisibility(visibility);
        mButtonX.setVisibility(visibility);
        mButtonY.setVisibility(visibility);
        mButtonAX.setVisibility(visibility);
        mButtonXY.setVisibility(visibility);
        mButtonYB.setVisibility(visibility);
        mButtonBA.setVisibility(visibility);
    }

    public interface InputViewListener {
        public void onButtonChanged(int viewId, int action);

        public void onStickMoved(float xPercent, float yPercent);
    }
}
