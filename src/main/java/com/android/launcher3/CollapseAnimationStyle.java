/*
 * Collapse style: views scale to 0.3. When the animation ends, a HideViewOnEndListener makes the
 * view to hide invisible. Translation keeps the base default of 0.
 */
package com.android.launcher3;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

class CollapseAnimationStyle extends AnimationStyle {
   final LauncherTransitionController controller;

   CollapseAnimationStyle(LauncherTransitionController controller) {
      super();
      this.controller = controller;
   }

   float getScale(View view) {
      return 0.3F;
   }

   public AnimatorListenerAdapter createListener(View hideView, View showView) {
      return new HideViewOnEndListener(this, hideView);
   }
}
