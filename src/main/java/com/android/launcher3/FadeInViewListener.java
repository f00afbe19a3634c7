/*
 * Fade listener. At start it makes the shown view visible with alpha 0. At end it hides the other
 * view and makes the shown view fully opaque.
 */
package com.android.launcher3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class FadeInViewListener extends AnimatorListenerAdapter {
   final FadeAnimationStyle animationStyle;

   private final View showView;

   private final View hideView;

   FadeInViewListener(FadeAnimationStyle fadeAnimationStyle, View showView, View hideView) {
      super();
      this.animationStyle = fadeAnimationStyle;
      this.showView = showView;
      this.hideView = hideView;
   }

   public void onAnimationEnd(Animator animation) {
      this.hideView.setVisibility(View.INVISIBLE);
      // onAnimationEnd also runs after a cancel, so the shown view is left fully opaque even when
      // the fade stops part way.
      this.showView.setAlpha(1.0F);
   }

   public void onAnimationStart(Animator animation) {
      this.showView.setVisibility(View.VISIBLE);
      this.showView.setAlpha(0.0F);
   }
}
