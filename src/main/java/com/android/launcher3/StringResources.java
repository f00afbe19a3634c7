package com.android.launcher3;

/**
 * String resource ids, type 0x11. 2131820544 is 0x7F110000, entry 0.
 */
public final class StringResources {
    public static final int cab_delete_wallpapers;

    static {
        // Assigned at run time, not inlined.
        cab_delete_wallpapers = 2131820544;
    }
}
