/*
 * Runnable that starts a prepared animator set later, but only if that set is still the
 * controller's current animation. A transition replaced in the meantime is therefore dropped.
 * Before starting, it centres the incoming view's pivot and reports transition start for the
 * outgoing view, then the incoming one. It then moves focus to the incoming view.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.view.View;

class DeferredAnimatorStarter implements Runnable {
    final LauncherTransitionController controller;

    private final AnimatorSet animatorSet;

    private final View animatedIn;

    private final View animatedOut;

    private final boolean animated;

    DeferredAnimatorStarter(LauncherTransitionController controller, AnimatorSet animatorSet, View animatedIn, View animatedOut, boolean animated) {
        this.controller = controller;
        this.animatorSet = animatorSet;
        this.animatedIn = animatedIn;
        this.animatedOut = animatedOut;
        this.animated = animated;
    }

    @Override
    public void run() {
        // This is a reference comparison: once a newer AnimatorSet is stored on the controller,
        // this run does nothing.
        if (this.controller.currentAnimation == this.animatorSet) {
            WorkspaceActions.getInstance().centerPivot(this.animatedIn);
            this.controller.dispatchTransitionStart(this.animatedOut, this.animated, false);
            this.controller.dispatchTransitionStart(this.animatedIn, this.animated, false);
            this.animatedIn.requestFocus();
            this.animatorSet.start();
        }
    }
}
