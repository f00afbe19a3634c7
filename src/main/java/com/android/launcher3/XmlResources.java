/*
 * Holds three int ids: settings_categories is a compile-time constant, while default_hotseat and
 * default_workspace get their values at class initialization.
 */
package com.android.launcher3;

public final class XmlResources {
    public static final int settings_categories = 2131165196;
    public static final int default_hotseat;
    public static final int default_workspace;

    static {
        default_hotseat = 2131165189;
        default_workspace = 2131165190;
    }
}
