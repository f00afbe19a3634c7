package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;

/**
 * A second home activity, disabled in the manifest. LauncherUtils.resetDefaultLauncher enables it
 * only around a home launch, so the system forgets its default and asks the user again. It shows
 * nothing and closes at once.
 */
public class HomeReset extends Activity {
    /**
     * Must equal this class's full name; the component is enabled by this name.
     */
    public static final String COMPONENT_CLASS_NAME = "com.android.launcher3.HomeReset";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once, so nothing is ever shown.
        finish();
    }
}
