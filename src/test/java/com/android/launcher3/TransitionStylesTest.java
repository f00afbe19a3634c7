package com.android.launcher3;

import android.os.Looper;
import android.view.View;

import com.android.launcher3.settings.SettingsState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer opens and closes through LauncherTransitionController in each transition style. */
@RunWith(RobolectricTestRunner.class)
public class TransitionStylesTest {

    /**
     * One second of looper time lets posted starts and animations run to their end. A transition
     * longer than that would still be running when the assertions are made.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Whole and visible, or hidden. */
    static void assertShown(String what, View v, boolean shown) {
        // Shown means at rest: visible, fully opaque, unscaled and untranslated. Hidden is checked
        // by visibility alone, and must be INVISIBLE, not GONE.
        if (shown) {
            assertEquals(what + " visibility", View.VISIBLE, v.getVisibility());
            assertEquals(what + " alpha", 1f, v.getAlpha(), 0.001f);
            assertEquals(what + " scale", 1f, v.getScaleX(), 0.001f);
            assertEquals(what + " scaleY", 1f, v.getScaleY(), 0.001f);
            assertEquals(what + " translationY", 0f, v.getTranslationY(), 0.001f);
        } else {
            assertEquals(what + " visibility", View.INVISIBLE, v.getVisibility());
        }
        // In both cases any layer used while animating must have been released afterwards.
        assertEquals(what + " layer", View.LAYER_TYPE_NONE, v.getLayerType());
    }

    static void assertDrawerOpen(LauncherActivity launcher, boolean open) {
        assertEquals(open, launcher.isAllAppsVisible());
        assertShown("drawer", launcher.getAppsView(), open);
        assertShown("workspace", launcher.getContentLayout(), !open);
    }

    /** Opens by the dock's drawer button, closes by back, in the given style. */
    private void runStyle(int style) {
        // The preference value is stored as a string, e.g. style 2 becomes "2".
        LauncherActivity launcher = DrawerTest.start("pref_drawer_opening_animation", String.valueOf(style));
        assertEquals(style, SettingsState.getInstance().transitionStyle);
        View drawer = launcher.getAppsView();
        DrawerTest.drawerButton(launcher).performClick();
        // Style 0 switches at once on click. The other styles post their start, so right after the
        // click nothing has moved yet.
        if (style == 0) {
            assertDrawerOpen(launcher, true);
        } else {
            // Not yet animated: the drawer starts transparent and the workspace still shows.
            assertEquals(0f, drawer.getAlpha(), 0.001f);
            assertEquals(View.VISIBLE, launcher.getContentLayout().getVisibility());
            // The style's start values: scale and collapse grow from 0.3, fade slides up unscaled.
            if (style == 3) {
                assertEquals(1f, drawer.getScaleX(), 0.001f);
                assertEquals(launcher.getDeviceProfile().slideDistance / 2, drawer.getTranslationY(), 0.001f);
            } else {
                assertEquals(0.3f, drawer.getScaleX(), 0.001f);
                assertEquals(0f, drawer.getTranslationY(), 0.001f);
            }
        }
        idle();
        assertDrawerOpen(launcher, true);

        launcher.onBackPressed();
        // With an animation, the drawer stays VISIBLE until the closing animation ends.
        if (style != 0) {
            assertEquals(View.VISIBLE, drawer.getVisibility());
        }
        idle();
        assertDrawerOpen(launcher, false);
    }

    @Test
    public void scaleStyle() {
        runStyle(1);
    }

    @Test
    public void collapseStyle() {
        runStyle(2);
    }

    @Test
    public void fadeStyle() {
        runStyle(3);
    }

    @Test
    public void noStyle() {
        runStyle(0);
    }

    /** A transition replaced before it started, or while running, leaves the last one's state. */
    @Test
    public void replacedTransitionsEndInLastState() {
        // Only styles 1 to 3 are checked, because style 0 has no running transition to replace.
        for (int style = 1; style <= 3; style++) {
            LauncherActivity launcher = DrawerTest.start("pref_drawer_opening_animation", String.valueOf(style));
            // Closed again before the posted start ran: the opening set is dropped.
            launcher.showAllApps(true, false, true, false);
            launcher.showWorkspace(true);
            idle();
            assertDrawerOpen(launcher, false);
            // Closed while running: the opening set is cancelled.
            launcher.showAllApps(true, false, true, false);
            // Runs single tasks until the posted start makes the drawer visible. The cap of 20
            // makes a start that never comes fail the assertion below instead of looping forever.
            for (int i = 0; i < 20 && launcher.getAppsView().getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            // Alpha below 1 proves the opening is part way through when the close replaces it.
            assertTrue(launcher.getAppsView().getAlpha() < 1f);
            launcher.showWorkspace(true);
            idle();
            assertDrawerOpen(launcher, false);
            // Opened mid-close.
            launcher.showAllApps(true, false, true, false);
            idle();
            launcher.showWorkspace(true);
            // Started: the drawer runs in a hardware layer while it goes.
            for (int i = 0; i < 20 && launcher.getAppsView().getLayerType() != View.LAYER_TYPE_HARDWARE; i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertTrue(launcher.getContentLayout().getAlpha() < 1f);
            launcher.showAllApps(true, false, true, false);
            idle();
            assertDrawerOpen(launcher, true);
            // The last call wins: the drawer ends open and the workspace is not visible.
            assertFalse(launcher.isWorkspaceVisible());
        }
    }
}
