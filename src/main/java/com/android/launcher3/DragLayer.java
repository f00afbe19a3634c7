/*
 * Hosts at most one widget resize frame and routes touches to it. addResizeFrame replaces any open
 * frame and remembers the CellLayout it works on. A down on one of the frame's handles starts a
 * drag, which onTouchEvent turns into resizeBy calls measured from the down point; a down anywhere
 * else closes the frame. Closing commits the layout's temporary placement and writes each moved
 * item's cells to its ItemInfo and the database. onLayout places children flagged customPosition
 * at their absolute x, y, width and height, which is how the frame gets its size.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * The root of the home screen. Holds the workspace, dock and drawer, and above them the widget
 * resize frame, which it feeds with the touches on its handles.
 */
public class DragLayer extends FrameLayout {
    private WidgetResizeFrame resizeFrame;
    /**
     * Layout whose temporary placement is committed when the frame closes; set and cleared
     * together with resizeFrame.
     */
    private CellLayout resizeLayout;
    /**
     * Down point in this layer's coordinates, so moves give resizeBy the whole drag rather than
     * the last step.
     */
    private int downX;
    private int downY;
    /**
     * True from a handle hit until up or cancel; while set, every event is intercepted and handled
     * here.
     */
    private boolean resizing;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds up the offsets of each view from descendant up to this layer, so coord (in
     * descendant's content coordinates) becomes relative to the drag layer.
     */
    public void mapToDragLayer(View descendant, int[] coord) {
        View v = descendant;
        // Stops at this layer, or when the parent chain ends without reaching it, leaving coord
        // with the sum so far.
        while (v != this && v != null) {
            // Example: a view at left 10 inside a parent at left 100 scrolled by 20 adds 10 + (100
            // - 20) = 90 to x.
            coord[0] += v.getLeft() - v.getScrollX() + (int) v.getTranslationX();
            coord[1] += v.getTop() - v.getScrollY() + (int) v.getTranslationY();
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
    }

    public void addResizeFrame(LauncherAppWidgetHostView widget, CellLayout cellLayout) {
        // Closing an open frame first commits its placement, so an earlier resize is saved before
        // the new one starts.
        clearResizeFrame();
        resizeFrame = new WidgetResizeFrame(getContext(), widget, cellLayout, this);
        resizeLayout = cellLayout;
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Makes onLayout place the frame from its x, y, width and height instead of by frame
        // layout gravity.
        lp.customPosition = true;
        addView(resizeFrame, lp);
        resizeFrame.animateToCurrentSize(false);
    }

    public boolean hasResizeFrame() {
        return resizeFrame != null;
    }

    /**
     * Removes the resize frame and saves the cells that the resize gave the widget and the items
     * it pushed.
     */
    public void clearResizeFrame() {
        if (resizeFrame != null) {
            removeView(resizeFrame);
            resizeFrame = null;
            // The returned views are the ones whose cells the resize changed; their new cells are
            // copied into their ItemInfo below.
            ArrayList<View> changed = resizeLayout.commitTempPlacement();
            for (View v : changed) {
                // Views tagged with anything other than an ItemInfo keep their new cells in the
                // layout only and are not saved.
                if (v.getTag() instanceof ItemInfo) {
                    ItemInfo info = (ItemInfo) v.getTag();
                    CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
                    info.cellX = lp.cellX;
                    info.cellY = lp.cellY;
                    info.spanX = lp.spanX;
                    info.spanY = lp.spanY;
                    IconUtilsHelper.updateItemInDatabase(getContext(), info);
                }
            }
            resizeLayout = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only a new down decides; the later events of a resize are taken through the resizing
        // flag.
        if (resizeFrame != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            Rect hit = new Rect();
            resizeFrame.getHitRect(hit);
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // The handle test takes coordinates relative to the frame's top-left corner, hence the
            // subtraction.
            if (hit.contains(x, y) && resizeFrame.checkHandleHit(x - resizeFrame.getLeft(), y - resizeFrame.getTop())) {
                downX = x;
                downY = y;
                resizing = true;
                resizeFrame.beginResize();
                return true;
            }
            // A down off the handles closes and saves the frame, then the touch goes on to the
            // children as usual.
            clearResizeFrame();
        }
        return resizing || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Without an active resize the event gets the frame layout's own handling.
        if (resizing && resizeFrame != null) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Offset from the down point: a down at x 200 and a move to 260 gives
                    // resizeBy(60, ...).
                    resizeFrame.resizeBy(x - downX, y - downY);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    resizeFrame.resizeBy(x - downX, y - downY);
                    // The frame stays open after settling, so another handle drag can follow.
                    resizeFrame.animateToCurrentSize(false);
                    resizing = false;
                    break;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams p = child.getLayoutParams();
            // Only custom-positioned children are placed again, after super.onLayout has placed
            // all of them.
            if (p instanceof LayoutParams && ((LayoutParams) p).customPosition) {
                LayoutParams lp = (LayoutParams) p;
                // lp.width and lp.height are taken as exact pixel sizes, so values set through the
                // setters below apply on the next layout.
                child.measure(MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY));
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /**
     * Frame layout params with an absolute position, animated by name ("x", "y", "width",
     * "height") while the resize frame moves.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        /**
         * Absolute left and top within this layer, read only when customPosition is set.
         */
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        /**
         * These setters and getters expose the fields by name for property animation; none of them
         * requests a layout.
         */
        public void setWidth(int width) {
            this.width = width;
        }

        public int getWidth() {
            return width;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getHeight() {
            return height;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getX() {
            return x;
        }

        public void setY(int y) {
            this.y = y;
        }

        public int getY() {
            return y;
        }
    }
}
