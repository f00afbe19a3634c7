package com.android.launcher3;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One entry of an ActionPopup: icon, title and the listener run when it is tapped.
 */
public class PopupItem {

    private final Drawable icon;
    private final String title;
    private final View.OnClickListener listener;

    /**
     * None of the arguments is checked; null values are stored as given and returned as they are.
     */
    public PopupItem(Drawable icon, String title, View.OnClickListener listener) {
        this.icon = icon;
        this.title = title;
        this.listener = listener;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public View.OnClickListener getListener() {
        return listener;
    }
}
