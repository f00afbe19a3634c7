/*
 * Listener for swapping two views. At start it resets the incoming view's translation, makes it
 * visible and raises it above its siblings. At end, including after a cancel, it reports
 * transition end for both views and has the controller clean up.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.android.launcher3.settings.SettingsState;

class SwapViewsStartListener extends AnimatorListenerAdapter {
   final LauncherTransitionController controller;

   private final View toView;

   private final View fromView;

   private final boolean animated;

   SwapViewsStartListener(LauncherTransitionController controller, View toView, View fromView, boolean animated) {
      super();
      this.controller = controller;
      this.toView = toView;
      this.fromView = fromView;
      this.animated = animated;
   }

   public void onAnimationEnd(Animator animation) {
      this.controller.dispatchTransitionEnd(this.fromView, this.animated, false);
      this.controller.dispatchTransitionEnd(this.toView, this.animated, false);
      this.controller.cleanupAnimation();
   }

   public void onAnimationStart(Animator animation) {
      this.toView.setTranslationX(0.0F);
      // With transition style 3 the vertical offset is kept, and only the horizontal offset is
      // reset to 0.
      if (SettingsState.getInstance().transitionStyle != 3) {
         this.toView.setTranslationY(0.0F);
      }

      this.toView.setVisibility(View.VISIBLE);
      this.toView.bringToFront();
   }
}
