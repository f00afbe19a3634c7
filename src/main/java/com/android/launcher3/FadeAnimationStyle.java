/*
 * Fade style: scale stays at 1, and views slide by half the device profile's slide distance. A
 * FadeInViewListener fades the shown view in.
 */
package com.android.launcher3;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeAnimationStyle extends AnimationStyle {
   final LauncherTransitionController controller;

   FadeAnimationStyle(LauncherTransitionController controller) {
      super();
      this.controller = controller;
   }

   float getScale(View view) {
      return 1.0F;
   }

   float getTranslationDistance() {
      // Example: a slide distance of 120 gives a translation of 60.
      return this.controller.launcher.getDeviceProfile().slideDistance / 2;
   }

   public AnimatorListenerAdapter createListener(View hideView, View showView) {
      return new FadeInViewListener(this, showView, hideView);
   }
}
