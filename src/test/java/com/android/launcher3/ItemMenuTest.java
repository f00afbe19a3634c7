/*
 * Robolectric tests of the long-press item menu on desktop icons and folders. They check which
 * entries it lists under locked mode, premium or trial, and what Edit, Remove, Items, Gestures,
 * App info, Uninstall and the stacking entries do. The helpers drive the real UI: start installs
 * the sample apps and builds the activity through a static controller, and restart destroys that
 * activity and resets the singletons so the next start reloads prefs and database. menu reads
 * entry titles from the popup's tracks view, while click and pick find an entry by its visible
 * text and then idle the main looper so the action has run before anything is checked. Rows added
 * with addShortcut must be written before start.
 */
package com.android.launcher3;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.launcher3.settings.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemMenuTest {

    /**
     * Static so that restart can tear down the activity built by the last start. It is null until
     * start has run.
     */
    static ActivityController<LauncherActivity> controller;

    /** Drops the singletons, as a new process would, so each start reads prefs and database anew. */
    static void resetSingletons() throws Exception {
        HomeScreenKit.reset();
    }

    static LauncherActivity start() {
        StartRunner.installApps();
        controller = Robolectric.buildActivity(LauncherActivity.class).setup();
        // Runs whatever setup left queued on the main looper before tests read views.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    static LauncherActivity restart() throws Exception {
        // The old activity is paused, stopped and destroyed before the singletons are dropped and
        // a new activity is built.
        controller.pause().stop().destroy();
        resetSingletons();
        return start();
    }

    /** Adds a desktop shortcut row (before the start) and returns it. */
    static ShortcutInfo addShortcut(String pkg, String cls, String title, int x, int y) {
        ShortcutInfo s = new ShortcutInfo();
        s.intent = new Intent(Intent.ACTION_MAIN).setComponent(new ComponentName(pkg, cls));
        s.title = title;
        // The row goes straight to the database as a desktop item at cell (x, y). It becomes a
        // view only when a later start loads the rows.
        IconUtilsHelper.addItemToDatabase(RuntimeEnvironment.getApplication(), s, ItemInfo.CONTAINER_DESKTOP, 0, x, y);
        return s;
    }

    /** The view of the desktop item titled title, on page 0. */
    static View desktopView(LauncherActivity l, String title) {
        // Only page 0's shortcut container is searched. Matching uses the tag's title rather than
        // the view's text, so folders are found too, and the first match wins.
        ShortcutsAndWidgetsContainer c = ((CellLayout) l.getWorkspace().getPageAt(0)).getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            View v = c.getChildAt(i);
            if (v.getTag() instanceof ItemInfo && title.equals(String.valueOf(((ItemInfo) v.getTag()).title))) {
                return v;
            }
        }
        return null;
    }

    static ViewGroup tracks() {
        ActionPopup p = WorkspaceActions.getInstance().popupMenu;
        // Null both when no popup was ever built and when one exists but is hidden, so callers can
        // treat both as no menu.
        if (p == null || !p.popupWindow.isShowing()) {
            return null;
        }
        return (ViewGroup) p.popupWindow.getContentView().findViewById(ResourceIds.tracks);
    }

    /** The titles of the shown item menu. */
    static List<String> menu() {
        List<String> list = new ArrayList<String>();
        ViewGroup tracks = tracks();
        // When tracks is null the loop does not run, and an empty list means no menu is shown.
        for (int i = 0; tracks != null && i < tracks.getChildCount(); i++) {
            list.add(((TextView) tracks.getChildAt(i).findViewById(ResourceIds.title)).getText().toString());
        }
        return list;
    }

    /** Long-presses v and returns its menu's titles. */
    static List<String> menuOf(View v) {
        // The old menu is dismissed first. A long press while a menu shows keeps the first popup,
        // as menuShowingAndDismiss checks.
        WorkspaceActions.getInstance().dismissMenu();
        // performLongClick is false when nothing consumed the press, so a view without a menu
        // fails here.
        assertTrue(v.performLongClick());
        return menu();
    }

    static void click(String title) {
        int i = menu().indexOf(title);
        // indexOf gives -1 for an absent title, and the failure message then lists the entries
        // that were shown.
        assertTrue("no " + title + " in " + menu(), i >= 0);
        assertTrue(tracks().getChildAt(i).performClick());
        // Idling lets the entry's action finish before the test looks at its effects.
        ShadowLooper.idleMainLooper();
    }

    static void pick(AlertDialog dialog, CharSequence item) {
        // getItems returns the entries of a list dialog. The wanted item is matched by equal text
        // and clicked by its index.
        CharSequence[] items = shadowOf(dialog).getItems();
        int i = Arrays.asList(items).indexOf(item);
        assertTrue(item + " in " + Arrays.toString(items), i >= 0);
        shadowOf(dialog).clickOnItem(i);
        ShadowLooper.idleMainLooper();
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
    }

    /** Edit a shortcut and a folder: EditIconActivity's result is shown and kept over a restart. */
    @Test
    public void editRenamesAndSurvivesRestart() throws Exception {
        LauncherActivity l = start();
        // The same steps run for a shortcut and for a folder. Only the shortcut gets a new icon,
        // because the folder view is not a BubbleTextView.
        for (String[] edit : new String[][] {{"Browser", "Web"}, {"Folder", "Tools"}}) {
            View v = desktopView(l, edit[0]);
            v.performLongClick();
            click("Edit");
            ShadowActivity.IntentForResult req = shadowOf(l).getNextStartedActivityForResult();
            assertEquals(EditIconActivity.class.getName(), req.intent.getComponent().getClassName());
            // The edit screen is started for a result with request code 100, and the same request
            // intent is used below to hand the result back.
            assertEquals(100, req.requestCode);
            // The editor is built from the request's own intent, so its label field starts with
            // the long-pressed item's title.
            EditIconActivity e = Robolectric.buildActivity(EditIconActivity.class, req.intent).setup().get();
            EditText label = (EditText) e.findViewById(ResourceIds.label);
            assertEquals(edit[0], label.getText().toString());
            label.setText(edit[1]);
            if (v instanceof BubbleTextView) {
                pickRedIcon(e);
            }
            e.findViewById(ResourceIds.ok).performClick();
            assertTrue(e.isFinishing());
            // receiveResult calls the launcher's onActivityResult with the editor's result code
            // and intent, as the system would after finish.
            shadowOf(l).receiveResult(req.intent, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
            // assertSame shows the existing view was updated in place, not replaced.
            assertSame(v, desktopView(l, edit[1]));
        }
        assertEquals("Web", ((TextView) desktopView(l, "Web")).getText().toString());
        // After restart, state comes from prefs and database again, so the new titles and the
        // custom icon must have been saved there.
        l = restart();
        ShortcutInfo web = (ShortcutInfo) desktopView(l, "Web").getTag();
        assertTrue(web.customIcon);
        Bitmap icon = web.getIcon(AppFileManager.getInstance().getIconCache());
        // The centre pixel of the reloaded icon must still be the red picked in pickRedIcon.
        assertEquals(Color.RED, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
        assertNotNull(desktopView(l, "Tools"));
        assertNull(desktopView(l, "Browser"));
    }

    /** Taps the icon of EditIconActivity and returns a red picture from the picker. */
    static void pickRedIcon(EditIconActivity e) {
        // A 48x48 bitmap filled with opaque red and stored as PNG. PNG is lossless, so the decoded
        // picture stays exactly red.
        Bitmap red = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        Uri uri = Uri.parse("content://pictures/red.png");
        // The shadow resolver builds a new stream over the same bytes on each open of the uri, so
        // the picture can be read more than once.
        shadowOf(e.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        e.findViewById(ResourceIds.pick_icon).performClick();
        // The picker the editor starts is not run. Its result, RESULT_OK with the picture's uri,
        // is handed straight back to the editor.
        ShadowActivity.IntentForResult pick = shadowOf(e).getNextStartedActivityForResult();
        shadowOf(e).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Remove: views and rows go, the item's gestures are forgotten. */
    @Test
    public void removeDeletesForGood() throws Exception {
        LauncherActivity l = start();
        View browser = desktopView(l, "Browser");
        long id = ((ItemInfo) browser.getTag()).id;
        // A tap action is stored under Browser's item id so the test can see that Remove forgets
        // it.
        AppConfig.getInstance().getGestureActionPrefs().setTapAction(id, "APP_DRAWER");
        browser.performLongClick();
        click("Remove");
        // Choosing an entry closes the menu.
        assertFalse(WorkspaceActions.getInstance().isMenuShowing());
        assertNull(desktopView(l, "Browser"));
        // The TAP action is looked up with the removed item's tag and must now be gone.
        assertNull(GesturesAction.getItemAction((ItemInfo) browser.getTag(), "TAP"));
        CellLayout page = (CellLayout) l.getWorkspace().getPageAt(0);
        int[] cell = new int[2];
        assertTrue(page.findCellForSpan(cell, 1, 1));
        desktopView(l, "Folder").performLongClick();
        click("Remove");
        assertNull(desktopView(l, "Folder"));
        // After restart, the deleted rows must not come back from the database.
        l = restart();
        assertNull(desktopView(l, "Browser"));
        assertNull(desktopView(l, "Folder"));
    }

    /** Locked mode keeps folders and plain icons; edited icons (iconType 1) can still go. */
    @Test
    public void lockedModeOffersNoRemove() throws Exception {
        LauncherActivity l = start();
        AppConfig.getInstance().lockedMode = true;
        // Premium is also on, so the missing entries come from locked mode and not from the
        // premium rule.
        AppConfig.getInstance().premium = true;
        View browser = desktopView(l, "Browser");
        assertFalse(menuOf(browser).contains("Remove"));
        List<String> folder = menuOf(desktopView(l, "Folder"));
        assertFalse(folder.contains("Remove"));
        assertFalse(folder.contains("Items"));
        ((ShortcutInfo) browser.getTag()).iconType = 1;
        // Changing iconType on the tag is enough: the next menu reflects it without a restart.
        assertTrue(menuOf(browser).contains("Remove"));
    }

    /** Items and Gestures only for premium or trial. */
    @Test
    public void itemsAndGesturesNeedPremiumOrTrial() throws Exception {
        LauncherActivity l = start();
        View folder = desktopView(l, "Folder");
        // Without premium or trial, a folder offers only Edit and Remove, in that order.
        assertEquals(Arrays.asList("Edit", "Remove"), menuOf(folder));
        assertFalse(menuOf(desktopView(l, "Browser")).contains("Gestures"));
        AppConfig.getInstance().trial = true;
        // With trial on, Items and Gestures are appended after the base entries.
        assertEquals(Arrays.asList("Edit", "Remove", "Items", "Gestures"), menuOf(folder));
    }

    /** Items of a folder: a list of its apps; the picked one starts. */
    @Test
    public void folderItemsStartThePickedApp() throws Exception {
        LauncherActivity l = start();
        AppConfig.getInstance().premium = true;
        desktopView(l, "Folder").performLongClick();
        click("Items");
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog lists the folder's apps in folder order.
        assertEquals(Arrays.asList("Settings", "Camera"), Arrays.asList(shadowOf(d).getItems()));
        pick(d, "Camera");
        assertEquals("com.android.camera", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
    }

    /** Gestures: a tap set to launch another app is stored, shown and then run by a tap on the icon. */
    @Test
    public void itemGestureIsStoredAndRun() throws Exception {
        LauncherActivity l = start();
        AppConfig.getInstance().premium = true;
        View browser = desktopView(l, "Browser");
        long id = ((ItemInfo) browser.getTag()).id;
        browser.performLongClick();
        click("Gestures");
        AlertDialog gestures = ShadowAlertDialog.getLatestAlertDialog();
        TextView detail = (TextView) gestures.findViewById(ResourceIds.tap_action_detail);
        // Before any change, the tap row shows the default action, which opens the app itself.
        assertEquals(l.getString(StringResources.open_this_app), detail.getText().toString());
        gestures.findViewById(ResourceIds.tap_action).performClick();
        // Two dialogs follow in turn: first the kind of action, then the app to launch.
        pick(ShadowAlertDialog.getLatestAlertDialog(), l.getString(StringResources.launch_app));
        pick(ShadowAlertDialog.getLatestAlertDialog(), "Camera");
        // The tap action is stored under the item's id.
        assertEquals("LAUNCH_APP", AppConfig.getInstance().getGestureActionPrefs().getTapAction(id));
        assertEquals(l.getString(StringResources.launch_app), detail.getText().toString());
        // Clears intents from earlier steps, so the next read is the launch caused by this tap.
        shadowOf(l).clearNextStartedActivities();
        browser.performClick();
        assertEquals("com.android.camera", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
        // its own swipe up wins over the global one (the drawer), and is no click
        gestures.findViewById(ResourceIds.swipe_up_action).performClick();
        pick(ShadowAlertDialog.getLatestAlertDialog(), l.getString(StringResources.launch_app));
        pick(ShadowAlertDialog.getLatestAlertDialog(), "Phone");
        // A negative dy moves the finger up, 200 pixels here.
        fling(l, browser, -200);
        assertEquals("com.android.dialer", shadowOf(l).getNextStartedActivity().getComponent().getPackageName());
        assertNull(shadowOf(l).getNextStartedActivity());
        assertFalse(l.isAllAppsVisible());
    }

    /** A one finger fling of dy pixels from the middle of v, sent to the activity. */
    static void fling(LauncherActivity l, View v, int dy) {
        int[] loc = new int[2];
        v.getLocationInWindow(loc);
        float x = loc[0] + v.getWidth() / 2f;
        float y = loc[1] + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Five events 10 ms apart: DOWN at step 0, three MOVEs, and UP at step 4. Each step moves
        // y by dy / 4, so with dy = -200 the finger ends 200 px above where it started.
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t + 10 * i, action, x, y + dy * i / 4f, 0);
            // The events go to the activity, not to v, so they pass through the window's full
            // touch dispatch.
            l.dispatchTouchEvent(ev);
            // Each obtained event is returned to the pool once it has been dispatched.
            ev.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    /** Info opens the app's details, Uninstall asks the system to remove the package. */
    @Test
    public void infoAndUninstall() throws Exception {
        LauncherActivity l = start();
        View browser = desktopView(l, "Browser");
        browser.performLongClick();
        click("App info");
        Intent info = shadowOf(l).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        // The package is passed as a package: uri.
        assertEquals("package:com.android.browser", info.getDataString());
        browser.performLongClick();
        click("Uninstall");
        Intent delete = shadowOf(l).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, delete.getAction());
        // getSchemeSpecificPart drops the scheme and leaves the bare package name.
        assertEquals("com.android.browser", delete.getData().getSchemeSpecificPart());
    }

    /** No Uninstall for a system app or for this launcher itself. */
    @Test
    public void uninstallRefusedForSystemAppAndSelf() throws Exception {
        StartRunner.installApps();
        // The browser package is flagged FLAG_SYSTEM before start, so the menu built for it sees a
        // system app.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.android.browser").applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        String self = RuntimeEnvironment.getApplication().getPackageName();
        // A desktop row that points at this launcher's own activity.
        addShortcut(self, LauncherActivity.class.getName(), "Home", 0, 0);
        LauncherActivity l = start();
        // Both menus keep Edit, Remove and App info, but neither lists Uninstall.
        assertEquals(Arrays.asList("Edit", "Remove", "App info"), menuOf(desktopView(l, "Browser")));
        assertEquals(Arrays.asList("Edit", "Remove", "App info"), menuOf(desktopView(l, "Home")));
        assertTrue(menuOf(desktopView(l, "Folder")).size() > 0);
    }

    /** Overlapping desktop items: premium can bring one to the front or send it to the back. */
    @Test
    public void bringToFrontAndSendToBack() throws Exception {
        StartRunner.installApps();
        // Adds a Camera shortcut at cell (3, 3) before start.
        addShortcut("com.android.camera", "com.android.camera.Camera", "Cam", 3, 3);
        LauncherActivity l = start();
        View browser = desktopView(l, "Browser");
        assertFalse(menuOf(browser).contains("Bring to front"));
        AppConfig.getInstance().premium = true;
        // Even with premium, a folder gets no stacking entries.
        assertFalse(menuOf(desktopView(l, "Folder")).contains("Bring to front"));
        ViewGroup parent = (ViewGroup) browser.getParent();
        menuOf(browser);
        click("Send to back");
        // Send to back moves the view to child index 0. Bring to front moves it to the last index,
        // and a ViewGroup draws children in index order.
        assertSame(browser, parent.getChildAt(0));
        menuOf(browser);
        click("Bring to front");
        assertSame(browser, parent.getChildAt(parent.getChildCount() - 1));
    }

    /** One menu at a time; it goes on dismiss; none when the item menu is off. */
    @Test
    public void menuShowingAndDismiss() throws Exception {
        LauncherActivity l = start();
        WorkspaceActions actions = WorkspaceActions.getInstance();
        desktopView(l, "Browser").performLongClick();
        ActionPopup first = actions.popupMenu;
        assertTrue(actions.isMenuShowing());
        List<String> items = menu();
        // Calling show again on the shown popup leaves the same entries, with no second set added.
        first.show();
        assertEquals(items, menu());
        desktopView(l, "Folder").performLongClick();
        // A long press while a menu shows keeps the first popup.
        assertSame(first, actions.popupMenu);
        first.dismiss();
        assertFalse(actions.isMenuShowing());
        desktopView(l, "Folder").performLongClick();
        actions.dismissMenu();
        assertFalse(actions.isMenuShowing());
        assertTrue(menu().isEmpty());
        // a drawer app's menu is never shown, and back on the desktop an icon's menu shows
        HomeScreenKit.find(l.getHotseat().getLayout(), "Apps").performClick();
        // The long press in the drawer is consumed, yet no item menu appears.
        assertTrue(HomeScreenKit.find(l.getAppsView().getLayout(), "Camera").performLongClick());
        assertTrue(menu().isEmpty());
        assertFalse(actions.isMenuShowing());
        // Back leaves the drawer before the desktop icon is long-pressed again.
        l.onBackPressed();
        desktopView(l, "Browser").performLongClick();
        assertFalse(menu().isEmpty());
        actions.dismissMenu();
        // With the item-menu setting off, a long press shows no menu.
        SettingsState.getInstance().itemMenuEnabled = false;
        desktopView(l, "Folder").performLongClick();
        assertFalse(actions.isMenuShowing());
    }
}
