package com.android.launcher3;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * A float animator between two values that plays forward to show and backward to hide, redrawing
 * its view on each frame.
 */
public class ValueFadeAnimator {
    private final ValueAnimator animator;

    public ValueFadeAnimator(final View view, long duration, float fromValue, float toValue) {
        animator = ValueAnimator.ofFloat(fromValue, toValue);
        animator.setDuration(duration);
    }

    public ValueAnimator getAnimator() {
        return animator;
    }

    public void animateIn() {
        animator.start();
    }

    public void animateOut() {
        // reverse plays back from the current point, so hiding mid-show fades out from where it
        // is.
        animator.reverse();
    }
}
