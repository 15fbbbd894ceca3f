package cn.com.obvotor.library.emulator.commen;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * On-screen stick: a base circle and a knob that follows the finger inside it. Each move reports
 * the knob offset as x and y percentages of the radius (-1 to 1, right and up positive); lifting
 * the finger centres the knob and reports 0, 0.
 */
public class JoystickView extends View {

    private final Paint mBasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mKnobPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private JoystickListener mJoystickListener;

    /**
     * Knob offset from the centre, in pixels.
     */
    private float mKnobX = 0;
    private float mKnobY = 0;

    public JoystickView(Context context) {
        super(context);
        initView();
    }

    public JoystickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mBasePaint.setColor(Color.GRAY);
        mBasePaint.setAlpha(128);
        mKnobPaint.setColor(Color.DKGRAY);
    }

    public void setJoystickListener(JoystickListener joystickListener) {
        mJoystickListener = joystickListener;
    }

    /**
     * The knob may travel up to the base radius, a third of the smaller side.
     */
    private float getRadius() {
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = getRadius();
        canvas.drawCircle(cx, cy, radius, mBasePaint);
        canvas.drawCircle(cx + mKnobX, cy + mKnobY, radius / 2f, mKnobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = getRadius();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float distance = (float) Math.sqrt(dx * dx + dy * dy);
                // outside the base the knob stays on its edge, in the finger's direction
                if (distance > radius && distance > 0) {
                    dx = dx * radius / distance;
                    dy = dy * radius / distance;
                }
                mKnobX = dx;
                mKnobY = dy;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mKnobX = 0;
                mKnobY = 0;
                break;
            default:
                return true;
        }
        invalidate();
        if (mJoystickListener != null && radius > 0) {
            // screen y grows downward, so it is negated
            mJoystickListener.onStickMoved(mKnobX / radius, -mKnobY / radius);
        }
        return true;
    }

    /**
     * Receives the knob position as x and y percentages of the radius.
     */
    public interface JoystickListener {
        public void onStickMoved(float xPercent, float yPercent);
    }
}
