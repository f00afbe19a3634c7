package com.android.launcher3;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Applies a label font chosen in the settings: a font family name ("sans-serif",
 * "sans-serif-light", "sans-serif-condensed", "serif", "monospace", ...). An empty name or
 * "default" is the system font.
 */
public class FontManager {

    private static FontManager instance;

    private final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private FontManager() {
    }

    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void applyFont(TextView view, String fontName) {
        view.setTypeface(getTypeface(fontName));
    }

    synchronized Typeface getTypeface(String fontName) {
        if (TextUtils.isEmpty(fontName) || "default".equalsIgnoreCase(fontName)) {
            return Typeface.DEFAULT;
        }
        Typeface typeface = typefaces.get(fontName);
        if (typeface == null) {
            typeface = Typeface.create(fontName, Typeface.NORMAL);
            typefaces.put(fontName, typeface);
        }
        return typeface;
    }
}
