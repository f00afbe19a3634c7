/*
 * Robolectric tests that drive LauncherActivity through GestureTest's helpers (stored settings,
 * starts, key presses, touches, drags and returns from the settings screen) and check what each
 * action did. The Panels shadow stands in for the hidden StatusBarManager: its static `expanded`
 * field is shared across tests, so each test sets it to null before the action under test.
 * Fullscreen, orientation and the started or stopped LauncherService are read after coming back
 * from settings, and pausing and resuming goes through GestureTest.controller. Other checks cover
 * the page stored as default, the lock screen opened for a locked desktop, and the search bar.
 */
package com.android.launcher3;

import android.app.SearchManager;
import android.app.StatusBarManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowStatusBarManager;


import static com.android.launcher3.GestureTest.comeBackWith;
import static com.android.launcher3.GestureTest.fullscreen;
import static com.android.launcher3.GestureTest.home;
import static com.android.launcher3.GestureTest.key;
import static com.android.launcher3.GestureTest.settings;
import static com.android.launcher3.GestureTest.start;
import static com.android.launcher3.GestureTest.started;
import static com.android.launcher3.GestureTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Status bar panels, the system settings, the default-screen button, desktop lock, header. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ActionsTest.Panels.class)
public class ActionsTest {
    /**
     * One key code used both for raw KeyEvents and for the key helper, so every menu press in
     * these tests is the same key.
     */
    static final int MENU = KeyEvent.KEYCODE_MENU;

    /** Records which panel the hidden StatusBarManager calls expand (the system part). */
    @Implements(value = StatusBarManager.class, isInAndroidSdk = false)
    public static class Panels extends ShadowStatusBarManager {
        /**
         * Static so tests can read it without reaching the shadow instance; null means no panel
         * was expanded since the last reset.
         */
        static String expanded;

        /**
         * Replaces the framework call, so no system panel is touched and only the name is
         * recorded.
         */
        @Implementation
        protected void expandNotificationsPanel() {
            expanded = "notifications";
        }

        @Implementation
        protected void expandSettingsPanel() {
            expanded = "settings";
        }
    }

    /**
     * Robolectric's application shadow, which records service intents; each getNextStartedService
     * or getNextStoppedService call takes the next recorded intent off its list.
     */
    static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    @Test
    public void panelsLeaveFullscreenWaitForTheBarAndResumeRestoresIt() throws Exception {
        // Hidden status bar, swipe down bound to the notifications panel and the menu key to quick
        // settings.
        settings(StringResources.pref_notification_bar_key, false, StringResources.pref_swipe_down_key, "SHOW_NOTIFICATIONS",
                StringResources.pref_menu_button_action_key, "SHOW_QUICK_SETTINGS");
        LauncherActivity l = start();
        // Set after start on the shared config instance, so the gesture is tested with premium on.
        AppConfig.getInstance().premium = true;
        Panels.expanded = null;
        GestureTest.drag(l, 160, 100, 160, 400); // settles 1 s: the 300 ms wait is over
        assertEquals("notifications", Panels.expanded);
        // Opening the panel dropped fullscreen so the bar can show.
        assertFalse(fullscreen(l));
        GestureTest.controller.pause().resume();
        // Resume puts fullscreen back, because the stored setting still hides the bar.
        assertTrue(fullscreen(l));

        // shown status bar: no wait, no fullscreen to restore
        settings(StringResources.pref_menu_button_action_key, "SHOW_QUICK_SETTINGS",
                StringResources.pref_notification_bar_key, true);
        l = start();
        Panels.expanded = null;
        // A down and an up 50 ms apart on the same key make a single short menu press, built by
        // hand instead of through the key helper.
        long now = android.os.SystemClock.uptimeMillis();
        l.dispatchKeyEvent(new KeyEvent(now, now, KeyEvent.ACTION_DOWN, MENU, 0));
        l.dispatchKeyEvent(new KeyEvent(now, now + 50, KeyEvent.ACTION_UP, MENU, 0));
        assertEquals("settings", Panels.expanded);
        GestureTest.controller.pause().resume();
        // The bar was never hidden here, so resume leaves fullscreen off.
        assertFalse(fullscreen(l));
    }

    @Test
    public void systemSettingsApplyWhenComingBackFromSettings() throws Exception {
        // Stored defaults: bar shown, portrait, launcher not kept in memory.
        settings();
        LauncherActivity l = start();
        assertFalse(fullscreen(l));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, l.getRequestedOrientation());
        // With keep-in-memory off, start stops LauncherService and starts nothing.
        assertEquals(LauncherService.class.getName(), app().getNextStoppedService().getComponent().getClassName());
        assertNull(app().getNextStartedService());

        key(l, MENU, true); // launcher settings
        assertNotNull(started(l));
        // Each value returned from the settings screen takes effect on the launcher returned here:
        // orientation "3" gives landscape, and keep-in-memory true starts the service.
        l = comeBackWith(StringResources.pref_notification_bar_key, false,
                StringResources.pref_screen_orientation_key, "3", StringResources.pref_keep_in_memory_key, true);
        assertTrue(fullscreen(l));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, l.getRequestedOrientation());
        assertEquals(LauncherService.class.getName(), app().getNextStartedService().getComponent().getClassName());

        l = comeBackWith(StringResources.pref_screen_orientation_key, "1");
        // Orientation "1" maps to USER and "0" to NOSENSOR, per these asserts.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER, l.getRequestedOrientation());
        l = comeBackWith(StringResources.pref_screen_orientation_key, "0");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR, l.getRequestedOrientation());
    }

    /**
     * The resource id the drawable was built from, so the button's state is checked by which icon
     * it shows.
     */
    static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void defaultScreenButtonMakesTheShownPageTheDefault() throws Exception {
        settings();
        LauncherActivity l = start();
        GestureTest.toSecondPage(l);
        key(l, MENU, false); // edit mode
        ImageView button = (ImageView) l.findViewById(ResourceIds.default_screen_button);
        // On page 1, which is not yet the default, the button shows the plain page icon.
        assertEquals(DrawableRes.ic_home_page, icon(button));
        touch(l, button, false);
        assertEquals(DrawableRes.ic_home_default, icon(button));
        // The stored default is the shown page's index as a string: page 1 gives "1".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(l).getString(
                l.getString(StringResources.pref_desktop_default_screen_key), null));

        key(l, MENU, false);
        // A rightward drag from x 60 to 280 moves to page 0, so the HOME check after it shows a
        // real move back to page 1.
        GestureTest.drag(l, 60, 150, 280, 160);
        assertEquals(0, l.getWorkspace().getCurrentPage());
        home();
        assertEquals(1, l.getWorkspace().getCurrentPage());
        key(l, MENU, false);
        assertEquals(DrawableRes.ic_home_default, icon(button));

        // After a restart the default page holds nothing, and HOME still reaches it.
        settings();
        l = start();
        home();
        assertEquals(1, l.getWorkspace().getCurrentPage());
    }

    static View browserIcon(LauncherActivity l) {
        // Finds the icon titled "Browser" on the first desktop page.
        return HomeScreenKit.find((CellLayout) l.getWorkspace().getPageAt(0), "Browser");
    }

    @Test
    public void lockedDesktopOpensLockScreenWhosePadlockUnlocks() throws Exception {
        settings(StringResources.pref_lock_desktop_key, true);
        LauncherActivity l = start();
        // The same touch that opens the popup menu on an unlocked desktop opens DesktopLocked
        // instead, and no menu appears.
        touch(l, browserIcon(l), true);
        Intent lock = started(l);
        assertEquals(DesktopLocked.class.getName(), lock.getComponent().getClassName());
        assertNull(WorkspaceActions.getInstance().popupMenu);

        // relock checked by hand: still locked
        DesktopLocked screen = Robolectric.buildActivity(DesktopLocked.class, lock).setup().get();
        touch(screen, screen.findViewById(ResourceIds.automatically_relock_switch), false);
        touch(screen, screen.findViewById(ResourceIds.padlock), true);
        // The padlock touch finishes the lock screen, yet the next touch on the icon locks again.
        assertTrue(screen.isFinishing());
        touch(l, browserIcon(l), true);
        lock = started(l);
        assertEquals(DesktopLocked.class.getName(), lock.getComponent().getClassName());

        screen = Robolectric.buildActivity(DesktopLocked.class, lock).setup().get();
        // The new lock screen shows the relock switch unchecked.
        assertFalse(((CheckBox) screen.findViewById(ResourceIds.automatically_relock_switch)).isChecked());
        touch(screen, screen.findViewById(ResourceIds.padlock), false); // a short press does not unlock
        assertFalse(screen.isFinishing());
        touch(screen, screen.findViewById(ResourceIds.padlock), true);
        assertTrue(screen.isFinishing());
        // The default of true means this passes only if the stored lock value was written as
        // false.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(l).getBoolean(l.getString(StringResources.pref_lock_desktop_key), true));
        touch(l, browserIcon(l), true);
        assertNull(started(l));
        // Unlocked, the touch opens the popup menu and starts nothing.
        assertNotNull(WorkspaceActions.getInstance().popupMenu);
    }

    @Test
    public void headerFollowsTheSearchBarSetting() throws Exception {
        settings();
        LauncherActivity l = start();
        // The default settings have no search bar.
        assertNull(l.findViewById(ResourceIds.search_drop_target_bar));

        key(l, MENU, true); // launcher settings
        started(l);
        l = comeBackWith(StringResources.pref_show_search_bar_key, true);
        View bar = l.findViewById(ResourceIds.search_drop_target_bar);
        assertTrue(bar.isShown());
        touch(l, l.findViewById(ResourceIds.search_button), false);
        // The search button starts the system's global search.
        assertEquals(SearchManager.INTENT_ACTION_GLOBAL_SEARCH, started(l).getAction());
    }
}
