package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;

/**
 * A grid of countX by countY cells holding shortcuts, folders and widgets; used for workspace
 * pages, the dock, folder pages and the app drawer.
 */
public class CellLayout extends ViewGroup {
    public int countX;
    public int countY;
    int cellWidth;
    int cellHeight;
    int widthGap;
    int heightGap;
    /** Cell height used when the layout is measured without a height limit (a scrolling list). */
    int fixedCellHeight;
    boolean[][] occupied;
    private final ShortcutsAndWidgetsContainer shortcutsAndWidgets;
    private final ClickShadowView clickShadow;
    final BubbleTextStyler styler;

    public CellLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        clickShadow = new ClickShadowView(context);
        addView(clickShadow);
        shortcutsAndWidgets = new ShortcutsAndWidgetsContainer(context, this);
        addView(shortcutsAndWidgets);
        styler = new BubbleTextStyler(this);
        styler.startCrosshairAnimation(new DecelerateInterpolator());
        // A 1x1 grid, so occupied exists before the first real setGridSize.
        setGridSize(1, 1);
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        // A fresh array; x must be at least 1, since onMeasure divides by countX (and by countY
        // unless the height is unspecified).
        occupied = new boolean[x][y];
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            markCellsForView(shortcutsAndWidgets.getChildAt(i), true);
        }
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    public int getCellWidth() {
        return cellWidth;
    }

    public int getCellHeight() {
        return cellHeight;
    }

    public int getWidthGap() {
        return widthGap;
    }

    public int getHeightGap() {
        return heightGap;
    }

    public void setStyleMode(int mode) {
        styler.setStyleMode(mode);
    }

    public ShortcutsAndWidgetsContainer getShortcutsAndWidgets() {
        return shortcutsAndWidgets;
    }

    public boolean addViewToCellLayout(View child, int index, int childId, LayoutParams params, boolean markCells) {
        // A placement outside the grid is refused and nothing is added.
        if (params.cellX < 0 || params.cellY < 0 || params.cellX + params.spanX > countX
                || params.cellY + params.spanY > countY) {
            return false;
        }
        child.setId(childId);
        styler.applyStyle(child);
        // The context must be a LauncherActivity. Icon size is the grid icon width times the
        // style's scale: 96 and 0.75 give 72.
        int iconSize = (int) (((LauncherActivity) getContext()).getGridMetrics().iconWidth * styler.getIconScale());
        if (child instanceof BubbleTextView) {
            ((BubbleTextView) child).setIconSize(iconSize);
        } else if (child instanceof FolderIcon) {
            ((FolderIcon) child).setIconSize(iconSize);
        }
        shortcutsAndWidgets.addView(child, index, params);
        // With markCells false the view's cells stay free.
        if (markCells) {
            markCellsForView(child, true);
        }
        return true;
    }

    public void removeItemView(View child) {
        // Cells are freed at the view's current position, temporary or real.
        markCellsForView(child, false);
        shortcutsAndWidgets.removeView(child);
    }

    /** A resize starts from the real cell positions of every item. */
    public void attachWidgetView(View widgetView) {
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            ((LayoutParams) shortcutsAndWidgets.getChildAt(i).getLayoutParams()).useTempCoords = false;
        }
    }

    public void markCellsAsUnoccupiedForView(View view) {
        markCellsForView(view, false);
    }

    private void markCellsForView(View view, boolean value) {
        // Views with other layout params are ignored.
        if (view == null || !(view.getLayoutParams() instanceof LayoutParams)) {
            return;
        }
        LayoutParams lp = (LayoutParams) view.getLayoutParams();
        // The temporary position counts while a resize preview is shown.
        int x0 = lp.useTempCoords ? lp.tempCellX : lp.cellX;
        int y0 = lp.useTempCoords ? lp.tempCellY : lp.cellY;
        // Clamped to the grid: cells outside it are skipped instead of throwing.
        for (int x = Math.max(0, x0); x < x0 + lp.spanX && x < countX; x++) {
            for (int y = Math.max(0, y0); y < y0 + lp.spanY && y < countY; y++) {
                occupied[x][y] = value;
            }
        }
    }

    /** Finds the first vacant area of the given span, row by row; false when none. */
    public boolean findCellForSpan(int[] cell, int spanX, int spanY) {
        // Top row first, then left to right; a span larger than the grid returns false at once.
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                boolean free = true;
                for (int i = x; i < x + spanX && free; i++) {
                    for (int j = y; j < y + spanY && free; j++) {
                        free = !occupied[i][j];
                    }
                }
                if (free) {
                    cell[0] = x;
                    cell[1] = y;
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tries to give resizeView the cell rectangle asked for. Items in the way are pushed as one
     * group, in the resize direction, through CellOccupancy; the push fails when the group would
     * leave the grid. On success the pushed items get temporary cell positions.
     */
    public boolean tryResizeWidget(int cellX, int cellY, int spanX, int spanY, View resizeView,
            int[] direction, boolean commit) {
        CellItemIndex index = new CellItemIndex();
        ArrayList<View> inTheWay = new ArrayList<View>();
        // Cell units with exclusive right and bottom: cell (1,2) spanning 2x1 is (1,2,3,3).
        Rect target = new Rect(cellX, cellY, cellX + spanX, cellY + spanY);
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View v = shortcutsAndWidgets.getChildAt(i);
            if (v == resizeView) {
                continue;
            }
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            // Starts from the temporary positions, so each resize step continues from the previous
            // preview.
            CellSpan cs = new CellSpan(lp.useTempCoords ? lp.tempCellX : lp.cellX,
                    lp.useTempCoords ? lp.tempCellY : lp.cellY, lp.spanX, lp.spanY);
            index.add(v, cs);
            if (Rect.intersects(target, spanRect(cs))) {
                inTheWay.add(v);
            }
        }
        if (!inTheWay.isEmpty()) {
            // Items in the way with no direction to push them means failure.
            if (direction[0] == 0 && direction[1] == 0) {
                return false;
            }
            // The horizontal direction is checked first and wins when both are set; the code 0 to
            // 3 selects the edge for shiftViews.
            int edge = direction[0] < 0 ? 0 : direction[0] > 0 ? 2 : direction[1] < 0 ? 1 : 3;
            CellOccupancy group = new CellOccupancy(this, inTheWay, index);
            // The group moves one cell per step until it clears the target and every other item.
            while (Rect.intersects(target, group.getBounds()) || overlapsOthers(group, index)) {
                group.shiftViews(edge, 1);
                Rect b = group.getBounds();
                // Failing here writes no layout params; they change only after the loop.
                if (b.left < 0 || b.top < 0 || b.right > countX || b.bottom > countY) {
                    return false;
                }
                for (View v : index.items) {
                    // Items the moved group now overlaps join it and move with it from then on.
                    if (!group.views.contains(v) && overlapsGroup(v, group, index)) {
                        group.addView(v);
                    }
                }
            }
        }
        // Every other item gets the position held in the index, moved or not.
        for (View v : index.items) {
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            CellSpan cs = index.spans.get(v);
            lp.tempCellX = cs.cellX;
            lp.tempCellY = cs.cellY;
            lp.useTempCoords = true;
        }
        LayoutParams rlp = (LayoutParams) resizeView.getLayoutParams();
        rlp.useTempCoords = true;
        shortcutsAndWidgets.requestLayout();
        return true;
    }

    private boolean overlapsOthers(CellOccupancy group, CellItemIndex index) {
        for (View v : index.items) {
            if (!group.views.contains(v) && overlapsGroup(v, group, index)) {
                return true;
            }
        }
        return false;
    }

    private boolean overlapsGroup(View v, CellOccupancy group, CellItemIndex index) {
        Rect r = spanRect(index.spans.get(v));
        for (Object o : group.views) {
            if (Rect.intersects(r, spanRect(index.spans.get(o)))) {
                return true;
            }
        }
        return false;
    }

    private static Rect spanRect(CellSpan cs) {
        return new Rect(cs.cellX, cs.cellY, cs.cellX + cs.spanX, cs.cellY + cs.spanY);
    }

    /**
     * Makes the temporary positions of a finished resize the real ones and returns the views
     * whose cell or span changed.
     */
    public ArrayList<View> commitTempPlacement() {
        // Every view using temporary coordinates is reported, even when its cell is unchanged.
        ArrayList<View> changed = new ArrayList<View>();
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            View v = shortcutsAndWidgets.getChildAt(i);
            LayoutParams lp = (LayoutParams) v.getLayoutParams();
            if (lp.useTempCoords) {
                lp.cellX = lp.tempCellX;
                lp.cellY = lp.tempCellY;
                lp.useTempCoords = false;
                changed.add(v);
            }
        }
        // Occupancy is rebuilt from scratch, as the temporary positions replaced the real ones.
        occupied = new boolean[countX][countY];
        for (int i = 0; i < shortcutsAndWidgets.getChildCount(); i++) {
            markCellsForView(shortcutsAndWidgets.getChildAt(i), true);
        }
        return changed;
    }

    /** Shows the click shadow of a pressed icon, or hides it when icon is null. */
    public void setPressedIcon(BubbleTextView icon, Bitmap shadow) {
        if (icon == null || shadow == null) {
            // Cancelled so a running fade-in does not carry on over a hidden shadow.
            clickShadow.animate().cancel();
            clickShadow.setBitmap(null);
        } else if (clickShadow.setBitmap(shadow)) {
            clickShadow.alignWith(icon, shortcutsAndWidgets);
            clickShadow.fadeIn();
        }
    }

    public int getExtraShadowSize() {
        return clickShadow.getExtraSize();
    }

    public void showCrosshairs(boolean show) {
        if (show) {
            styler.showCrosshairs();
        } else {
            styler.hideCrosshairs();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int hPad = getPaddingLeft() + getPaddingRight();
        int vPad = getPaddingTop() + getPaddingBottom();
        // Integer division drops the remainder: 1000 pixels in 3 columns give 333 each, 1 pixel
        // unused.
        cellWidth = Math.max(0, (width - hPad) / countX);
        // Unspecified height, as in a scroll view: the layout grows to fit, e.g. 3 rows of 150
        // pixels plus padding.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            cellHeight = fixedCellHeight;
            height = cellHeight * countY + vPad;
        } else {
            cellHeight = Math.max(0, (height - vPad) / countY);
        }
        // Gaps are always 0 in this layout.
        widthGap = 0;
        heightGap = 0;
        shortcutsAndWidgets.setCellDimensions(cellWidth, cellHeight, widthGap, heightGap);
        shortcutsAndWidgets.measure(
                MeasureSpec.makeMeasureSpec(Math.max(0, width - hPad), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.max(0, height - vPad), MeasureSpec.EXACTLY));
        // The click shadow covers the whole layout including padding; the items get only the inner
        // area.
        clickShadow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        clickShadow.layout(0, 0, r - l, b - t);
        shortcutsAndWidgets.layout(getPaddingLeft(), getPaddingTop(),
                r - l - getPaddingRight(), b - t - getPaddingBottom());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawn before the children, so the crosshairs stay beneath the icons.
        styler.drawCrosshairs(canvas, countX, countY, cellWidth, cellHeight, widthGap, heightGap);
        super.dispatchDraw(canvas);
    }

    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int cellX;
        public int cellY;
        public int spanX = 1;
        public int spanY = 1;
        public int tempCellX;
        public int tempCellY;
        public boolean useTempCoords;
        /**
         * Pixel offset of the child inside the container, set by setup.
         */
        int x;
        int y;

        public LayoutParams(int cellX, int cellY, int spanX, int spanY) {
            // Placeholder size; setup replaces it with the span's pixel size.
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.spanX = spanX;
            this.spanY = spanY;
        }

        void setup(int cellWidth, int cellHeight, int widthGap, int heightGap) {
            int cx = useTempCoords ? tempCellX : cellX;
            int cy = useTempCoords ? tempCellY : cellY;
            // Span 2 with 200-pixel cells, no gap and no margins gives 400 pixels.
            width = spanX * cellWidth + (spanX - 1) * widthGap - leftMargin - rightMargin;
            height = spanY * cellHeight + (spanY - 1) * heightGap - topMargin - bottomMargin;
            // The temporary cell is used while set: cell 3 with 200-pixel cells starts at 600 plus
            // the left margin.
            x = cx * (cellWidth + widthGap) + leftMargin;
            y = cy * (cellHeight + heightGap) + topMargin;
        }
    }
}
