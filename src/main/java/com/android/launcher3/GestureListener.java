package com.android.launcher3;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.android.launcher3.settings.SettingsState;

/**
 * Turns the workspace's touch events into the global gestures of the settings. One finger:
 * swipe up/down (a fling) and double tap. Two fingers: the GestureDetector passes their move
 * events to onScroll, where the change of the distance between them gives a pinch and the move
 * of their middle gives a two finger swipe. Each touch sequence fires at most one gesture.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {

    private final WorkspaceActions actions;
    private boolean multiTouch;
    private boolean fired;
    /**
     * -1 means the two finger start is not yet recorded for this touch sequence.
     */
    private float startSpan = -1;
    private float startFocusY;

    GestureListener(WorkspaceActions actions) {
        this.actions = actions;
    }

    private float threshold() {
        // 60dp of movement makes a swipe or a pinch.
        return 60 * actions.launcher.getResources().getDisplayMetrics().density;
    }

    private boolean fire(String action, String gesture) {
        // Set even when no action is set, so a gesture mapped to NONE still ends the sequence.
        fired = true;
        if (action == null || action.length() == 0 || "NONE".equals(action)) {
            return false;
        }
        actions.onAction(action, gesture);
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Every touch sequence begins with onDown, so the per-sequence state is reset here.
        multiTouch = false;
        fired = false;
        startSpan = -1;
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // One finger scrolls are left to the workspace.
        if (e2.getPointerCount() < 2 || fired) {
            return false;
        }
        multiTouch = true;
        float span = (float) LauncherUtils.distance(e2.getX(0), e2.getY(0), e2.getX(1), e2.getY(1));
        float focusY = (e2.getY(0) + e2.getY(1)) / 2;
        // The first two finger move only records the start; later moves are measured against it.
        if (startSpan < 0) {
            startSpan = span;
            startFocusY = focusY;
            return false;
        }
        float dSpan = span - startSpan;
        float dY = focusY - startFocusY;
        SettingsState settings = SettingsState.getInstance();
        // A pinch needs the span change both past the threshold and larger than the vertical move.
        // At density 2 the threshold is 120px.
        if (Math.abs(dSpan) > threshold() && Math.abs(dSpan) > Math.abs(dY)) {
            if (dSpan < 0) {
                return fire(settings.pinchInAction, "PINCH_IN");
            }
            return fire(settings.pinchOutAction, "PINCH_OUT");
        }
        if (Math.abs(dY) > threshold()) {
            // Screen y grows downward, so a negative dY is a move up.
            if (dY < 0) {
                return fire(settings.swipeUpTwoFingersAction, "TWO_FINGER_SWIPE_UP");
            }
            return fire(settings.swipeDownTwoFingersAction, "TWO_FINGER_SWIPE_DOWN");
        }
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 may be null; flings after a two finger move or a fired gesture are ignored.
        if (e1 == null || multiTouch || fired) {
            return false;
        }
        float dX = e2.getX() - e1.getX();
        float dY = e2.getY() - e1.getY();
        // Only mostly vertical flings count; horizontal ones turn pages.
        if (Math.abs(dY) > threshold() && Math.abs(dY) > Math.abs(dX) && Math.abs(velocityY) > Math.abs(velocityX)) {
            // A swipe on an item with its own action for it is left to the item.
            if (ItemSwipeListener.hasOwnAction(dY < 0 ? "SWIPE_UP" : "SWIPE_DOWN")) {
                return false;
            }
            SettingsState settings = SettingsState.getInstance();
            if (dY < 0) {
                return fire(settings.swipeUpAction, "SWIPE_UP");
            }
            return fire(settings.swipeDownAction, "SWIPE_DOWN");
        }
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return fire(SettingsState.getInstance().doubleTapAction, "DOUBLE_TAP");
    }
}
