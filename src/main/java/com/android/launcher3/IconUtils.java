package com.android.launcher3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Unit conversions, layout direction and the drawing of icon bitmaps.
 */
public final class IconUtils {

    private static final String TAG = "IconUtils";

    /** Size of the icon bitmaps in dp. */
    private static final int ICON_SIZE_DP = 48;

    /** Hardware layers can be built ahead of an animation (API 16 and up, always here). */
    public static final boolean canBuildLayers = true;

    private static int iconBitmapSize = -1;

    private IconUtils() {
    }

    public static int pxFromDp(float size, DisplayMetrics metrics) {
        // Rounded to the nearest pixel, e.g. 48dp at density 2.75 gives 132px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, metrics));
    }

    public static int pxFromSp(float size, DisplayMetrics metrics) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics));
    }

    public static boolean isRtl(Resources res) {
        return res.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isViewAttached(View view) {
        return view.isAttachedToWindow();
    }

    /**
     * Width and height of the square icon bitmaps in pixels: the icon size of the grid
     * (GridMetrics sets AppConfig.iconSizePx), else 48dp.
     */
    public static synchronized int getIconBitmapSize() {
        // Read on every call, so a new grid icon size takes effect at once; the 48dp value is
        // computed only once.
        int gridSize = AppConfig.getInstance().iconSizePx;
        if (gridSize > 0) {
            return gridSize;
        }
        if (iconBitmapSize < 0) {
            iconBitmapSize = pxFromDp(ICON_SIZE_DP, Resources.getSystem().getDisplayMetrics());
        }
        return iconBitmapSize;
    }

    /**
     * The bitmap at the icon size; the same bitmap when it already has that size.
     */
    public static Bitmap createIconBitmap(Bitmap icon, Context context) {
        final int size = getIconBitmapSize();
        // The same object is returned, so recycling the result also recycles the input.
        if (icon.getWidth() == size && icon.getHeight() == size) {
            return icon;
        }
        return createIconBitmap(new BitmapDrawable(context.getResources(), icon), context);
    }

    /**
     * Draws the drawable centred into a square bitmap of the icon size, keeping its aspect ratio.
     */
    public static Bitmap createIconBitmap(Drawable icon, Context context) {
        final int size = getIconBitmapSize();
        int width = size;
        int height = size;
        int sourceWidth = icon.getIntrinsicWidth();
        int sourceHeight = icon.getIntrinsicHeight();
        // A drawable without an intrinsic size (-1) is stretched to the full square.
        if (sourceWidth > 0 && sourceHeight > 0) {
            final float ratio = (float) sourceWidth / sourceHeight;
            if (sourceWidth > sourceHeight) {
                // E.g. a 200x100 source at size 96 is drawn 96x48, 24px from the top.
                height = (int) (width / ratio);
            } else if (sourceHeight > sourceWidth) {
                width = (int) (height * ratio);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable's bounds are put back after drawing, as the same drawable may be shown
        // elsewhere.
        Rect oldBounds = new Rect(icon.getBounds());
        int left = (size - width) / 2;
        int top = (size - height) / 2;
        icon.setBounds(left, top, left + width, top + height);
        icon.draw(canvas);
        icon.setBounds(oldBounds);
        canvas.setBitmap(null);
        return bitmap;
    }

    /** The bitmap as PNG bytes for the database, or null when it cannot be written. */
    static byte[] flattenBitmap(Bitmap bitmap) {
        // Initial capacity is the raw ARGB size, 4 bytes per pixel.
        ByteArrayOutputStream out = new ByteArrayOutputStream(bitmap.getWidth() * bitmap.getHeight() * 4);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            return out.toByteArray();
        } catch (IOException e) {
            Log.w(TAG, "Could not write icon");
            return null;
        }
    }
}
