/*
 * Handles a long press in the DesktopLocked activity: it hides the lock screen, sets desktopLocked
 * from the activity's checkbox, disables the lock setting when the box is unchecked, then finishes
 * the activity. Returning true consumes the long press.
 */
package com.android.launcher3;

import android.view.View;

import com.android.launcher3.settings.SettingsState;

class DesktopLockClickListener implements View.OnLongClickListener {

  final DesktopLocked activity;

  DesktopLockClickListener(DesktopLocked activity) {
    this.activity = activity;
  }

  @Override
  public boolean onLongClick(View v) {
    if (activity.lockCheckBox.isChecked()) {
      SettingsState.getInstance().lockScreenShowing = false;
      SettingsState.getInstance().desktopLocked = true;
    } else {
      SettingsState.getInstance().lockScreenShowing = false;
      SettingsState.getInstance().desktopLocked = false;
      SettingsState.getInstance().desktopLockSetting.setEnabled(false);
    }
    activity.finish();
    return true;
  }
}
