/*
 * Wraps one popup row's click handler so a tap runs it on the stored row view, then dismisses the
 * owning popup.
 */
package com.android.launcher3;

import android.view.View;

class ActionItemClickListener implements View.OnClickListener {

  private final View.OnClickListener listener;
  private final View view;
  final ActionPopup owner;

  ActionItemClickListener(ActionPopup owner, View.OnClickListener listener, View view) {

    super();
    this.owner = owner;
    this.listener = listener;
    this.view = view;
  }

  @Override
  public void onClick(View v) {

    // The stored row view is passed on, not the clicked view v.
    listener.onClick(view);
    // Dismissal comes after the item's listener runs.
    owner.popupWindow.dismiss();
  }
}
