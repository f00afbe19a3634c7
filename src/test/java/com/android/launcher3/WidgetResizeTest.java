/*
 * Tests widget placement, the widget's long-press menu and resizing on the first desktop page.
 * Each test seeds the database with placeWidget, and sometimes a shortcut, before
 * ItemMenuTest.start launches the launcher. It then finds the single widget with widgetView and
 * reads its cell position through lp. dragRightHandle opens the resize frame from the menu and
 * feeds synthetic touches to the drag layer, and ItemMenuTest.restart checks what was saved. setUp
 * resets shared singletons so a previous test's state does not leak in.
 */
package com.android.launcher3;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetResizeTest {

    /** Registers a provider, binds widget id to it and adds its row on page 0 (before the start). */
    static void placeWidget(int id, String pkg, int x, int y, int spanX, int spanY) {
        AppWidgetProviderInfo p = new AppWidgetProviderInfo();
        p.provider = new ComponentName(pkg, pkg + ".ClockWidget");
        // Binding the id in the shadow AppWidgetManager lets the host resolve it to this provider
        // while the launcher loads.
        shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication())).addBoundWidget(id, p);
        LauncherAppWidgetInfo info = new LauncherAppWidgetInfo(id, p.provider);
        info.spanX = spanX;
        info.spanY = spanY;
        // Writes the row into the desktop container on screen 0 at cell x,y with the spans set
        // above.
        IconUtilsHelper.addItemToDatabase(RuntimeEnvironment.getApplication(), info, ItemInfo.CONTAINER_DESKTOP, 0, x, y);
    }

    /**
     * Returns null when page 0 holds no widget. The assertion inside the loop fails if there are
     * two, so a test never reads the wrong one.
     */
    static LauncherAppWidgetHostView widgetView(LauncherActivity l) {
        ShortcutsAndWidgetsContainer c = ((CellLayout) l.getWorkspace().getPageAt(0)).getShortcutsAndWidgets();
        LauncherAppWidgetHostView found = null;
        for (int i = 0; i < c.getChildCount(); i++) {
            if (c.getChildAt(i) instanceof LauncherAppWidgetHostView) {
                assertNull("one widget", found);
                found = (LauncherAppWidgetHostView) c.getChildAt(i);
            }
        }
        return found;
    }

    /**
     * Throws ClassCastException if the view is not laid out by a CellLayout.
     */
    static CellLayout.LayoutParams lp(View v) {
        return (CellLayout.LayoutParams) v.getLayoutParams();
    }

    /**
     * Sends one single-pointer event with equal down and event times. Idling afterwards lets
     * posted reactions run before the next event arrives.
     */
    static void touch(View v, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent ev = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(ev);
        ev.recycle();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the resize frame from the widget's menu and drags its right handle by dx. */
    static void dragRightHandle(LauncherActivity l, int dx) {
        ItemMenuTest.menuOf(widgetView(l));
        ItemMenuTest.click("Resize");
        DragLayer dragLayer = l.getDragLayer();
        assertTrue(dragLayer.hasResizeFrame());
        // The frame is taken to be the drag layer's last child, the one added most recently.
        View frame = dragLayer.getChildAt(dragLayer.getChildCount() - 1);
        assertTrue(frame instanceof WidgetResizeFrame);
        // Aims 3 px inside the frame's right edge at mid-height, which lands on the right handle;
        // a frame spanning 0 to 400 gives x = 397.
        int x = frame.getRight() - 3;
        int y = frame.getTop() + frame.getHeight() / 2;
        touch(dragLayer, MotionEvent.ACTION_DOWN, x, y);
        // Moves half the distance first and then the full distance, so the drag passes an
        // intermediate position before it ends.
        touch(dragLayer, MotionEvent.ACTION_MOVE, x + dx / 2, y);
        touch(dragLayer, MotionEvent.ACTION_MOVE, x + dx, y);
        touch(dragLayer, MotionEvent.ACTION_UP, x + dx, y);
        // Lifting the finger leaves the frame open; the resize only ends with a touch outside it,
        // as the resize test does next.
        assertTrue(dragLayer.hasResizeFrame());
    }

    @Before
    public void setUp() throws Exception {
        ItemMenuTest.resetSingletons();
    }

    /** Widgets are bound through the host; a provider LauncherUtils.isAllowedWidget refuses is left out. */
    @Test
    public void widgetsBoundThroughHost() {
        placeWidget(7, "com.android.browser", 0, 0, 2, 1);
        // Placed directly below id 7, but only id 7 is expected to show, so this provider is
        // refused.
        placeWidget(8, "com.sec.android.widgetapp.clock", 0, 1, 2, 1);
        LauncherActivity l = ItemMenuTest.start();
        LauncherAppWidgetHostView w = widgetView(l);
        assertEquals(7, w.getAppWidgetId());
        assertTrue(w.getAppWidgetInfo() instanceof LauncherAppWidgetProviderInfo);
        assertEquals(7, ((LauncherAppWidgetInfo) w.getTag()).appWidgetId);
        assertEquals(Arrays.asList(0, 0, 2, 1), Arrays.asList(lp(w).cellX, lp(w).cellY, lp(w).spanX, lp(w).spanY));
        // A span of 2 measuring exactly twice the cell width means the cells are laid out with no
        // gap between them.
        assertEquals(((CellLayout) l.getWorkspace().getPageAt(0)).getCellWidth() * 2, w.getWidth());
    }

    /** A widget's menu: Resize, Remove and App info of its provider; Remove deletes it for good. */
    @Test
    public void widgetMenuInfoAndRemove() throws Exception {
        placeWidget(7, "com.android.browser", 0, 0, 2, 1);
        LauncherActivity l = ItemMenuTest.start();
        assertEquals(Arrays.asList("Resize", "Remove", "App info"), ItemMenuTest.menuOf(widgetView(l)));
        ItemMenuTest.click("App info");
        // App info starts an activity whose data is the provider's package URI.
        assertEquals("package:com.android.browser", shadowOf(l).getNextStartedActivity().getDataString());
        ItemMenuTest.menuOf(widgetView(l));
        ItemMenuTest.click("Remove");
        assertNull(widgetView(l));
        int[] cell = new int[2];
        // A free 4x1 span somewhere on the page shows that the removed widget's cells were
        // released.
        assertTrue(((CellLayout) l.getWorkspace().getPageAt(0)).findCellForSpan(cell, 4, 1));
        // The restart reloads from the database, so a null here shows the row itself was deleted,
        // not just the view.
        l = ItemMenuTest.restart();
        assertNull(widgetView(l));
    }

    /** Dragging the right handle one cell widens the widget and pushes the icon beside it; kept after a restart. */
    @Test
    public void resizePushesNeighbourAndIsSaved() throws Exception {
        // Installs the apps so the Camera shortcut resolves to an app.
        StartRunner.installApps();
        placeWidget(7, "com.android.browser", 0, 0, 2, 1);
        ItemMenuTest.addShortcut("com.android.camera", "com.android.camera.Camera", "Cam", 2, 0);
        LauncherActivity l = ItemMenuTest.start();
        CellLayout page = (CellLayout) l.getWorkspace().getPageAt(0);
        // Dragging one cell width takes the span from 2 to 3. The widget then covers column 2,
        // where Cam sits, so Cam is pushed to column 3.
        dragRightHandle(l, page.getCellWidth());
        LauncherAppWidgetHostView w = widgetView(l);
        View cam = ItemMenuTest.desktopView(l, "Cam");
        assertEquals(3, lp(w).spanX);
        // While the frame is open the push exists only in temporary coordinates; cellX changes
        // when the resize is committed.
        assertEquals(3, lp(cam).tempCellX);
        // a touch off the frame ends the resize and saves the cells
        touch(l.getDragLayer(), MotionEvent.ACTION_DOWN, 5, l.getDragLayer().getHeight() - 5);
        assertFalse(l.getDragLayer().hasResizeFrame());
        assertEquals(3, lp(cam).cellX);
        l = ItemMenuTest.restart();
        w = widgetView(l);
        assertEquals(Arrays.asList(0, 3), Arrays.asList(lp(w).cellX, lp(w).spanX));
        assertEquals(((CellLayout) l.getWorkspace().getPageAt(0)).getCellWidth() * 3, w.getWidth());
        assertEquals(3, lp(ItemMenuTest.desktopView(l, "Cam")).cellX);
    }

    /** No room to push the neighbour: the widget keeps its span. */
    @Test
    public void resizeRefusedWhenPushLeavesGrid() throws Exception {
        StartRunner.installApps();
        // The widget covers columns 0 to 2 and Cam sits in column 3. Widening to span 4 would have
        // to push Cam to column 4, and the test expects that resize to be refused.
        placeWidget(7, "com.android.browser", 0, 0, 3, 1);
        ItemMenuTest.addShortcut("com.android.camera", "com.android.camera.Camera", "Cam", 3, 0);
        LauncherActivity l = ItemMenuTest.start();
        dragRightHandle(l, ((CellLayout) l.getWorkspace().getPageAt(0)).getCellWidth());
        assertEquals(3, lp(widgetView(l)).spanX);
        View cam = ItemMenuTest.desktopView(l, "Cam");
        // Reads Cam's temporary column if it is using temporary coordinates, otherwise its saved
        // column; either way it must still be 3.
        assertEquals(3, lp(cam).useTempCoords ? lp(cam).tempCellX : lp(cam).cellX);
    }
}
