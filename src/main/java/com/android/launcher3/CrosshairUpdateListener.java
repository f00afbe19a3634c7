/*
 * Copies each animation frame's value into the styler's crosshairAlpha and invalidates its layout,
 * so drawCrosshairs repaints at the new opacity.
 */
package com.android.launcher3;

import android.animation.ValueAnimator;

class CrosshairUpdateListener implements ValueAnimator.AnimatorUpdateListener {

  final BubbleTextStyler styler;

  CrosshairUpdateListener(BubbleTextStyler styler) {
    this.styler = styler;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    styler.crosshairAlpha = (Float) animation.getAnimatedValue();
    styler.layout.invalidate();
  }
}
