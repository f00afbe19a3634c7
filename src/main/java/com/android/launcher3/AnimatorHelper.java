package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;

/**
 * Creates the animators that the resize frame plays. An animated target that is not a view
 * requests a layout of the given view on each frame through the caller's update listener.
 */
public class AnimatorHelper {

    public static ObjectAnimator createAnimator(Object target, View view, PropertyValuesHolder... values) {
        // Values are applied through setters looked up by name on target.
        return ObjectAnimator.ofPropertyValuesHolder(target, values);
    }

    public static ObjectAnimator createAnimator(View view, String property, float... values) {
        // property names a float property of the view, e.g. "alpha".
        return ObjectAnimator.ofFloat(view, property, values);
    }

    public static AnimatorSet createAnimatorSet() {
        return new AnimatorSet();
    }
}
