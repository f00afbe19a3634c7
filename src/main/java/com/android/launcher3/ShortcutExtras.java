package com.android.launcher3;

/**
 * Intent extras between the settings screens and the action picker: three key/value pairs (the
 * target's name, component and intent), each a preference key with its current value, sent to the
 * picker and echoed back with the picked values.
 */
public final class ShortcutExtras {
    /**
     * The extras come in pairs: each *_KEY carries a preference key and its *_VALUE that key's
     * value. The picker echoes both back, so keep each pair together.
     */
    public static final String EXTRA_NAME_KEY = "com.android.launcher3.extra.NAME_KEY";
    public static final String EXTRA_NAME_VALUE = "com.android.launcher3.extra.NAME_VALUE";
    public static final String EXTRA_COMPONENT_KEY = "com.android.launcher3.extra.COMPONENT_KEY";
    public static final String EXTRA_COMPONENT_VALUE = "com.android.launcher3.extra.COMPONENT_VALUE";
    public static final String EXTRA_INTENT_KEY = "com.android.launcher3.extra.INTENT_KEY";
    public static final String EXTRA_INTENT_VALUE = "com.android.launcher3.extra.INTENT_VALUE";

    private ShortcutExtras() {
    }
}
