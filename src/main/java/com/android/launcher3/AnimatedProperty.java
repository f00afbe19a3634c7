/*
 * Names the view properties and timing settings that an animation step can set.
 */
package com.android.launcher3;

enum AnimatedProperty {
    TRANSLATION_X,
    TRANSLATION_Y,
    SCALE_X,
    SCALE_Y,
    ROTATION_Y,
    ALPHA,
    START_DELAY,
    DURATION,
    INTERPOLATOR,
    WITH_LAYER
}
