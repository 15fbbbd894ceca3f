/*
 * An EditText that keeps its own references to its compound drawables and reports presses on them
 * to a DrawableClickListener. The drawables passed to setCompoundDrawables, setLeftDrawables or
 * setRightDrawables are stored, then hit-tested on ACTION_DOWN in the order bottom, top, left,
 * right. Bottom and top hits notify the listener and still let the text field handle the press.
 * Left and right hits cancel the event instead.
 */
package cn.com.obvotor.gameemulator.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class CustomEditText extends EditText {
    int height = 0;
    public interface DrawableClickListener {
        public static enum DrawablePosition {TOP, BOTTOM, LEFT, RIGHT}

        void onDrawableClick(DrawablePosition target);
    }

    private Drawable rightDrawable, leftDrawable, topDrawable, bottomDrawable;
    private DrawableClickListener drawableClickListener;
    /**
     * Coordinates of the most recent ACTION_DOWN, in view-local pixels.
     */
    int touchX, touchY;

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    protected void finalize() throws Throwable {
        leftDrawable = rightDrawable = topDrawable = bottomDrawable = null;
        super.finalize();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.height = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                // 按下的为下面图标
                if (bottomDrawable != null && bottomDrawable.getBounds().contains(touchX, touchY)) {
                    if (drawableClickListener != null) {
                        drawableClickListener.onDrawableClick( DrawableClickListener.DrawablePosition.BOTTOM );
                    }
                    return super.onTouchEvent(event);
                }

                // 按下的为上面图标
                if (topDrawable != null && topDrawable.getBounds().contains(touchX, touchY)) {
                    if (drawableClickListener != null) {
                        drawableClickListener.onDrawableClick( DrawableClickListener.DrawablePosition.TOP );
                    }
                    return super.onTouchEvent(event);
                }

                if (leftDrawable != null) {
                    Rect bounds = leftDrawable.getBounds();
                    // The left slop is 13 dp converted to pixels and rounded; at density 2.0 it is
                    // (int)(26.5), which is 26.
                    int fuzz = (int) (13 * getResources().getDisplayMetrics().density + 0.5);
                    // 扩大点击面积
                    int touchXfuzz = touchX;
                    int touchYfuzz = touchY;
                    if (!bounds.contains(touchXfuzz, touchYfuzz)) {
                        // On a miss, the point is moved left and up by fuzz. A moved coordinate at
                        // or below 0 reverts to the raw one, and y is then lowered to x when x is
                        // smaller. With fuzz 26, a touch at (20,50) gives x -6, which reverts to
                        // 20, and y 24, which becomes 20, so the point tested is (20,20).
                        touchXfuzz = touchX - fuzz;
                        touchYfuzz = touchY - fuzz;
                        if (touchXfuzz <= 0) touchXfuzz = touchX;
                        if (touchYfuzz <= 0) touchYfuzz = touchY;
                        if (touchXfuzz < touchYfuzz) touchYfuzz = touchXfuzz;
                    }
                    // 若touchXfuzz、touchYfuzz在Drawable上则触发
                    if (bounds.contains(touchXfuzz, touchYfuzz) && drawableClickListener != null) {
                        drawableClickListener.onDrawableClick( DrawableClickListener.DrawablePosition.LEFT );
                        event.setAction(MotionEvent.ACTION_CANCEL);// 保证此次触发只在Drawable上
                        // Returning false after the cancel leaves this gesture unconsumed.
                        return false;
                    }
                }
                if (rightDrawable != null) {
                    Rect bounds = rightDrawable.getBounds();
                    // The right slop is a fixed 13 pixels with no density scaling, because the int
                    // cast drops the .5.
                    int fuzz = (int) (13 + 0.5f);
                    int touchXfuzz = touchX + fuzz;
                    int touchYfuzz = touchY - fuzz;
                    // x is mirrored from the right edge as width minus (touchX + 13). In a
                    // 300-pixel-wide view, a touch at (280,40) tests (7,27); a touch at x 295
                    // gives -8, which becomes -8 + 13 = 5.
                    touchXfuzz = getWidth() - touchXfuzz;
                    if (touchXfuzz <= 0) touchXfuzz = touchXfuzz + fuzz;
                    if (touchYfuzz <= 0) touchYfuzz = touchY;

                    if (bounds.contains(touchXfuzz, touchYfuzz) && drawableClickListener != null) {
                        drawableClickListener.onDrawableClick( DrawableClickListener.DrawablePosition.RIGHT );
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        return false;
                    }
                    // Once a right drawable is set, this branch returns for every ACTION_DOWN,
                    // whether it hit or not.
                    return super.onTouchEvent(event);
                }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // The stored drawables are the ones hit-tested, so a null argument clears its side too.
        leftDrawable = left;
        rightDrawable = right;
        topDrawable = top;
        bottomDrawable = bottom;
        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setDrawableClickListener(DrawableClickListener listener) {
        this.drawableClickListener = listener;
    }

    /**
     * 设置左边图标
     */
    public void setLeftDrawables(Drawable left) {
        leftDrawable = left;

        // The other three sides come from the stored fields, so they keep what is currently shown.
        super.setCompoundDrawables(left, topDrawable, rightDrawable, bottomDrawable);
    }

    /**
     * 设置右边图标
     */
    public void setRightDrawables(Drawable right) {
        rightDrawable = right;

        super.setCompoundDrawables(leftDrawable, topDrawable, right, bottomDrawable);
    }
}
