/*
 * Implements IconProcessor by passing bitmap creation to IconUtils and read and write checks to
 * the file handler that AppFileManager returns; normalizeDrawable is the only method that makes a
 * decision of its own.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

public class IconResourceHandler implements IconProcessor {

    @Override
    public Bitmap createIconBitmap(Bitmap icon, Context context) {
        return IconUtils.createIconBitmap(icon, context);
    }

    @Override
    public Bitmap createIconBitmap(Drawable icon, Context context) {
        return IconUtils.createIconBitmap(icon, context);
    }

    /**
     * Compares the icon's intrinsic size with the square IconUtils bitmap size: with a size of 48,
     * a 48x48 icon comes back as the same object, while a 96x96 one is redrawn into a new
     * FastBitmapDrawable. A null icon throws NullPointerException.
     */
    @Override
    public Drawable normalizeDrawable(Drawable icon, Context context) {
        final int width = IconUtils.getIconBitmapSize();
        final int height = IconUtils.getIconBitmapSize();
        int intrinsicWidth = icon.getIntrinsicWidth();
        int intrinsicHeight = icon.getIntrinsicHeight();
        // Icons already at the target size are returned unchanged
        if (intrinsicWidth == width && height == intrinsicHeight) {
            return icon;
        }
        return new FastBitmapDrawable(IconUtils.createIconBitmap(icon, context));
    }

    @Override
    public boolean canRead(File file) {
        // The instance that getInstance() returns is discarded; the call still runs before the
        // static getFileHandler() lookup.
        AppFileManager.getInstance();
        return AppFileManager.getFileHandler().canRead(file);
    }

    @Override
    public boolean canWrite(File file) {
        AppFileManager.getInstance();
        return AppFileManager.getFileHandler().canWrite(file);
    }
}
