package com.android.launcher3;

/**
 * Told by a DelayedTrigger when its delay has run out.
 */
public interface DelayedCallback {
    /**
     * Gets the trigger that fired, so one callback can serve several triggers.
     */
    void onTrigger(DelayedTrigger trigger);
}
