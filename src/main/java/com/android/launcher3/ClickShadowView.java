/*
 * Draws a blurred bitmap as a soft shadow behind a pressed icon and positions itself over that
 * icon. The bitmap is painted twice, faintly at the origin and darker when shifted down. alignWith
 * converts the icon's place inside its container into this view's translation, accounting for the
 * icon's scale and the blur margin.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

public class ClickShadowView extends View {
  private Bitmap blurBitmap;
  private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
  /**
   * Margin left for the blur, so the bitmap origin sits this far left of and above the icon.
   */
  private final float blurSize;
  private final float shiftY;

  /**
   * 单击阴影
   */
  public ClickShadowView(Context context) {
    super(context);
    paint.setColor(Color.BLACK);
    blurSize = getResources().getDimension(LauncherDimens.blur_size_click_shadow);
    shiftY = getResources().getDimension(LauncherDimens.click_shadow_high_shift);
  }

  public int getExtraSize() {
    return (int) (blurSize * 3);
  }

  /**
   * Returns true only when a different bitmap is set, and only then requests a redraw.
   */
  public boolean setBitmap(Bitmap bm) {
    if (bm != blurBitmap) {
      blurBitmap = bm;
      invalidate();
      return true;
    }
    return false;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    if (blurBitmap != null) {
      paint.setAlpha(30);
      canvas.drawBitmap(blurBitmap, 0, 0, paint);
      paint.setAlpha(60);
      canvas.drawBitmap(blurBitmap, 0, shiftY, paint);
    }
  }

  public void fadeIn() {
    setAlpha(0f);
    animate().alpha(1f).setDuration(2000).setInterpolator(FastBitmapDrawable.INTERPOLATOR).start();
  }

  public void alignWith(BubbleTextView v, ViewGroup container) {
    // Moves the icon's position from container coordinates into this view's frame by subtracting
    // this view's own left and top.
    float left = v.getLeft() + container.getLeft() - getLeft();
    float top = v.getTop() + container.getTop() - getTop();

    int width = v.getRight() - v.getLeft();
    int rightPadding = v.getCompoundPaddingRight();
    int leftPadding = v.getCompoundPaddingLeft();
    int contentWidth = width - rightPadding - leftPadding;

    // Example: width 100, paddings of 10, icon 60 and scale 0.8 give left += 8 + 8 + 10 = 26
    // before the blur size is subtracted.
    int iconWidth = v.getIcon().getBounds().width();
    // Center the icon in the BubbleTextView
    float scale = v.getScaleX();

    // First, add the scaled left padding.
    left += leftPadding * scale;
    // Then, center the icon
    left += (contentWidth - iconWidth) * scale / 2f;
    // Finally, re-apply the pivot.
    left += (width * (1f - scale)) / 2f;
    // Leave room for the blur around the shadow.
    left -= blurSize;

    float iconTop = v.getPaddingTop();
    top += iconTop * v.getScaleY();
    float viewHeight = v.getHeight();
    top += viewHeight * (1f - v.getScaleY()) / 2f;
    top -= blurSize;

    // Adds the container's translation, which its getLeft and getTop do not include.
    setTranslationX(container.getTranslationX() + left);
    setTranslationY(container.getTranslationY() + top);
  }
}
