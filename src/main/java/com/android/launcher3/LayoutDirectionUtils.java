package com.android.launcher3;

import android.view.View;

/**
 * Layout direction reads, kept apart so they load only on JELLY_BEAN_MR1 and later.
 */
public class LayoutDirectionUtils {
    /**
     * Call only on JELLY_BEAN_MR1 or later, where View.getLayoutDirection exists.
     */
    public static boolean isRtl(View view) {
        return view.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }
}
