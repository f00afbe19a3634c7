/*
 * Checks that icon views take label colour, line count, shadow, text size, font and icon scale
 * from SettingsState according to where they sit (desktop, dock, drawer or folder). It also checks
 * that pressing an icon shows a click shadow, that overview fades crosshairs in and out, and that
 * grid and dock sizes follow the settings. setUp clears the singletons, installs apps and
 * initialises AppConfig, then keeps the SettingsState instance. Each test changes fields on it
 * before start, so the launcher builds its views from those values.
 */
package com.android.launcher3;

import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.android.launcher3.settings.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

import static com.android.launcher3.HomeScreenKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Icon views styled per container, click shadow, crosshairs, grid sizing. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenIconViewsTest {
    /**
     * The instance created after this test's reset; the tests change its fields before start and
     * after.
     */
    SettingsState s;

    @Before
    public void setUp() throws Exception {
        // reset comes first so that AppConfig and SettingsState are new for this test and not left
        // over from an earlier one.
        reset();
        StartRunner.installApps();
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        s = SettingsState.getInstance();
    }

    @Test
    public void labelsStyledByDesktopDockDrawerAndFolderSettings() {
        s.desktopLabelColor = Color.RED;
        s.desktopLabelSingleLine = true;
        s.desktopLabelShadow = true;
        // Both values are percentages. The text size is expected to be iconTextSizePx * 50 / 100
        // in integer arithmetic (28 gives 14), and the icon width iconWidth * 0.5.
        s.desktopLabelSize = 50;
        s.desktopIconScale = 50;
        // With dock labels hidden, the dock label's colour has alpha 0.
        s.dockLabelsVisible = false;
        s.drawerLabelColor = Color.GREEN;
        s.folderLabelColor = Color.BLUE;
        s.folderLabelShadow = false;
        s.folderLabelFont = "MONOSPACE";
        LauncherActivity launcher = start();
        GridMetrics m = launcher.getGridMetrics();

        BubbleTextView browser = (BubbleTextView) find(launcher.getWorkspace().getOrCreatePage(0), "Browser");
        assertEquals(Color.RED, browser.getCurrentTextColor());
        assertEquals(1, browser.getMaxLines());
        assertTrue(browser.getShadowRadius() > 0);
        assertEquals(m.iconTextSizePx * 50 / 100, (int) browser.getTextSize());
        assertEquals((int) (m.iconWidth * 0.5f), browser.getIcon().getBounds().width());
        FolderIcon folder = (FolderIcon) find(launcher.getWorkspace().getOrCreatePage(0), "Folder");
        // A folder sitting on the desktop takes the desktop label colour.
        assertEquals(Color.RED, folder.label.getCurrentTextColor());

        BubbleTextView phone = (BubbleTextView) find(launcher.getHotseat().getLayout(), "Phone");
        assertEquals(0, Color.alpha(phone.getCurrentTextColor()));
        // The dock icon size follows the default dockIconScalePercent, since the test does not
        // change it.
        assertEquals((int) (m.iconWidth * s.dockIconScalePercent / 100f), phone.getIcon().getBounds().width());

        BubbleTextView drawer = (BubbleTextView) find(launcher.getAppsView().getLayout(), "Phone");
        assertEquals(Color.GREEN, drawer.getCurrentTextColor());

        folder.performClick();
        // performClick opens the folder; the first child of its content is the page holding its
        // icons.
        CellLayout page = (CellLayout) launcher.getFolderManager().getOpenFolder().content.getChildAt(0);
        BubbleTextView inFolder = (BubbleTextView) find(page, "Settings");
        assertEquals(Color.BLUE, inFolder.getCurrentTextColor());
        assertEquals(0f, inFolder.getShadowRadius(), 0f);
        assertEquals(android.graphics.Typeface.MONOSPACE, inFolder.getTypeface());
    }

    @Test
    public void pressShowsClickShadowAndReleaseHidesIt() throws Exception {
        LauncherActivity launcher = start();
        CellLayout page = launcher.getWorkspace().getOrCreatePage(0);
        View browser = find(page, "Browser");
        // The click shadow is child 0 of the CellLayout itself, not of its shortcuts container
        // that find searches.
        ClickShadowView shadow = (ClickShadowView) page.getChildAt(0);
        // Reads the private blurBitmap by reflection: it is expected to be set on press and
        // cleared on release.
        Field bitmap = ClickShadowView.class.getDeclaredField("blurBitmap");
        bitmap.setAccessible(true);
        long t = SystemClock.uptimeMillis();
        // (5,5) is in the icon's own coordinates.
        browser.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertNotNull(bitmap.get(shadow));
        // Three seconds of looper time let the shadow finish fading in to alpha 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1f, shadow.getAlpha(), 0.01f);
        browser.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        assertNull(bitmap.get(shadow));
    }

    @Test
    public void overviewFadesCrosshairsInAndOutUnlessDisabled() {
        LauncherActivity launcher = start();
        CellLayout page = launcher.getWorkspace().getOrCreatePage(0);
        launcher.showOverviewMode(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, page.styler.crosshairAlpha, 0.001f);
        launcher.showOverviewMode(false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, page.styler.crosshairAlpha, 0.001f);

        // crosshairsEnabled is read when a CellLayout is built or asked to show crosshairs, so the
        // new layout stays at alpha 0.
        s.crosshairsEnabled = false;
        CellLayout plain = new CellLayout(launcher);
        plain.showCrosshairs(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0f, plain.styler.crosshairAlpha, 0f);
    }

    @Test
    public void gridAndDockSizedFromSettings() {
        s.workspaceRows = 3;
        s.workspaceColumns = 6;
        s.dockIconCount = 3;
        s.hidePageIndicator = true;
        LauncherActivity launcher = start();
        CellLayout page = launcher.getWorkspace().getOrCreatePage(0);
        // countX is the column count (6) and countY the row count (3).
        assertEquals(6, page.getCountX());
        assertEquals(3, page.getCountY());
        assertEquals(3, launcher.getHotseat().getLayout().getCountX());
        assertEquals(View.GONE, launcher.findViewById(ResourceIds.page_indicator).getVisibility());
        // After start, AppConfig's icon size equals the grid's icon width.
        assertEquals(launcher.getGridMetrics().iconWidth, AppConfig.getInstance().iconSizePx);
    }
}
