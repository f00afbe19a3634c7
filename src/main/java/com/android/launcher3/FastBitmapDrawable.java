/*
 * Wraps one bitmap as a drawable that stretches it into whatever bounds it is given. All drawing
 * goes through one paint, so alpha and color filter changes apply to every later draw. With a null
 * bitmap the intrinsic size is 0 by 0 and draw paints nothing.
 */
package com.android.launcher3;

import android.animation.TimeInterpolator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.animation.DecelerateInterpolator;

/**
 * Draws a bitmap scaled to its bounds, with filtering, alpha and a color filter.
 */
public class FastBitmapDrawable extends Drawable {

    /** Interpolator of the icons' click feedback. */
    public static final TimeInterpolator INTERPOLATOR = new DecelerateInterpolator(2f);

    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);

    public FastBitmapDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Starts with bounds of the bitmap's own size, so it draws at 1:1 until a caller sets
        // other bounds.
        setBounds(0, 0, getIntrinsicWidth(), getIntrinsicHeight());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if (bitmap != null) {
            // A null source rect takes the whole bitmap and scales it into the bounds.
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported translucent whatever the bitmap holds, so the drawable is never treated as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap != null ? bitmap.getWidth() : 0;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap != null ? bitmap.getHeight() : 0;
    }
}
