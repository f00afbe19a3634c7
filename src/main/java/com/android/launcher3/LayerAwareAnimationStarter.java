/*
 * Runnable that starts a prepared animator set only if it is still the controller's current
 * animation. Before starting, it reports transition start for the incoming view and then the
 * outgoing one. It switches views flagged 1 in the layer map to hardware layers and builds their
 * layers in advance when the IconUtils checks allow. It then gives focus to the outgoing view.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;

class LayerAwareAnimationStarter implements Runnable {
   final LauncherTransitionController controller;

   private final AnimatorSet animatorSet;

   private final View animatedIn;

   private final boolean animated;

   private final View animatedOut;

   private final HashMap layerTypes;

   LayerAwareAnimationStarter(LauncherTransitionController controller, AnimatorSet animatorSet, View animatedIn, boolean animated, View animatedOut, HashMap layerTypes) {
      super();
      this.controller = controller;
      this.animatorSet = animatorSet;
      this.animatedIn = animatedIn;
      this.animated = animated;
      this.animatedOut = animatedOut;
      this.layerTypes = layerTypes;
   }

   public void run() {
      // Reference check: a newer animation stored on the controller makes this run do nothing.
      if (this.controller.currentAnimation == this.animatorSet) {
         this.controller.dispatchTransitionStart(this.animatedIn, this.animated, false);
         this.controller.dispatchTransitionStart(this.animatedOut, this.animated, false);
         Iterator iterator = this.layerTypes.keySet().iterator();

         while(iterator.hasNext()) {
            View view = (View)iterator.next();
            if ((Integer)this.layerTypes.get(view) == 1) {
               view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }

            // Building each layer before start means the first animation frame does not have to
            // render it. This runs for every view in the map, whatever its flag, but only for
            // views that are attached.
            if (IconUtils.canBuildLayers && IconUtils.isViewAttached(view)) {
               view.buildLayer();
            }
         }

         this.animatedOut.requestFocus();
         this.animatorSet.start();
      }
   }
}
