package com.android.launcher3;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;

/**
 * Shown while the desktop is locked. A long press on the padlock unlocks it
 * (DesktopLockClickListener); the check box chooses whether it locks again by itself.
 */
public class DesktopLocked extends Activity {

    CheckBox lockCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AppConfig is initialised before the layout and listener use it.
        AppConfig.getInstance().init(this);
        setContentView(LayoutResources.desktop_locked);
        lockCheckBox = findViewById(ResourceIds.automatically_relock_switch);
        // Only a long press on the padlock unlocks; a plain tap does nothing here.
        findViewById(ResourceIds.padlock).setOnLongClickListener(new DesktopLockClickListener(this));
    }
}
