package com.android.launcher3;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Lays its children out side by side as pages, one screen wide each, and moves between them on
 * a horizontal swipe.
 */
public class PagedView extends ViewGroup {
    /**
     * Index of the shown page. snapToPage keeps it between 0 and the last page, and at 0 when
     * there are no pages.
     */
    protected int currentPage;
    private int pageSpacing;
    private float downX;
    private float downY;
    private boolean paging;
    private final int touchSlop;

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPageSpacing(int spacing) {
        pageSpacing = spacing;
        requestLayout();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return getChildCount();
    }

    public View getPageAt(int index) {
        return getChildAt(index);
    }

    public void snapToPage(int page) {
        // The target is clamped, so a swipe past either end stays put. With no pages,
        // getChildCount() - 1 is -1 and the target becomes 0.
        int target = Math.max(0, Math.min(page, getChildCount() - 1));
        boolean changed = target != currentPage;
        currentPage = target;
        // Pages sit one width plus spacing apart: page 2 at width 1080 and spacing 20 scrolls to
        // 2200.
        scrollTo(target * (getWidth() + pageSpacing), 0);
        if (changed) {
            onPageChanged(target);
        }
    }

    protected void onPageChanged(int page) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(Math.max(0, childWidth), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(Math.max(0, childHeight), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Same stride as snapToPage. For width 1080 and spacing 20, page 1 starts 1100 px in,
            // plus the left padding.
            int left = i * (width + pageSpacing) + getPaddingLeft();
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
        }
        // Re-applies the scroll so the current page stays in view after a size change.
        scrollTo(currentPage * (width + pageSpacing), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                paging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a one-finger move past the touch slop that is more sideways than vertical
                // starts paging. From then on, returning true takes the gesture from the children.
                if (ev.getPointerCount() == 1 && Math.abs(ev.getX() - downX) > touchSlop
                        && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
                    paging = true;
                }
                break;
        }
        return paging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - downX;
                if (ev.getPointerCount() == 1 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    // A leftward swipe (negative dx) goes to the next page. The page changes only
                    // when the finger lifts; the pages do not follow the finger.
                    snapToPage(dx < 0 ? currentPage + 1 : currentPage - 1);
                }
                paging = false;
                return true;
        }
        return true;
    }
}
