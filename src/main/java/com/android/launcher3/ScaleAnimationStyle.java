/*
 * Scale-only style: views scale to 0.3, with no translation, no end listener and no end work.
 */
package com.android.launcher3;

import android.view.View;

class ScaleAnimationStyle extends AnimationStyle {
   final LauncherTransitionController controller;

   ScaleAnimationStyle(LauncherTransitionController controller) {
      super();
      this.controller = controller;
   }

   public float getScale(View view) {
      return 0.3F;
   }
}
