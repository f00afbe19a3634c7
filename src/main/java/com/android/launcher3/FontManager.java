package com.android.launcher3;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;

/**
 * Applies a label font chosen in the settings. The names of the Typeface constants ("DEFAULT",
 * "DEFAULT_BOLD", "SANS_SERIF", "SERIF", "MONOSPACE") map to them; any other name is a font
 * family ("sans-serif-light", "sans-serif-condensed", ...). An empty name is the system font.
 */
public class FontManager {

    private static FontManager instance;

    private final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

    private FontManager() {
        typefaces.put("DEFAULT", Typeface.DEFAULT);
        typefaces.put("DEFAULT_BOLD", Typeface.DEFAULT_BOLD);
        typefaces.put("SANS_SERIF", Typeface.SANS_SERIF);
        typefaces.put("SERIF", Typeface.SERIF);
        typefaces.put("MONOSPACE", Typeface.MONOSPACE);
    }

    /**
     * Synchronized so two threads cannot each create an instance.
     */
    public static synchronized FontManager getInstance() {
        if (instance == null) {
            instance = new FontManager();
        }
        return instance;
    }

    public void applyFont(TextView view, String fontName) {
        view.setTypeface(getTypeface(fontName));
    }

    /**
     * A family typeface is created once per name and then cached; the five constant names are put
     * in by the constructor.
     */
    private synchronized Typeface getTypeface(String fontName) {
        // Null or empty gives the system font.
        if (TextUtils.isEmpty(fontName)) {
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
