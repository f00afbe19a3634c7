/*
 * Builds an anchored popup menu and places it on screen. Items are collected with addItem and
 * turned into inflated rows each time show runs. show calls preShow, fills the rows, measures the
 * content, and centers the popup horizontally on the anchor where it fits. It opens above or below
 * the anchor, whichever has more room, and points an arrow back at the anchor's center. Each row's
 * click runs that item's listener and then dismisses the popupWindow shared with the base class.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

public class ActionPopup extends BasePopup {

  private final ViewGroup tracksContainer;
  private final ScrollView scrollView;
  private final ImageView arrowDown;
  private final ImageView arrowUp;
  private final LayoutInflater inflater;
  private final Context context;

  private final View popupView;
  /**
   * Items keep insertion order, and duplicates are allowed. Items added after show only appear the
   * next time show rebuilds the rows.
   */
  private final ArrayList<PopupItem> actionItems = new ArrayList<PopupItem>();
  private int maxItems;

  public ActionPopup(View anchor) {
    super(anchor);

    context = anchor.getContext();
    inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    // Inflated without a parent, so show assigns wrap-content layout params before measuring.
    popupView = inflater.inflate(LayoutResources.popup, null);

    arrowDown = popupView.findViewById(ResourceIds.arrow_down);
    arrowUp = popupView.findViewById(ResourceIds.arrow_up);
    setContentView(popupView);

    tracksContainer = popupView.findViewById(ResourceIds.tracks);
    scrollView = popupView.findViewById(ResourceIds.scroller);
    maxItems = 5;

    // SRC_IN keeps each drawable's shape and alpha but paints it white. The scroller background and
    // both arrow drawables must exist, or these calls throw.
    scrollView.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    arrowDown.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    arrowUp.getDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
  }

  public void addItem(PopupItem popupItem) {
    actionItems.add(popupItem);
  }

  public void show() {

    int yPos;
    preShow();

    final int[] location = new int[2];
    anchorView.getLocationOnScreen(location);

    final Rect anchorRect =
        new Rect(location[0], location[1], location[0] + anchorView.getWidth(), location[1]
            + anchorView.getHeight());

    populateItems();

    popupView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    int popupHeight = popupView.getMeasuredHeight();
    int popupWidth = popupView.getMeasuredWidth();
    int screenWidth = windowManager.getDefaultDisplay().getWidth();
    int screenHeight = windowManager.getDefaultDisplay().getHeight();

    // Centers the popup on the anchor, with a screen-edge fallback. For example, with a 720px
    // screen, anchor left 600, anchor width 100 and popup width 200: xPos is 650-100=550, which
    // overflows (750>720), so xPos becomes 600-100=500 and the right edges line up.
    int xPos = (anchorRect.centerX()) - (popupWidth / 2);
    if (xPos < 0) {
      xPos = anchorRect.left;
    } else if (xPos + popupWidth > screenWidth) {
      xPos = anchorRect.left - (popupWidth - anchorView.getWidth());
    }

    boolean onTop = true;
    // Both distances run to the anchor's vertical center, and a tie places the popup above. For a
    // 1280px screen with anchor top 400 and height 100: upper is 450 and lower is 830, so the
    // popup goes below.
    int upperDist = anchorRect.top + (anchorRect.height() / 2);
    int lowerDist = (screenHeight - anchorRect.bottom) + (anchorRect.height() / 2);

    if (upperDist >= lowerDist) {
      onTop = true;
    } else {
      onTop = false;
    }

    if (onTop) {
      // Too tall for the space above: pin it 10px from the top and shrink the scroller to fit. The
      // new height applies at the next layout; popupHeight is not recomputed.
      if (popupHeight > upperDist) {
        yPos = 10;
        int arrowHeight = (arrowUp.getMeasuredHeight());
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        params.height = upperDist - arrowHeight - 10;
      } else {
        // The popup's bottom sits at the anchor's center, raised by the arrow height when that
        // keeps yPos at or above zero.
        yPos = upperDist - popupHeight;
        if (yPos >= (arrowUp.getMeasuredHeight())) {
          yPos -= (arrowUp.getMeasuredHeight());
        }
      }
    } else {
      // Below the anchor, the popup's top starts at the anchor's vertical center.
      yPos = anchorRect.bottom - (anchorRect.height() / 2);
      if (popupHeight > lowerDist) {
        int arrowHeight = (arrowUp.getMeasuredHeight());
        ViewGroup.LayoutParams params = scrollView.getLayoutParams();
        // The scroller shrinks to the screen space left under yPos, minus the arrow height and a
        // 10px margin.
        params.height = screenHeight - yPos - arrowHeight - 10;
      }
    }

    // Above uses the down arrow and below uses the up arrow. The offset is the anchor's center
    // relative to the popup's left edge.
    positionArrow(onTop ? ResourceIds.arrow_down : ResourceIds.arrow_up, anchorRect.centerX()
        - xPos);

    popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, xPos, yPos);
  }

  private void populateItems() {
    // Clears earlier rows so that repeated show calls do not duplicate them.
    tracksContainer.removeAllViews();
    for (int i = 0; i < actionItems.size(); i++) {

      final View container =
          createItemView(actionItems.get(i).getTitle(), actionItems.get(i).getIcon(),
              actionItems.get(i).getListener());

      // Rows become focusable and clickable even when their item has no listener.
      container.setFocusable(true);
      container.setClickable(true);

      tracksContainer.addView(container);
    }
  }

  private View createItemView(String title, Drawable icon, View.OnClickListener onClickListener) {
    final View container = inflater.inflate(LayoutResources.action_item, null);

    final ImageView img = container.findViewById(ResourceIds.icon);
    final TextView text = container.findViewById(ResourceIds.title);

    // A null icon or title leaves the row layout's default content in place.
    if (icon != null) {
      img.setImageDrawable(icon);
    }

    if (title != null) {
      text.setText(title);
    }

    if (onClickListener != null) {
      container.setOnClickListener(new ActionItemClickListener(this, onClickListener, container));

    }

    return container;
  }

  private void positionArrow(int resId, int arrowPos) {

    // Any resId other than arrow_up shows the down arrow.
    View showArrow = (resId == ResourceIds.arrow_up) ? arrowUp : arrowDown;
    View hideArrow = (resId == ResourceIds.arrow_up) ? arrowDown : arrowUp;

    // The width is always read from the up arrow, even when the down arrow is shown.
    int arrowWidth = arrowUp.getMeasuredWidth();

    showArrow.setVisibility(View.VISIBLE);

    ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) showArrow.getLayoutParams();

    // Centers the arrow on arrowPos. For example, arrowPos 100 with a 20px-wide arrow gives a left
    // margin of 90.
    param.leftMargin = arrowPos - arrowWidth / 2;

    // INVISIBLE keeps the hidden arrow's space, so switching arrows does not change the popup's
    // size.
    hideArrow.setVisibility(View.INVISIBLE);
  }
}
