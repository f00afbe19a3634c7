/*
 * Robolectric tests that check how the menu key, its long press and the home key act on the
 * launcher. They use helpers imported from GestureTest. Each test first calls settings with key
 * and value pairs, sometimes none, then builds a launcher with start, and sends keys with key,
 * where the last argument selects the long press, or sends the home key with home. The tests then
 * check the drawer, overview mode and current page, or read launched intents with started, which
 * gives null once none is left. Action names such as APP_DRAWER, EDIT_MODE and LAUNCHER_SETTINGS
 * choose what each key does.
 */
package com.android.launcher3;

import android.app.SearchManager;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;

import com.android.launcher3.settings.SettingsHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.android.launcher3.GestureTest.home;
import static com.android.launcher3.GestureTest.key;
import static com.android.launcher3.GestureTest.settings;
import static com.android.launcher3.GestureTest.start;
import static com.android.launcher3.GestureTest.started;
import static com.android.launcher3.GestureTest.toSecondPage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The menu key, its long press and the home key, as key events and home intents. */
@RunWith(RobolectricTestRunner.class)
public class KeysTest {
    static final int MENU = KeyEvent.KEYCODE_MENU;

    @Test
    public void menuKeyTogglesEditModeWithItsPanel() throws Exception {
        // With no pairs given, the defaults apply, and under them a short menu press toggles
        // overview mode.
        settings();
        LauncherActivity l = start();
        View panel = l.findViewById(ResourceIds.overview_buttons);
        key(l, MENU, false);
        assertTrue(l.getWorkspace().isInOverviewMode());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // While overview is on, the dock is INVISIBLE rather than GONE. The panel goes GONE once
        // overview closes.
        assertEquals(View.INVISIBLE, l.getHotseat().getVisibility());
        key(l, MENU, false);
        assertFalse(l.getWorkspace().isInOverviewMode());
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, l.getHotseat().getVisibility());
        // Toggling edit mode starts no activity.
        assertNull(started(l));
    }

    @Test
    public void menuOpensAndClosesDrawerAndLongPressEditsFromTheDrawer() throws Exception {
        settings(StringResources.pref_menu_button_action_key, "APP_DRAWER",
                StringResources.pref_longpress_menu_button_action_key, "EDIT_MODE");
        LauncherActivity l = start();
        key(l, MENU, false);
        assertTrue(l.isAllAppsVisible());
        key(l, MENU, false);
        assertFalse(l.isAllAppsVisible());

        key(l, MENU, false);
        // The long press comes while the drawer is open.
        key(l, MENU, true);
        // the long press leaves the drawer for edit mode; the key's release runs no menu action
        assertFalse(l.isAllAppsVisible());
        assertTrue(l.getWorkspace().isInOverviewMode());
    }

    @Test
    public void longPressMenuOpensLauncherSettingsOnly() throws Exception {
        settings();
        LauncherActivity l = start();
        key(l, MENU, true);
        // The long press starts the settings screen, and the next read is null, so exactly one
        // activity was started.
        assertEquals(SettingsHost.class.getName(), started(l).getComponent().getClassName());
        assertNull(started(l));
        assertFalse(l.getWorkspace().isInOverviewMode()); // the short-press action (edit mode) did not run
    }

    @Test
    public void homeKeyGoesToDefaultScreenBeforeItsAction() throws Exception {
        settings(StringResources.pref_home_button_action_key, "LAUNCHER_SETTINGS");
        LauncherActivity l = start();
        toSecondPage(l);
        // On page 1, the first home press only returns to page 0. The settings action runs on the
        // second press, which comes from the default screen.
        home();
        assertEquals(0, l.getWorkspace().getCurrentPage());
        assertNull(started(l));
        home();
        assertEquals(SettingsHost.class.getName(), started(l).getComponent().getClassName());
    }

    @Test
    public void homeKeyWithoutDefaultScreenRunsItsActionWherever() throws Exception {
        // With the return-to-default step off, the first home press runs its action and the page
        // stays at 1.
        settings(StringResources.pref_home_button_action_key, "VOICE_SEARCH",
                StringResources.pref_home_button_to_default_key, false);
        LauncherActivity l = start();
        toSecondPage(l);
        home();
        assertEquals(1, l.getWorkspace().getCurrentPage());
        assertEquals(RecognizerIntent.ACTION_WEB_SEARCH, started(l).getAction());
    }

    @Test
    public void homeKeyFirstLeavesDrawerThenEditMode() throws Exception {
        settings(StringResources.pref_menu_button_action_key, "APP_DRAWER",
                StringResources.pref_home_button_action_key, "LAUNCHER_SETTINGS");
        LauncherActivity l = start();
        key(l, MENU, false);
        // With the drawer open, home closes it and starts nothing, even though LAUNCHER_SETTINGS
        // is set.
        home();
        assertFalse(l.isAllAppsVisible());
        assertNull(started(l));

        settings(); // home action NONE
        l = start();
        // The default menu action opens overview mode, and the following home press must close it.
        key(l, MENU, false);
        home();
        assertFalse(l.getWorkspace().isInOverviewMode());
    }

    @Test
    public void menuKeyRunsSearchShuffleAndPickedShortcut() throws Exception {
        settings(StringResources.pref_menu_button_action_key, "SEARCH");
        LauncherActivity l = start();
        key(l, MENU, false);
        // SEARCH starts the global search intent.
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started(l).getAction());

        settings(StringResources.pref_menu_button_action_key, "SHUFFLE");
        l = start();
        key(l, MENU, false);
        String app = started(l).getComponent().getPackageName();
        // SHUFFLE picks a launchable app, so the test accepts any of the six installed packages
        // and reports the one picked in the failure message.
        assertTrue(app, Arrays.asList("com.android.dialer", "com.android.mms", "com.android.browser",
                "com.android.camera", "com.android.settings", "com.android.launcher3").contains(app));

        settings(StringResources.pref_menu_button_action_key, "LAUNCH_SHORTCUT",
                "menu_button_action_shortcut_intent", GestureTest.appIntent("com.android.camera/com.android.camera.Camera"));
        l = start();
        key(l, MENU, false);
        assertEquals("com.android.camera", started(l).getComponent().getPackageName());
    }
}
