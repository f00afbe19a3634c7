/*
 * Contract for parts of the launcher that a transition shows or hides: animated show and hide, a
 * progress value, and setting the visible state.
 */
package com.android.launcher3;

public interface TransitionCallbacks {
   void animateHide(LauncherActivity activity, boolean animate, boolean delay);

   void animateShow(LauncherActivity activity, boolean animate, boolean delay);

   void setProgress(LauncherActivity activity, float progress);

   void setVisibleState(LauncherActivity activity, boolean animate, boolean delay);
}
