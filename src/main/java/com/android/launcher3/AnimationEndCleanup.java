/*
 * Runs when a transition's animator set ends or is cancelled. It tells the controller that the
 * transition finished for both views, then makes hideView invisible. It then turns off the
 * hardware layers that were switched on for the animation. Last, it lets the controller and then
 * the animation style finish their own cleanup.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

class AnimationEndCleanup extends AnimatorListenerAdapter {
   final LauncherTransitionController controller;

   private final View animatedIn;

   private final boolean animated;

   private final View animatedOut;

   private final View hideView;

   /**
    * Maps each animated view to an Integer flag. A value of 1 is the same flag that
    * LayerAwareAnimationStarter uses to switch a view to a hardware layer.
    */
   private final HashMap layerTypes;

   private final AnimationStyle animationStyle;

   AnimationEndCleanup(LauncherTransitionController controller, View animatedIn, boolean animated, View animatedOut, View hideView, HashMap layerTypes, AnimationStyle animationStyle) {
      super();
      this.controller = controller;
      this.animatedIn = animatedIn;
      this.animated = animated;
      this.animatedOut = animatedOut;
      this.hideView = hideView;
      this.layerTypes = layerTypes;
      this.animationStyle = animationStyle;
   }

   /**
    * Hides hideView and removes the hardware layers that were added for the animation.
    */
   public void onAnimationEnd(Animator animation) {
      this.controller.dispatchTransitionEnd(this.animatedIn, this.animated, false);
      this.controller.dispatchTransitionEnd(this.animatedOut, this.animated, false);
      this.hideView.setVisibility(View.INVISIBLE);
      Iterator iterator = this.layerTypes.keySet().iterator();

      while(iterator.hasNext()) {
         View view = (View)iterator.next();
         // Only views flagged 1 go back to no layer. Views with any other flag keep the layer type
         // they already had.
         if ((Integer)this.layerTypes.get(view) == 1) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
         }
      }

      // Controller cleanup runs only after every view has its final visibility and layer state,
      // and before the style's onEnd hook.
      this.controller.cleanupAnimation();
      this.animationStyle.onEnd();
   }
}
