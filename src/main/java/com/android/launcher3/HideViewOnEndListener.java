/*
 * Collapse-style listener that makes one view invisible when its animation ends or is cancelled.
 * An invisible view still takes up layout space.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class HideViewOnEndListener extends AnimatorListenerAdapter {
   final CollapseAnimationStyle animationStyle;

   private final View view;

   HideViewOnEndListener(CollapseAnimationStyle collapseAnimationStyle, View view) {
      super();
      this.animationStyle = collapseAnimationStyle;
      this.view = view;
   }

   public void onAnimationEnd(Animator animation) {
      this.view.setVisibility(View.INVISIBLE);
   }
}
