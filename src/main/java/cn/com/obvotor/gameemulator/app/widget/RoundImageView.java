/*
 * An ImageView that clips its content to a rounded rectangle. Each onDraw renders the normal
 * ImageView output into an offscreen bitmap. It then paints an opaque round-rect mask into a
 * second bitmap and draws the content over the mask with SRC_IN, so only pixels inside the mask
 * survive. Finally it copies that result to the view's canvas. The corner radius starts at 18 and
 * can be changed with setRound.
 */
package cn.com.obvotor.gameemulator.app.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {
    /**
     * 画笔
     */
    private Paint paint = new Paint();
    /**
     * 内容绘制画布
     */
    private Canvas contentCanvas;
    /**
     * Mask绘制画布
     */
    private Canvas maskCanvas;
    /**
     * Mask Xfermode
     */
    private PorterDuffXfermode srcMode;
    /**
     * 不透明部分Xfermode
     */
    private PorterDuffXfermode srcInMode;
    /**
     * 圆角半径
     */
    private float radius;
    /**
     * 边界
     */
    private android.graphics.RectF bounds;

    public RoundImageView(Context context) {
        super(context);

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.GRAY);
        this.paint.setAntiAlias(true);
        this.contentCanvas = new android.graphics.Canvas();
        this.maskCanvas = new android.graphics.Canvas();
        this.srcMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC);
        this.srcInMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN);
        this.radius = 18f;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.GRAY);
        this.paint.setAntiAlias(true);
        this.contentCanvas = new android.graphics.Canvas();
        this.maskCanvas = new android.graphics.Canvas();
        this.srcMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC);
        this.srcInMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN);
        this.radius = 18f;
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setColor(Color.GRAY);
        this.paint.setAntiAlias(true);
        this.contentCanvas = new android.graphics.Canvas();
        this.maskCanvas = new android.graphics.Canvas();
        this.srcMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC);
        this.srcInMode = new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN);
        this.radius = 18f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // bounds is normally set by onSizeChanged; this fallback covers a draw that comes before
        // any size change.
        if (this.bounds == null) {
            this.bounds = new android.graphics.RectF(0f, 0f, this.getWidth(), this.getHeight());
        }

        // Two ARGB_8888 bitmaps the size of the view are allocated on every draw and recycled at
        // the end; a 200×200 view uses 160,000 bytes for each. A zero width or height makes
        // createBitmap throw.
        android.graphics.Bitmap contentBitmap = android.graphics.Bitmap.createBitmap(this.getWidth(), this.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        this.contentCanvas.setBitmap(contentBitmap);
        super.onDraw(this.contentCanvas);

        android.graphics.Bitmap maskBitmap = android.graphics.Bitmap.createBitmap(contentBitmap.getWidth(), contentBitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        this.maskCanvas.setBitmap(maskBitmap);
        this.paint.setXfermode(this.srcMode);
        // SRC writes the gray round rect as is, and only its alpha matters for the SRC_IN pass
        // that follows. Anti-aliasing gives the corner edges partial alpha, so the clipped content
        // fades at the rim.
        this.maskCanvas.drawRoundRect(this.bounds, this.radius, this.radius, this.paint);
        this.paint.setXfermode(this.srcInMode);
        this.maskCanvas.drawBitmap(contentBitmap, 0f, 0f, this.paint);
        // With a null paint, the masked bitmap is copied without further blending options.
        canvas.drawBitmap(maskBitmap, 0f, 0f, null);

        maskBitmap.recycle();
        contentBitmap.recycle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Keeps the mask rectangle equal to the view's current size.
        this.bounds = new android.graphics.RectF(0f, 0f, w, h);
    }

    public void setRound(float radius) {
        // Does not invalidate the view, so the new radius appears only on the next draw.
        this.radius = radius;
    }
}
