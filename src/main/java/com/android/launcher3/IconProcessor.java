package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

/**
 * Turns app icons into launcher icon bitmaps and checks the icon files that may be read or
 * written.
 */
public interface IconProcessor {

    /**
     * Both createIconBitmap forms give a square bitmap at the launcher's icon size.
     */
    Bitmap createIconBitmap(Bitmap icon, Context context);

    Bitmap createIconBitmap(Drawable icon, Context context);

    /** The icon at the launcher's icon size; the same drawable when it already is. */
    Drawable normalizeDrawable(Drawable icon, Context context);

    /**
     * canRead and canWrite tell whether an icon file may be read or written.
     */
    boolean canRead(File file);

    boolean canWrite(File file);
}
