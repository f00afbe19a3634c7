package com.android.launcher3;

import android.view.View;

/**
 * Forwards an item click to its listener with the item's view, then dismisses the owning popup.
 */
class ActionItemClickListener implements View.OnClickListener {

  private final View.OnClickListener listener;
  private final View view;
  final ActionPopup owner;

  ActionItemClickListener(ActionPopup owner1, View.OnClickListener onclicklistener, View view1) {

    super();
    owner = owner1;
    listener = onclicklistener;
    view = view1;
  }

  @Override
  public void onClick(View view1) {

    listener.onClick(view);
    owner.popupWindow.dismiss();
  }
}
