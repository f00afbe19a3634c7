/*
 * Builds the view of an open folder: a vertical column with the folder's title above a frame that
 * bind fills with a new CellLayout. bind computes each item's cellX and cellY from its index in
 * contents, overwriting the stored cells, so only list order decides placement.
 */
package com.android.launcher3;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The open view of a folder: its name above a page of its items.
 */
public class Folder extends LinearLayout {
    private final TextView title;
    /** Holds the folder's CellLayout page. */
    public final FrameLayout content;
    final FolderInfo info;

    public Folder(Context context, FolderInfo info) {
        super(context);
        this.info = info;
        setOrientation(VERTICAL);
        setBackgroundColor(Color.argb(235, 250, 250, 250));
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setTextColor(Color.DKGRAY);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        title.setText(info.title);
        addView(title);
        content = new FrameLayout(context);
        content.setId(ResourceIds.folder_content);
        addView(content);
        setTag(info);
    }

    public void setText(String text) {
        title.setText(text);
    }

    /**
     * Lays the folder's items out on one page, four columns wide, in the order they are stored.
     */
    void bind(LauncherActivity launcher) {
        // Removes the previous page so that binding again does not stack a second page.
        content.removeAllViews();
        CellLayout page = new CellLayout(getContext());
        page.setStyleMode(2);
        // At most four columns and enough rows for every item: 6 items give 4 columns and (6 + 3)
        // / 4 = 2 rows; an empty folder still gets a 1 by 1 grid.
        int columns = Math.max(1, Math.min(4, info.contents.size()));
        int rows = Math.max(1, (info.contents.size() + columns - 1) / columns);
        page.setGridSize(columns, rows);
        page.fixedCellHeight = launcher.getGridMetrics().cellHeight;
        content.addView(page, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < info.contents.size(); i++) {
            ShortcutInfo item = info.contents.get(i);
            // Fills rows left to right: with 4 columns the item at index 5 goes to cell (1, 1).
            item.cellX = i % columns;
            item.cellY = i / columns;
            BubbleTextView v = launcher.createShortcut(item);
            page.addViewToCellLayout(v, -1, (int) item.id, new CellLayout.LayoutParams(item.cellX, item.cellY, 1, 1), true);
        }
    }
}
