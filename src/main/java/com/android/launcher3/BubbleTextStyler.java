/*
 * Applies per-context label and icon styling to launcher icons and draws a fading grid of
 * crosshairs over a cell layout. styleMode selects which group of SettingsState values
 * getIconScale and applyStyle read: 0 desktop, 1 dock, 2 folder, 3 drawer. startCrosshairAnimation
 * must run before showCrosshairs or hideCrosshairs do anything. Its CrosshairUpdateListener writes
 * crosshairAlpha and invalidates the layout, whose drawing pass then calls drawCrosshairs.
 * setOffset moves the point from which each crosshair's distance fade is measured.
 */
package com.android.launcher3;

import android.animation.TimeInterpolator;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.android.launcher3.settings.SettingsState;

/**
 * 桌面图标样式
 */
public class BubbleTextStyler {

  /**
   * Owning layout. It supplies resources, padding and the activity context, and is invalidated on
   * each crosshair animation frame.
   */
  CellLayout layout;

  /**
   * 图标对应样式
   */
  int styleMode = 0;

  /**
   * Loaded only in startCrosshairAnimation, and only when crosshairs are enabled in settings;
   * drawCrosshairs relies on it being set whenever crosshairAlpha is positive.
   */
  private Drawable crosshairs = null;

  /**
   * Animation progress from 0 to 1, written by CrosshairUpdateListener; it multiplies every
   * crosshair's alpha.
   */
  float crosshairAlpha = 0;

  /**
   * Reused for the distance computation of each crosshair, so drawing allocates no points.
   */
  private final PointF tmpPoint = new PointF();

  private ValueFadeAnimator crosshairAnimator = null;

  /**
   * Reference point for the distance fade; crosshairs 600 px or more from it are not drawn.
   */
  private final Point offset = new Point();

  /**
   * @param layout 应用容器
   */
  public BubbleTextStyler(CellLayout layout) {
    this.layout = layout;
  }

  /**
   * 十字架动画
   *
   * @param interpolator 插值器
   */
  public void startCrosshairAnimation(TimeInterpolator interpolator) {
    // When the setting is off, nothing is loaded and no animator exists, so show and hide stay
    // no-ops and the alpha stays at 0.
    if (!SettingsState.getInstance().crosshairsEnabled) {
      return;
    }
    crosshairs = layout.getResources().getDrawable(DrawableRes.gardening_crosshairs);
    // Each call replaces both the drawable and the animator, which fades the value between 0 and
    // 1.
    crosshairAnimator = new ValueFadeAnimator(layout, 600, 0f, 1f);
    crosshairAnimator.getAnimator().addUpdateListener(new CrosshairUpdateListener(this));
    crosshairAnimator.getAnimator().setInterpolator(interpolator);
  }

  /**
   * 十字架绘制
   *
   * @param canvas 画布
   * @param cellCountX 屏幕图标数量[列]
   * @param cellCountY 屏幕图标数量[行]
   * @param cellWidth 单元格宽度
   * @param cellHeight 单元格高度
   * @param extraHorizontalSpace 水平间距
   * @param extraVerticalSpace 垂直间距
   */
  public void drawCrosshairs(Canvas canvas, int cellCountX, int cellCountY,
      int cellWidth, int cellHeight ,int extraHorizontalSpace, int extraVerticalSpace) {
    // Skips all work until the animator has raised the alpha above zero, so the drawable is not
    // read before it is loaded.
    if (crosshairAlpha <= 0) {
      return;
    }
    Drawable d = crosshairs;
    int width = d.getIntrinsicWidth();
    int height = d.getIntrinsicHeight();

    // Centers the first crosshair on the midpoint of the gap before the first cell, half the extra
    // spacing left of the padding edge.
    int startX = layout.getPaddingLeft() - extraHorizontalSpace/2 - width/2;
    // The inclusive bounds draw cellCountX + 1 by cellCountY + 1 crosshairs, one at every
    // grid-line crossing, including the outer edges.
    for (int x = 0; x <= cellCountX; x++) {
      int startY = layout.getPaddingTop() - extraVerticalSpace/2 - height/2;
      for (int y = 0; y <= cellCountY; y++) {
        tmpPoint.set(startX - offset.x, startY - offset.y);
        // Fade falls off linearly with distance from offset and is capped at 0.4. At 100 px, (600
        // - 100) * 0.002 = 1.0 is capped to 0.4; at 500 px it is 0.2; at 600 px or more it is zero
        // or less and the crosshair is skipped.
        float crosshairFade = Math.min(0.4f, (600 - tmpPoint.length()) * 0.002f);
        if (crosshairFade > 0) {
          d.setBounds(startX, startY, startX + width, startY + height);
          // Example: a fade of 0.4 at full animation progress gives 0.4 * 255 * 1 = 102.
          d.setAlpha((int) (crosshairFade * 255 * crosshairAlpha));
          d.draw(canvas);
        }
        startY += cellHeight + extraVerticalSpace;
      }
      startX += cellWidth + extraHorizontalSpace;
    }
  }

  /**
   * Sets the fade center in the same pixel coordinates as the crosshair positions.
   */
  public void setOffset(int x, int y) {
    offset.set(x, y);
  }

  /**
   * 显示十字架动画
   */
  public void showCrosshairs() {
    if (crosshairAnimator != null) {
      crosshairAnimator.animateIn();
    }
  }

  /**
   * 隐藏十字架动画
   */
  public void hideCrosshairs() {
    if (crosshairAnimator != null) {
      crosshairAnimator.animateOut();
    }
  }

  /**
   * 获取图标绘制缩放值
   *
   * @return 缩放值
   */
  public float getIconScale() {
    float textScale = 1f;
    // Settings store percentages, so 120 becomes a scale of 1.2; any mode other than 0 to 3 keeps
    // 1.
    if (styleMode == 0) {
      textScale = SettingsState.getInstance().desktopIconScale / 100.0f;
    } else if (styleMode == 2) {
      textScale = SettingsState.getInstance().folderIconScale / 100.0f;
    } else if (styleMode == 1) {
      textScale = SettingsState.getInstance().dockIconScalePercent / 100.0f;
    } else if (styleMode == 3) {
      textScale = SettingsState.getInstance().drawerIconScale / 100.0f;
    }
    return textScale;
  }

  /**
   * 设置当前图标样式
   */
  public void setStyleMode(int styleMode) {
    this.styleMode = styleMode;
  }

  /**
   * Folder label styling, also used by applyStyle in mode 2. Text size comes from AppFileManager's
   * grid metrics rather than the activity's; for example, 40 px at a folderLabelSize of 150 gives
   * 60 px.
   */
  public static void applyFolderTextStyle(BubbleTextView btv) {
    btv.setTextColor(SettingsState.getInstance().folderLabelColor);
    btv.setShadowsEnabled(SettingsState.getInstance().folderLabelShadow);
    LauncherUtils.setSingleLineMode(btv, SettingsState.getInstance().folderLabelSingleLine);
    // 字体设置
    FontManager.getInstance().applyFont(btv, SettingsState.getInstance().folderLabelFont);
    // 设置文字尺寸
    btv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
        (AppFileManager.getInstance().gridMetrics.iconTextSizePx * SettingsState.getInstance().folderLabelSize) / 100);
    if (!SettingsState.getInstance().folderLabelsVisible) {
      btv.setTextVisibility(false);
    } else {
      btv.setTextVisibility(true);
    }
  }

  /**
   * Scales the whole view about its pivot by the folder icon percentage, so 80 gives 0.8 on both
   * axes.
   */
  public static void applyFolderIconScale(BubbleTextView btv) {
    float iconScale = SettingsState.getInstance().folderIconScale / 100.0f;
    btv.setScaleX(iconScale);
    btv.setScaleY(iconScale);
  }

  /**
   * 按当前样式模式设置图标文字样式
   */
  public void applyStyle(View v) {
    // Requires the layout's context to be a LauncherActivity; any other context makes this cast
    // throw.
    LauncherActivity activity = (LauncherActivity) layout.getContext();
    GridMetrics m = activity.getGridMetrics();
    if (v instanceof BubbleTextView) {
      BubbleTextView btv = (BubbleTextView) v;

      // Each mode sets color, shadow, line mode and font, plus a text size of iconTextSizePx times
      // that mode's label size percent, divided by 100.
      if (styleMode == 0) {
        btv.setTextColor(SettingsState.getInstance().desktopLabelColor);
        btv.setShadowsEnabled(SettingsState.getInstance().desktopLabelShadow);
        LauncherUtils.setSingleLineMode(btv, SettingsState.getInstance().desktopLabelSingleLine);
        // 字体设置
        FontManager.getInstance().applyFont(btv, SettingsState.getInstance().desktopLabelFont);
        // 设置文字尺寸
        btv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            (m.iconTextSizePx * SettingsState.getInstance().desktopLabelSize) / 100);
      } else if (styleMode == 2) {

        applyFolderTextStyle(btv);
      } else if (styleMode == 1) {

        btv.setTextColor(SettingsState.getInstance().dockLabelColor);
        btv.setShadowsEnabled(SettingsState.getInstance().dockLabelShadow);
        LauncherUtils.setSingleLineMode(btv, SettingsState.getInstance().dockLabelSingleLine);
        // 字体设置
        FontManager.getInstance().applyFont(btv, SettingsState.getInstance().dockLabelFont);
        // 设置文字尺寸
        btv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            (m.iconTextSizePx * SettingsState.getInstance().dockLabelSize) / 100);
      } else if (styleMode == 3) {

        btv.setTextColor(SettingsState.getInstance().drawerLabelColor);
        btv.setShadowsEnabled(SettingsState.getInstance().drawerLabelShadow);
        LauncherUtils.setSingleLineMode(btv, SettingsState.getInstance().drawerLabelSingleLine);
        // 字体设置
        FontManager.getInstance().applyFont(btv, SettingsState.getInstance().drawerLabelFont);
        // 设置文字尺寸
        btv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            (m.iconTextSizePx * SettingsState.getInstance().drawerLabelSize) / 100);
      }

      // && binds tighter than ||, so the label is hidden only when the current mode's own
      // visibility setting is off.
      if (styleMode == 0 && !SettingsState.getInstance().desktopLabelsVisible
          || styleMode == 2 && !SettingsState.getInstance().folderLabelsVisible
          || styleMode == 1 && !SettingsState.getInstance().dockLabelsVisible
          || styleMode == 3 && !SettingsState.getInstance().drawerLabelsVisible) {
        btv.setTextVisibility(false);
      } else {
        btv.setTextVisibility(true);
      }
    } else if (v instanceof FolderIcon) {
      FolderIcon fi = (FolderIcon) v;

      // Folder icons restyle only their label, and only in modes 0 and 1; in other modes the label
      // keeps its current style.
      if (styleMode == 0) {
        fi.label.setTextColor(SettingsState.getInstance().desktopLabelColor);
        fi.label.setShadowsEnabled(SettingsState.getInstance().desktopLabelShadow);
        LauncherUtils.setSingleLineMode(fi.label, SettingsState.getInstance().desktopLabelSingleLine);
        // 字体设置
        FontManager.getInstance().applyFont(fi.label, SettingsState.getInstance().desktopLabelFont);
        // 设置文字尺寸
        fi.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            (m.iconTextSizePx * SettingsState.getInstance().desktopLabelSize) / 100);
      } else if (styleMode == 1) {
        fi.label.setTextColor(SettingsState.getInstance().dockLabelColor);
        fi.label.setShadowsEnabled(SettingsState.getInstance().dockLabelShadow);
        LauncherUtils.setSingleLineMode(fi.label, SettingsState.getInstance().dockLabelSingleLine);
        // 字体设置
        FontManager.getInstance().applyFont(fi.label, SettingsState.getInstance().dockLabelFont);
        // 设置文字尺寸
        fi.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
            (m.iconTextSizePx * SettingsState.getInstance().dockLabelSize) / 100);
      }

      // In modes 2 and 3 this always makes the folder label visible, since neither mode appears in
      // the condition.
      if (styleMode == 1 && !SettingsState.getInstance().dockLabelsVisible
          || styleMode == 0 && !SettingsState.getInstance().desktopLabelsVisible) {
        fi.setTextVisible(false);
      } else {
        fi.setTextVisible(true);
      }
    }
  }

  public boolean isDockStyle() {
    return styleMode == 1;
  }
}
