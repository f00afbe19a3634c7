/*
 * Draws a frame with four edge handles around a workspace widget in the drag layer and turns
 * handle drags into pixel resizing of the frame and cell-span changes of the widget.
 * checkHandleHit decides which edges are held and snapshots the frame's bounds; beginResize then
 * records base sizes, zeroes the deltas and posts work that frees the widget's cells. Each
 * resizeBy clamps the total delta, moves the frame's layout params and lets updateCellSpan round
 * the size to whole cells for CellLayout.tryResizeWidget. animateToCurrentSize fits the frame back
 * around the widget.
 */
package com.android.launcher3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The workspace widget resize frame, which allows the user to resize AppWidgets
 * by dragging the left, top, right, or bottom handles.
 */
public class WidgetResizeFrame extends FrameLayout {

    private final LauncherActivity launcher;
    private final ImageView handleLeft;
    private final ImageView handleRight;
    private final ImageView handleTop;
    private final ImageView handleBottom;
    private final CellLayout cellLayout;
    private final DragLayer dragLayer;

    /**
     * Set by checkHandleHit and read by every resize step; each axis is handled with else-if, so
     * if both edges of a pair are held, left or top wins.
     */
    private boolean hitLeft, hitRight, hitTop, hitBottom;

    private final LauncherAppWidgetHostView widgetView;
    private int resizeMode;
    /**
     * Frame bounds at the last checkHandleHit; each resize delta is a total measured from this
     * snapshot.
     */
    private int widgetLeft, widgetTop, widgetWidth, widgetHeight;
    /**
     * deltaX and deltaY hold the clamped total movement since beginResize zeroed them; beginResize
     * sets the base offsets to the tracked spans times the cell pitch, in pixels.
     */
    private int deltaX, deltaY, baseOffsetX, baseOffsetY;

    /**
     * spanX and spanY track the rounded requested size in cells, which updateCellSpan compares
     * against; for a left or top drag they rise while the widget's real span shrinks.
     */
    private int minSpanX, minSpanY, spanX, spanY;
    private final Rect widgetPadding;
    private final int framePadding;
    private final int doubleFramePadding;

    /**
     * Per-axis direction, -1, 0 or 1, passed to tryResizeWidget; lastDirection keeps the last real
     * change so a forced pass can repeat it.
     */
    private final int[] currentDirection = new int[2];
    private final int[] lastDirection = new int[2];

    private final int[] tempLocation = new int[2];
    /**
     * Static, so every frame shares it; each updateWidgetSize call overwrites it.
     */
    private static Rect tempRect = new Rect();

    /**
     * Set by animateToCurrentSize: overflowTop is how far the frame reaches above the drag layer,
     * overflowBottom the negated amount it reaches below, otherwise zero.
     */
    private int overflowTop = 0;
    private int overflowBottom = 0;

    /**
     * Constructor for WidgetResizeFrame.
     *
     * @param context    the context
     * @param widgetView the widget being resized
     * @param cellLayout the cell layout containing the widget
     * @param dragLayer  the drag layer
     */
    public WidgetResizeFrame(Context context, LauncherAppWidgetHostView widgetView, CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        launcher = (LauncherActivity) context;
        this.cellLayout = cellLayout;
        this.widgetView = widgetView;
        LauncherAppWidgetProviderInfo pInfo = (LauncherAppWidgetProviderInfo) widgetView.getAppWidgetInfo();

        // Fixed to both axes whatever the provider info says; the hit tests and the animation
        // branch on this value.
        resizeMode = AppWidgetProviderInfo.RESIZE_BOTH;

        this.dragLayer = dragLayer;

        minSpanX = 1;
        minSpanY = 1;

        setBackgroundResource(DrawableRes.widget_resize_shadow);
        setForeground(getResources().getDrawable(DrawableRes.widget_resize_frame));
        setPadding(0, 0, 0, 0);

        int handleMargin = getResources().getDimensionPixelSize(LauncherDimens.widget_handle_margin);

        handleLeft = new ImageView(context);
        handleLeft.setImageResource(DrawableRes.ic_widget_resize_handle);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_VERTICAL | Gravity.LEFT);
        lp.leftMargin = handleMargin;
        addView(handleLeft, lp);

        handleRight = new ImageView(context);
        handleRight.setImageResource(DrawableRes.ic_widget_resize_handle);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        lp.rightMargin = handleMargin;
        addView(handleRight, lp);

        handleTop = new ImageView(context);
        handleTop.setImageResource(DrawableRes.ic_widget_resize_handle);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp.topMargin = handleMargin;
        addView(handleTop, lp);

        handleBottom = new ImageView(context);
        handleBottom.setImageResource(DrawableRes.ic_widget_resize_handle);
        lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = handleMargin;
        addView(handleBottom, lp);

        // Without custom padding the platform's default padding for this provider is used,
        // otherwise default_widget_padding on all sides; animateToCurrentSize subtracts it so the
        // frame follows the content rather than the host view's edges.
        if (!pInfo.hasCustomPadding) {
            widgetPadding = AppWidgetHostView.getDefaultPaddingForWidget(context, widgetView.getAppWidgetInfo().provider, null);
        } else {
            int defaultPadding = context.getResources().getDimensionPixelSize(LauncherDimens.default_widget_padding);
            widgetPadding = new Rect(defaultPadding, defaultPadding, defaultPadding, defaultPadding);
        }

        if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
            handleTop.setVisibility(GONE);
            handleBottom.setVisibility(GONE);
        } else if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
            handleLeft.setVisibility(GONE);
            handleRight.setVisibility(GONE);
        }
        // framePadding is how far the frame extends past the content on each side; twice that is
        // the width of each edge's touch band.
        framePadding = getResources().getDimensionPixelSize(LauncherDimens.resize_frame_background_padding);
        doubleFramePadding = framePadding * 2;

        this.cellLayout.attachWidgetView(this.widgetView);
    }

    /**
     * Check if any resize handle is hit by touch event.
     *
     * @param touchX - x position of the event, relative to widget
     * @param touchY - y position of the event, relative to widget
     * @return whether a widget hand was hit
     */
    public boolean checkHandleHit(int touchX, int touchY) {
        // An edge is hit within doubleFramePadding of it when resizeMode allows that axis; with
        // framePadding 8 on a 300 px wide frame, x below 16 hits left and x above 284 hits right.
        hitLeft = touchX < doubleFramePadding && (resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        hitRight = touchX > getWidth() - doubleFramePadding && (resizeMode & AppWidgetProviderInfo.RESIZE_HORIZONTAL) != 0;
        // The vertical bands shift with overflow: overflowTop 20 widens the top band by 20 so part
        // of it stays on screen, and a negative overflowBottom raises the bottom band.
        hitTop = touchY < doubleFramePadding + overflowTop && (resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;
        hitBottom = touchY > getHeight() - doubleFramePadding + overflowBottom && (resizeMode & AppWidgetProviderInfo.RESIZE_VERTICAL) != 0;

        boolean hit = hitLeft || hitRight || hitTop || hitBottom;

        // The snapshot is taken on every check, hit or not.
        widgetWidth = getMeasuredWidth();
        widgetHeight = getMeasuredHeight();
        widgetLeft = getLeft();
        widgetTop = getTop();

        // Only held handles stay visible; animateToCurrentSize restores all four.
        if (hit) {
            handleLeft.setAlpha(hitLeft ? 1.0f : 0.0f);
            handleRight.setAlpha(hitRight ? 1.0f : 0.0f);
            handleTop.setAlpha(hitTop ? 1.0f : 0.0f);
            handleBottom.setAlpha(hitBottom ? 1.0f : 0.0f);
        }

        return hit;
    }

    /**
     * Clamp a resize delta to the drag layer and the minimum frame size.
     *
     * @param deltaX the change in the x-direction
     * @param deltaY the change in the y-direction
     */
    public void applyResizeDelta(int deltaX, int deltaY) {
        // If neither edge of an axis is held, that axis keeps its previous stored delta.
        if (hitLeft) {
            // The left edge may move at most widgetLeft leftwards and must leave a width of 4 x
            // framePadding; widgetLeft 40, width 300 and framePadding 8 clamp deltaX to -40..268.
            this.deltaX = Math.max(-widgetLeft, deltaX);
            this.deltaX = Math.min(widgetWidth - doubleFramePadding * 2, this.deltaX);
        } else if (hitRight) {
            // The right edge stops at the drag layer's width and keeps the same minimum width.
            this.deltaX = Math.min(dragLayer.getWidth() - (widgetLeft + widgetWidth), deltaX);
            this.deltaX = Math.max(-widgetWidth + doubleFramePadding * 2, this.deltaX);
        }

        if (hitTop) {
            this.deltaY = Math.max(-widgetTop, deltaY);
            this.deltaY = Math.min(widgetHeight - doubleFramePadding * 2, this.deltaY);
        } else if (hitBottom) {
            this.deltaY = Math.min(dragLayer.getHeight() - (widgetTop + widgetHeight), deltaY);
            this.deltaY = Math.max(-widgetHeight + doubleFramePadding * 2, this.deltaY);
        }
    }

    /**
     * Resize the widget by a delta.
     *
     * @param deltaX the change in the x-direction
     * @param deltaY the change in the y-direction
     */
    public void resizeBy(int deltaX, int deltaY) {
        resizeWidget(deltaX, deltaY, false);
    }

    /**
     * Resize the widget by a delta, with an option to force a new span.
     *
     * @param deltaX the change in the x-direction
     * @param deltaY the change in the y-direction
     * @param forceNewSpan whether to force a new span
     */
    private void resizeWidget(int deltaX, int deltaY, boolean forceNewSpan) {
        applyResizeDelta(deltaX, deltaY);

        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();

        if (hitLeft) {
            // x and width change by the same delta so the opposite edge stays put; the top edge
            // does the same with y and height.
            lp.x = widgetLeft + this.deltaX;
            lp.width = widgetWidth - this.deltaX;
        } else if (hitRight) {
            lp.width = widgetWidth + this.deltaX;
        }

        if (hitTop) {
            lp.y = widgetTop + this.deltaY;
            lp.height = widgetHeight - this.deltaY;
        } else if (hitBottom) {
            lp.height = widgetHeight + this.deltaY;
        }

        updateCellSpan(forceNewSpan);
        requestLayout();
    }

    // Snaps the dragged frame size to whole cells and tries to resize the widget's span.
    private void updateCellSpan(boolean force) {
        // Cell pitch is one cell plus one gap.
        int cellPitchX = cellLayout.getCellWidth() + cellLayout.getWidthGap();
        int cellPitchY = cellLayout.getCellHeight() + cellLayout.getHeightGap();

        int requestedWidth = deltaX + baseOffsetX;
        int requestedHeight = deltaY + baseOffsetY;

        // E.g. pitch 100, spanX 2 and baseOffsetX 200 with deltaX 70 give 2.7 - 2 = 0.7, which
        // passes 0.66 and rounds to 1; deltaX 60 gives 0.6 and no change.
        float hSpanChange = (requestedWidth * 1.0f / cellPitchX) - spanX;
        float vSpanChange = (requestedHeight * 1.0f / cellPitchY) - spanY;

        int hSpanIncrease;
        int vSpanIncrease;

        // The threshold gives hysteresis: once spanX is 3, deltaX 70 gives -0.3, and the span only
        // steps back once deltaX drops to about 34.
        if (Math.abs(hSpanChange) > .66f) {
            hSpanIncrease = Math.round(hSpanChange);
        } else {
            hSpanIncrease = 0;
        }

        if (Math.abs(vSpanChange) > .66f) {
            vSpanIncrease = Math.round(vSpanChange);
        } else {
            vSpanIncrease = 0;
        }

        int countX = cellLayout.getCountX();
        int countY = cellLayout.getCountY();

        if (force || hSpanIncrease != 0 || vSpanIncrease != 0) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) widgetView.getLayoutParams();

            int spanX = lp.spanX;
            int spanY = lp.spanY;
            // With useTempCoords the temporary cell, where earlier steps of this drag stored the
            // widget, is the starting point.
            int cellX = lp.useTempCoords ? lp.tempCellX : lp.cellX;
            int cellY = lp.useTempCoords ? lp.tempCellY : lp.cellY;

            int cellXIncrease = 0;
            int cellYIncrease = 0;
            int hSpanDelta = 0;
            int vSpanDelta = 0;

            // For the left edge a positive increase means the edge moved right, so the cell moves
            // right and the span shrinks: cellX 2, spanX 3 and increase 1 give cellX 3 and spanX
            // 2. Moving left at cellX 0 changes nothing.
            if (hitLeft) {
                cellXIncrease = Math.max(-cellX, hSpanIncrease);
                cellXIncrease = Math.min(lp.spanX - minSpanX, cellXIncrease);

                hSpanIncrease = Math.min(cellX, hSpanIncrease * -1);
                hSpanIncrease = Math.max(-(lp.spanX - minSpanX), hSpanIncrease);

                hSpanDelta = -hSpanIncrease;
            } else if (hitRight) {
                // The right edge grows only up to the last column and shrinks no further than
                // minSpanX.
                hSpanIncrease = Math.min(countX - (cellX + spanX), hSpanIncrease);
                hSpanIncrease = Math.max(-(lp.spanX - minSpanX), hSpanIncrease);
                hSpanDelta = hSpanIncrease;
            }

            if (hitTop) {
                cellYIncrease = Math.max(-cellY, vSpanIncrease);
                cellYIncrease = Math.min(lp.spanY - minSpanY, cellYIncrease);

                vSpanIncrease = Math.min(cellY, vSpanIncrease * -1);
                vSpanIncrease = Math.max(-(lp.spanY - minSpanY), vSpanIncrease);

                vSpanDelta = -vSpanIncrease;
            } else if (hitBottom) {
                vSpanIncrease = Math.min(countY - (cellY + spanY), vSpanIncrease);
                vSpanIncrease = Math.max(-(lp.spanY - minSpanY), vSpanIncrease);
                vSpanDelta = vSpanIncrease;
            }

            currentDirection[0] = 0;
            currentDirection[1] = 0;

            if (hitLeft || hitRight) {
                spanX += hSpanIncrease;
                cellX += cellXIncrease;
                if (hSpanDelta != 0) {
                    currentDirection[0] = hitLeft ? -1 : 1;
                }
            }
            if (hitTop || hitBottom) {
                spanY += vSpanIncrease;
                cellY += cellYIncrease;
                if (vSpanDelta != 0) {
                    currentDirection[1] = hitTop ? -1 : 1;
                }
            }

            if (force || vSpanDelta != 0 || hSpanDelta != 0) {
                // Forced passes have no fresh direction, so they replay the last one recorded by
                // an unforced change.
                if (force) {
                    currentDirection[0] = lastDirection[0];
                    currentDirection[1] = lastDirection[1];
                } else {
                    lastDirection[0] = currentDirection[0];
                    lastDirection[1] = currentDirection[1];
                }

                // Layout params and tracked spans change only if the cell layout accepts; either
                // way the widget view is laid out again.
                if (cellLayout.tryResizeWidget(cellX, cellY, spanX, spanY, widgetView, currentDirection, force)) {
                    lp.tempCellX = cellX;
                    lp.tempCellY = cellY;
                    lp.spanX = spanX;
                    lp.spanY = spanY;
                    // Tracked spans move by the rounded pixel change, not the real span change, so
                    // the next threshold test starts from the size just requested.
                    this.spanY += vSpanDelta;
                    this.spanX += hSpanDelta;

                    if (!force) {
                        updateWidgetSize(widgetView, launcher, spanX, spanY);
                    }
                }
                widgetView.requestLayout();
            }
        }
    }

    /**
     * Reports the dp size range for a span through the platform's updateAppWidgetSize, with no
     * options bundle, using the shared tempRect.
     */
    static void updateWidgetSize(AppWidgetHostView widgetView, LauncherActivity launcher, int spanX, int spanY) {
        computeWidgetRect(launcher, spanX, spanY, tempRect);
        widgetView.updateAppWidgetSize(null, tempRect.left, tempRect.top, tempRect.right, tempRect.bottom);
    }

    /**
     * Packs min width, min height, max width and max height in dp into left, top, right and
     * bottom, creating a Rect when none is passed.
     */
    public static Rect computeWidgetRect(LauncherActivity launcher, int spanX, int spanY, Rect rect) {
        if (rect == null) {
            rect = new Rect();
        }

        // Each metrics Rect carries cell width in left, cell height in top, width gap in right and
        // height gap in bottom; the results for 0 and 1 serve as landscape and portrait.
        Rect landMetrics = Workspace.getCellMetrics(launcher, 0);
        Rect portMetrics = Workspace.getCellMetrics(launcher, 1);

        float density = launcher.getResources().getDisplayMetrics().density;

        int landCellWidth = landMetrics.left;
        int landCellHeight = landMetrics.top;
        int landWidthGap = landMetrics.right;
        int landHeightGap = landMetrics.bottom;
        int portCellWidth = portMetrics.left;
        int portCellHeight = portMetrics.top;
        int portWidthGap = portMetrics.right;
        int portHeightGap = portMetrics.bottom;

        // Pixels divided by density give dp, truncated by the cast. Example: spanX 2,
        // portCellWidth 80, portWidthGap 16 and density 2 give (160 + 16) / 2 = 88. Min width
        // pairs portrait with min height from landscape, and the max values do the reverse.
        int minWidth = (int) ((portCellWidth * spanX + portWidthGap * (spanX - 1)) / density);
        int minHeight = (int) ((landHeightGap * (spanY - 1) + landCellHeight * spanY) / density);

        int maxWidth = (int) ((landCellWidth * spanX + landWidthGap * (spanX - 1)) / density);
        int maxHeight = (int) ((portHeightGap * (spanY - 1) + portCellHeight * spanY) / density);

        rect.set(minWidth, minHeight, maxWidth, maxHeight);
        return rect;
    }

    /**
     * Forced pass: the cell layout is asked again with the last direction even without a new
     * boundary crossing, and the widget gets no size report.
     */
    public void refreshLayout() {
        updateCellSpan(true);
        requestLayout();
    }

    /**
     * Cancels a pending long press on the widget and marks its cells unoccupied, run later from
     * the view's message queue.
     */
    private class ResizeRunnable implements Runnable {
        public void run() {
            widgetView.cancelLongPress();
            cellLayout.markCellsAsUnoccupiedForView(widgetView);
        }
    }

    /**
     * Call after checkHandleHit for the same drag; base sizes come from the tracked spans, and
     * updateCellSpan adds the deltas to them.
     */
    public void beginResize() {
        int cellPitchX = cellLayout.getCellWidth() + cellLayout.getWidthGap();
        int cellPitchY = cellLayout.getCellHeight() + cellLayout.getHeightGap();

        baseOffsetX = cellPitchX * spanX;
        baseOffsetY = spanY * cellPitchY;

        deltaX = 0;
        deltaY = 0;

        post(new ResizeRunnable());
    }

    /**
     * Requests a layout on every frame so the animated bounds are applied.
     */
    private class ResizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        public void onAnimationUpdate(ValueAnimator animation) {
            requestLayout();
        }
    }

    /**
     * Fits the frame to the widget's content: widget size plus framePadding per side minus the
     * widget padding, in drag-layer coordinates; animate picks a 150 ms transition.
     */
    public void animateToCurrentSize(boolean animate) {
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) getLayoutParams();

        int newWidgetWidth = widgetView.getWidth() + framePadding * 2 - widgetPadding.left - widgetPadding.right;
        int newWidgetHeight = widgetView.getHeight() + framePadding * 2 - widgetPadding.top - widgetPadding.bottom;

        tempLocation[0] = widgetView.getLeft();
        tempLocation[1] = widgetView.getTop();

        dragLayer.mapToDragLayer(cellLayout.getShortcutsAndWidgets(), tempLocation);

        int newWidgetLeft = tempLocation[0] - framePadding + widgetPadding.left;
        int newWidgetTop = tempLocation[1] - framePadding + widgetPadding.top;

        // E.g. drag layer height 1000, top 900 and height 150 give overflowBottom -50; top -20
        // gives overflowTop 20.
        if (newWidgetTop < 0) {
            overflowTop = -newWidgetTop;
        } else {
            overflowTop = 0;
        }

        if (newWidgetTop + newWidgetHeight > dragLayer.getHeight()) {
            overflowBottom = -(newWidgetTop + newWidgetHeight - dragLayer.getHeight());
        } else {
            overflowBottom = 0;
        }

        if (!animate) {
            lp.width = newWidgetWidth;
            lp.height = newWidgetHeight;
            lp.x = newWidgetLeft;
            lp.y = newWidgetTop;

            handleLeft.setAlpha(1.0f);
            handleRight.setAlpha(1.0f);
            handleTop.setAlpha(1.0f);
            handleBottom.setAlpha(1.0f);

            requestLayout();
        } else {
            ObjectAnimator boundsAnimator = AnimatorHelper.createAnimator(lp, this,
                    PropertyValuesHolder.ofInt("width", lp.width, newWidgetWidth),
                    PropertyValuesHolder.ofInt("height", lp.height, newWidgetHeight),
                    PropertyValuesHolder.ofInt("x", lp.x, newWidgetLeft),
                    PropertyValuesHolder.ofInt("y", lp.y, newWidgetTop));

            ObjectAnimator leftAlphaAnimator = AnimatorHelper.createAnimator(handleLeft, "alpha", 1.0f);
            ObjectAnimator rightAlphaAnimator = AnimatorHelper.createAnimator(handleRight, "alpha", 1.0f);
            ObjectAnimator topAlphaAnimator = AnimatorHelper.createAnimator(handleTop, "alpha", 1.0f);
            ObjectAnimator bottomAlphaAnimator = AnimatorHelper.createAnimator(handleBottom, "alpha", 1.0f);

            boundsAnimator.addUpdateListener(new ResizeUpdateListener());

            AnimatorSet animatorSet = AnimatorHelper.createAnimatorSet();

            // Only the handles usable under resizeMode fade in.
            if (resizeMode == AppWidgetProviderInfo.RESIZE_VERTICAL) {
                animatorSet.playTogether(boundsAnimator, topAlphaAnimator, bottomAlphaAnimator);
            } else if (resizeMode == AppWidgetProviderInfo.RESIZE_HORIZONTAL) {
                animatorSet.playTogether(boundsAnimator, leftAlphaAnimator, rightAlphaAnimator);
            } else {
                animatorSet.playTogether(boundsAnimator, leftAlphaAnimator, rightAlphaAnimator, topAlphaAnimator, bottomAlphaAnimator);
            }
            animatorSet.setDuration(150L);
            animatorSet.start();
        }
    }
}
