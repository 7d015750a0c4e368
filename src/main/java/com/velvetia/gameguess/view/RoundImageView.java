/*
 * Draws the image clipped to a circle centred in the view, with the shorter side as its diameter.
 */
package com.velvetia.gameguess.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形显示的 ImageView：按宽高较小的一边裁成圆形
 */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            clipPath.reset();
            // Example: a 100 x 60 view gives a circle at (50, 30) with radius 30; the background
            // is drawn before onDraw, so it is not clipped.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            // With no size yet there is no circle to clip to, so the image is drawn plainly.
            super.onDraw(canvas);
        }
    }
}
