package com.android.launcher3;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Runs the item's own swipe up and swipe down actions (set through GesturesAction) when the
 * icon or folder is flung up or down. A swipe that runs an action is not also a click.
 */
class ItemSwipeListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {

    /** The item view that the current touch started on, until that touch ends. */
    private static View touched;

    private final View view;
    private final GestureDetector detector;
    private boolean fired;

    ItemSwipeListener(View view) {
        this.view = view;
        detector = new GestureDetector(view.getContext(), this);
    }

    /** True when the current touch started on an item that has its own action for gesture. */
    static boolean hasOwnAction(String gesture) {
        // Reads the view the touch started on, not this listener's view; outside a touch it is
        // null and the answer is false.
        return touched != null && touched.getTag() instanceof ItemInfo
                && isAction(GesturesAction.getItemAction((ItemInfo) touched.getTag(), gesture));
    }

    private static boolean isAction(String action) {
        // "NONE" counts as no action, the same as null.
        return action != null && !"NONE".equals(action);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int masked = ev.getActionMasked();
        if (masked == MotionEvent.ACTION_DOWN) {
            // Set before the detector runs, so code reached from onFling during this touch sees
            // it.
            touched = v;
        }
        // Reset for each event, so only the event on which onFling fires returns true.
        fired = false;
        detector.onTouchEvent(ev);
        if (masked == MotionEvent.ACTION_UP || masked == MotionEvent.ACTION_CANCEL) {
            // Cleared only after the detector has handled the up event, because a fling is
            // detected on that event.
            touched = null;
        }
        if (fired) {
            // The view stops its press, click and long press.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            v.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Consuming the event keeps the view from treating the swipe as a click.
        return fired;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // e1 can be null when the detector did not see the down event. Only views tagged with an
        // ItemInfo have actions.
        if (e1 == null || !(view.getTag() instanceof ItemInfo)) {
            return false;
        }
        float dX = e2.getX() - e1.getX();
        float dY = e2.getY() - e1.getY();
        // Both the distance and the speed must be more vertical than horizontal. For example, dX
        // 30 and dY -80 with a matching velocity is a swipe up.
        if (Math.abs(dY) <= Math.abs(dX) || Math.abs(velocityY) <= Math.abs(velocityX)) {
            return false;
        }
        // Screen y grows downward, so a negative dY is an upward swipe.
        String gesture = dY < 0 ? "SWIPE_UP" : "SWIPE_DOWN";
        ItemInfo info = (ItemInfo) view.getTag();
        String action = GesturesAction.getItemAction(info, gesture);
        if (!isAction(action)) {
            return false;
        }
        fired = true;
        WorkspaceActions.getInstance().dispatchAction(action, gesture, info.id, view);
        return true;
    }
}
