/*
 * Base for transition styles. Each hook returns a neutral default: no listener, scale 0, no
 * translation and no end work. Subclasses override the hooks they need.
 */
package com.android.launcher3;

import android.animation.AnimatorListenerAdapter;
import android.view.View;

abstract class AnimationStyle {
    AnimationStyle() {
        super();
    }

    AnimatorListenerAdapter createListener(View hideView, View showView) {
        return null;
    }

    float getScale(View view) {
        return 0.0F;
    }

    float getTranslationDistance() {
        return 0.0F;
    }

    void onEnd() {
    }
}
