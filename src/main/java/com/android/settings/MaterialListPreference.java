package com.android.settings;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

/**
 * The list preference of the settings screens; the settings code sets its summary.
 */
public class MaterialListPreference extends ListPreference {

    /**
     * Inflating the preference from XML calls this two-argument constructor, so it must stay.
     */
    public MaterialListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialListPreference(Context context) {
        super(context);
    }
}
