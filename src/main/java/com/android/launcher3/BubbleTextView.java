package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * An icon with its label below, for apps and shortcuts on the desktop, in the dock, in folders
 * and in the drawer. Draws an unread counter badge when one is set.
 */
public class BubbleTextView extends TextView {
    private Bitmap iconBitmap;
    private int iconSize;
    private int counter;
    private boolean textVisible = true;
    private final Paint badgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BubbleTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        setIncludeFontPadding(false);
        setMaxLines(2);
        setEllipsize(android.text.TextUtils.TruncateAt.END);
    }

    /**
     * The tag is set first: updateIconState reads the icon from the tag, not from the bitmap
     * passed in.
     */
    public void applyFromShortcutInfo(ShortcutInfo info, IconCache iconCache) {
        setTag(info);
        setText(info.title);
        setIconBitmap(info.getIcon(iconCache));
    }

    public void applyFromApplicationInfo(AppInfo info) {
        setTag(info);
        setText(info.title);
        setIconBitmap(info.iconBitmap);
    }

    void setIconSize(int size) {
        iconSize = size;
        updateIconState();
    }

    private void setIconBitmap(Bitmap bitmap) {
        iconBitmap = bitmap;
        updateIconState();
    }

    /** Rebuilds the top drawable from the item's current icon at the current size. */
    public void updateIconState() {
        Object tag = getTag();
        if (tag instanceof ShortcutInfo) {
            // The item's current icon replaces whatever bitmap was set.
            iconBitmap = ((ShortcutInfo) tag).getIcon(AppFileManager.getInstance().getIconCache());
        } else if (tag instanceof AppInfo) {
            iconBitmap = ((AppInfo) tag).iconBitmap;
        }
        if (iconBitmap == null) {
            setCompoundDrawables(null, null, null, null);
            return;
        }
        FastBitmapDrawable d = new FastBitmapDrawable(iconBitmap);
        // A size of 0 means none set, and the bitmap's own width is used; bounds are square, so a
        // non-square bitmap is stretched.
        int size = iconSize > 0 ? iconSize : iconBitmap.getWidth();
        d.setBounds(0, 0, size, size);
        setCompoundDrawables(null, d, null, null);
    }

    public Drawable getIcon() {
        // Index 1 is the top drawable, the only one this view sets.
        return getCompoundDrawables()[1];
    }

    public void setShadowsEnabled(boolean enabled) {
        // No shadow while the label is hidden, or a shadow would show without text.
        if (enabled && textVisible) {
            setShadowLayer(4f, 0f, 2f, 0xCC000000);
        } else {
            setShadowLayer(0f, 0f, 0f, 0);
        }
    }

    /** Hides the label by making it transparent, so the icon keeps its place. */
    public void setTextVisibility(boolean visible) {
        textVisible = visible;
        int color = getCurrentTextColor();
        // Only the alpha byte changes: 0xFF336699 hides as 0x00336699 and shows again as
        // 0xFF336699. A partly transparent color comes back fully opaque.
        setTextColor(visible ? (color | 0xFF000000) : (color & 0x00FFFFFF));
        if (!visible) {
            setShadowLayer(0f, 0f, 0f, 0);
        }
    }

    public void setCounter(int count) {
        counter = count;
        // A count of 0 or less draws no badge.
        invalidate();
    }

    public int getCounter() {
        return counter;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only icons inside a cell layout get a press shadow; events still reach super in every
        // case.
        CellLayout layout = getParent() instanceof ShortcutsAndWidgetsContainer
                ? ((ShortcutsAndWidgetsContainer) getParent()).layout : null;
        if (layout != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // The shadow is null for an icon without a bitmap, and setPressedIcon then
                    // hides the shadow.
                    layout.setPressedIcon(this, createPressShadow(layout.getExtraShadowSize()));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    layout.setPressedIcon(null, null);
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /** The icon's shape filled with black, with room for the blur around it. */
    private Bitmap createPressShadow(int extra) {
        Drawable icon = getIcon();
        if (iconBitmap == null || icon == null) {
            return null;
        }
        // The drawn bounds are used, not the bitmap size, so the shadow matches the icon on
        // screen.
        int w = icon.getBounds().width();
        int h = icon.getBounds().height();
        // At least 1 pixel each way, as createBitmap rejects zero sizes.
        Bitmap b = Bitmap.createBitmap(Math.max(1, w + extra), Math.max(1, h + extra), Bitmap.Config.ARGB_8888);
        Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
        // SRC_IN keeps only the icon's alpha and fills it with black, giving its silhouette.
        p.setColorFilter(new PorterDuffColorFilter(Color.BLACK, PorterDuff.Mode.SRC_IN));
        // Centered in the larger bitmap: extra 10 and w 48 give a 58-pixel bitmap with the icon at
        // 5 to 53.
        new Canvas(b).drawBitmap(iconBitmap, null, new Rect(extra / 2, extra / 2, extra / 2 + w, extra / 2 + h), p);
        return b;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable icon = getIcon();
        if (counter > 0 && icon != null) {
            // At least 8 pixels, else a sixth of the icon: a 96-pixel icon in a 120-pixel view
            // gives radius 16 and cx = 108 - 8 = 100.
            float radius = Math.max(8f, icon.getBounds().width() / 6f);
            // The canvas follows the label's scroll; the badge stays over the icon.
            float cx = getScrollX() + (getWidth() + icon.getBounds().width()) / 2f - radius / 2f;
            // The circle's top touches the top padding edge.
            float cy = getScrollY() + getPaddingTop() + radius;
            badgePaint.setColor(Color.RED);
            canvas.drawCircle(cx, cy, radius, badgePaint);
            badgePaint.setColor(Color.WHITE);
            badgePaint.setTextSize(radius * 1.2f);
            badgePaint.setTextAlign(Paint.Align.CENTER);
            // The baseline sits 0.4 radius below the center so the digits look vertically
            // centered.
            canvas.drawText(String.valueOf(counter), cx, cy + radius * 0.4f, badgePaint);
        }
    }
}
