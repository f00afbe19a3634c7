/*
 * Tracks a group of views laid out on a cell grid and caches the group's outermost cell edges per
 * row and per column, so callers can test which views border the group and shift the group as one.
 * Cell positions live in the shared CellItemIndex spans, so shiftViews and sortBy change data that
 * every holder of that index sees. Edge arrays use -1 for an empty row or column and are refilled
 * by getEdges when the matching dirty flag is set; each mutation here calls invalidateAll. Edge
 * codes are 0 left, 1 top, 2 right and 3 bottom.
 */
package com.android.launcher3;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 跟踪单元格占用情况的类，以便于排序和计算
 */
class CellOccupancy {

  /**
   * 每列最上面一项
   */
  int[] colMinTop;

  /**
   * 每列最底部一项
   */
  int[] colMaxBottom;

  /**
   * 每行最左侧一项
   */
  int[] rowMinLeft;

  /**
   * 每行最右侧一项
   */
  int[] rowMaxRight;

  /**
   * 四边形位置
   */
  Rect bounds;

  /**
   * 是否脏数据标示
   */
  boolean leftDirty;
  boolean rightDirty;
  boolean topDirty;
  boolean bottomDirty;
  boolean boundsDirty;

  final CellLayout layout;
  ArrayList views;
  CellItemIndex itemIndex;

  /**
   * 图标排序比较器
   */
  CellSortComparator sorter;


  /**
   * @param layout 所在的格子布局
   * @param views 需要跟踪的视图，会复制一份
   * @param itemIndex 视图到单元格位置的索引
   */
  public CellOccupancy(CellLayout layout, ArrayList views, CellItemIndex itemIndex) {
    // Row arrays are sized by the layout's row count and column arrays by its column count, so
    // every span must lie inside the layout grid.
    this.layout = layout;
    bounds = new Rect();
    // 每行一项
    rowMinLeft = new int[layout.countY];
    rowMaxRight = new int[layout.countY];
    // 每列一项
    colMinTop = new int[layout.countX];
    colMaxBottom = new int[layout.countX];
    sorter = new CellSortComparator(this);
    // 复制视图列表
    this.views = (ArrayList) views.clone();
    this.itemIndex = itemIndex;
    invalidateAll();
  }

  /**
   * 重置各边缘数组(横向、竖向)，将脏数据标识改为true
   */
  void invalidateAll() {
    for (int i = 0; i < layout.countX; i++) {
      // -1 marks a row or column with no item, and fillEdges treats it as unset.
      colMinTop[i] = -1;
      colMaxBottom[i] = -1;
    }
    for (int i = 0; i < layout.countY; i++) {
      rowMinLeft[i] = -1;
      rowMaxRight[i] = -1;
    }
    leftDirty = true;
    rightDirty = true;
    bottomDirty = true;
    topDirty = true;
    boundsDirty = true;
  }

  /**
   * 按方向填充边缘数组：
   * 0：最左侧
   * 1：顶端
   * 2：最右侧
   * 3：底部
   */
  void fillEdges(int which, int[] edges) {
    // Each view extends the edge of every row or column it spans. Example: a 2 by 2 span at cellX
    // 2, cellY 1 sets the left edge of rows 1 and 2 to 2 unless a smaller value is already there,
    // and their right edge to 4.
    int size = views.size();
    for (int i = 0; i < size; i++) {
      CellSpan cs = itemIndex.spans.get(views.get(i));
      switch (which) {
        case 0:
          int left = cs.cellX;
          for (int y = cs.cellY; y < cs.cellY + cs.spanY; y++) {
            // The edges[y] < 0 test lets the first item replace the -1 marker for minimums;
            // maximums need no such test because any end edge exceeds -1.
            if (left < edges[y] || edges[y] < 0) {
              edges[y] = left;
            }
          }
          break;
        case 2:
          int right = cs.cellX + cs.spanX;
          for (int y = cs.cellY; y < cs.cellY + cs.spanY; y++) {
            if (right > edges[y]) {
              edges[y] = right;
            }
          }
          break;
        case 1:
          int top = cs.cellY;
          for (int x = cs.cellX; x < cs.cellX + cs.spanX; x++) {
            if (top < edges[x] || edges[x] < 0) {
              edges[x] = top;
            }
          }
          break;
        case 3:
          int bottom = cs.cellY + cs.spanY;
          for (int x = cs.cellX; x < cs.cellX + cs.spanX; x++) {
            if (bottom > edges[x]) {
              edges[x] = bottom;
            }
          }
          break;
      }
    }
  }

  /**
   * 判断视图是否与指定方向的边缘相接
   */
  boolean touchesEdge(View v, int touchingEdge) {
    // Tests whether v sits flush against the group on the given side. For 0, v's right edge must
    // equal the group's leftmost cell in a row v spans; for 2, v's left edge must equal the
    // group's right edge; 1 and 3 do the same by column. Example: if the group's left edge in row
    // 1 is 3, a view at cellX 1 with spanX 2 ends at 3 and touches.
    boolean touchesEdge = false;
    CellSpan cs = itemIndex.spans.get(v);
    int[] edges = getEdges(touchingEdge);
    switch (touchingEdge) {
      case 0:
        for (int i = cs.cellY; i < cs.cellY + cs.spanY; i++) {
          if (edges[i] == cs.cellX + cs.spanX) {
            return true;
          }
        }
        break;
      case 1:
        for (int i = cs.cellX; i < cs.cellX + cs.spanX; i++) {
          if (edges[i] == cs.cellY + cs.spanY) {
            return true;
          }
        }
        break;
      case 2:
        for (int i = cs.cellY; i < cs.cellY + cs.spanY; i++) {
          if (edges[i] == cs.cellX) {
            return true;
          }
        }
        break;
      case 3:
        for (int i = cs.cellX; i < cs.cellX + cs.spanX; i++) {
          if (edges[i] == cs.cellY) {
            return true;
          }
        }
        break;
    }
    return touchesEdge;
  }

  /**
   * 按方向平移所有视图的单元格坐标，并重置缓存数据
   */
  void shiftViews(int touchingEdge, int extension) {
    for (View v : (ArrayList<View>) views) {
      CellSpan cs = itemIndex.spans.get(v);
      switch (touchingEdge) {
        case 0:
          // Uses the same codes as the edges: 0 moves left, 2 right, 1 up, and any other value
          // down, each by extension cells, written straight into the shared spans.
          cs.cellX -= extension;
          break;
        case 2:
          cs.cellX += extension;
          break;
        case 1:
          cs.cellY -= extension;
          break;
        default:
          cs.cellY += extension;
          break;
      }
    }
    invalidateAll();
  }

  /**
   * 添加视图
   */
  public void addView(View v) {
    views.add(v);
    invalidateAll();
  }

  /**
   * 计算包含所有视图的矩形
   */
  public Rect getBounds() {
    // Bounds are the union of all spans in cell units; with no views, the rect keeps its previous
    // value.
    if (boundsDirty) {
      boolean boundsUpdated = false;
      for (View v : (ArrayList<View>) views) {
        CellSpan cs = itemIndex.spans.get(v);
        if (!boundsUpdated) {
          bounds.set(cs.cellX, cs.cellY, cs.cellX + cs.spanX, cs.cellY + cs.spanY);
          boundsUpdated = true;
        } else {
          bounds.union(cs.cellX, cs.cellY, cs.cellX + cs.spanX, cs.cellY + cs.spanY);
        }
      }
    }
    return bounds;
  }

  /**
   * Any code other than 0, 1 or 2 returns the bottom edges.
   */
  public int[] getEdges(int which) {
    switch (which) {
      case 0:
        return getMinLefts();
      case 1:
        return getMinTops();
      case 2:
        return getMaxRights();
      default:
        return getMaxBottoms();
    }
  }

  /**
   * 各行最左侧边缘
   */
  public int[] getMinLefts() {
    if (leftDirty) {
      fillEdges(0, rowMinLeft);
    }
    return rowMinLeft;
  }

  public int[] getMaxRights() {
    if (rightDirty) {
      fillEdges(2, rowMaxRight);
    }
    return rowMaxRight;
  }

  public int[] getMinTops() {
    if (topDirty) {
      fillEdges(1, colMinTop);
    }
    return colMinTop;
  }

  public int[] getMaxBottoms() {
    if (bottomDirty) {
      fillEdges(3, colMaxBottom);
    }
    return colMaxBottom;
  }

  /**
   * 按指定方式对图标排序
   */
  public void sortBy(int sortKey) {
    // Sorts the shared index's item list, not this object's views, with the comparator reading
    // sortKey.
    sorter.sortKey = sortKey;
    Collections.sort(itemIndex.items, sorter);
  }
}
