/*
 * Robolectric tests of how the launcher builds its home screen. Each test installs the sample apps
 * through StartRunner, starts the activity with the HomeScreenKit helpers, and then reads labels
 * and cell positions off workspace page 0, the dock and the app drawer. A first start is checked
 * against the XML layout, including a partner folder that lists an app which is not installed. A
 * second start is checked against saved rows that were edited through the content provider. The
 * helpers keep state in singletons, so setUp resets it before each test, and the dock-size test
 * resets it again for each size.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentValues;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import static com.android.launcher3.HomeScreenKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The default layout, the saved rows and the app list. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenModelTest {

    @Before
    public void setUp() throws Exception {
        // Without this reset, the singletons from the previous test would carry over, and start
        // would not read prefs and database from scratch.
        reset();
    }

    @Test
    public void firstStartFillsDesktopDockFoldersAndPartnerFolderFromXml() {
        StartRunner.installApps();
        // The partner package and its folder resource are installed before start, so the first
        // load can read them.
        installPartner("com.partner", packageResources("xml/partner_folder",
                "<folder title=\"Partner\">"
                        + "<favorite packageName=\"com.android.browser\" className=\"com.android.browser.BrowserActivity\"/>"
                        + "<favorite packageName=\"com.gone\" className=\"com.gone.Main\"/>"
                        + "<favorite packageName=\"com.android.dialer\" className=\"com.android.dialer.DialtactsActivity\"/>"
                        + "</folder>"));
        LauncherActivity launcher = start();

        CellLayout page = launcher.getWorkspace().getOrCreatePage(0);
        FolderIcon folder = (FolderIcon) find(page, "Folder");
        // Folder is expected in row 3. Partner is expected in column 1 and Browser in column 3 of
        // the same page.
        assertEquals(3, ((CellLayout.LayoutParams) folder.getLayoutParams()).cellY);
        assertEquals(2, folder.getFolderInfo().contents.size());
        // Folder contents keep layout order, so Settings comes first. The other entry is Camera,
        // as the folder tests in ItemMenuTest show.
        assertEquals("Settings", folder.getFolderInfo().contents.get(0).title.toString());
        FolderIcon partner = (FolderIcon) find(page, "Partner");
        assertEquals(1, ((CellLayout.LayoutParams) partner.getLayoutParams()).cellX);
        // The app that is not installed (com.gone) is skipped inside the partner folder.
        assertEquals(2, partner.getFolderInfo().contents.size());
        View browser = find(page, "Browser");
        assertEquals(3, ((CellLayout.LayoutParams) browser.getLayoutParams()).cellX);
        // sortedByCell indexes labels by column, so this checks both the order and that Apps sits
        // in the middle of five cells.
        assertEquals(Arrays.asList("Phone", "Messages", "Apps", "Browser", "Camera"),
                sortedByCell(launcher.getHotseat().getLayout()));
    }

    /**
     * Two views in one cell would overwrite each other in sortedByCell. The non-null count would
     * then fall below the number of child views, and the second assertion would fail.
     */
    @Test
    public void noTwoDockViewsShareACellForAnyDockSize() throws Exception {
        StartRunner.installApps();
        for (String size : new String[] {"3", "7"}) {
            // The reset makes each pass a first start that reads the new dock size.
            reset();
            // commit writes synchronously, so the value is in place before start reads it.
            android.preference.PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                    .edit().putString("pref_dock_icons_num", size).commit();
            CellLayout dock = start().getHotseat().getLayout();
            List<String> cells = sortedByCell(dock);
            // The middle index is size / 2. With 7 cells that is 3, and with 3 cells it is 1.
            assertEquals("Apps", cells.get(cells.size() / 2));
            assertEquals(items(dock).size(), cells.size() - java.util.Collections.frequency(cells, null));
        }
    }

    @Test
    @Config(qualifiers = "land")
    public void sideDockInLandscapeShowsEveryItemDownItsColumn() {
        StartRunner.installApps();
        CellLayout dock = start().getHotseat().getLayout();
        // In landscape the dock is one column, so labels are placed by cellY into an array as tall
        // as the layout.
        String[] cells = new String[dock.getCountY()];
        for (View v : items(dock)) {
            cells[((CellLayout.LayoutParams) v.getLayoutParams()).cellY] = label(v);
        }
        assertEquals(Arrays.asList("Phone", "Messages", "Apps", "Browser", "Camera"), Arrays.asList(cells));
    }

    /**
     * Puts each item's label at its cellX in an array as wide as the layout. Empty columns stay
     * null, and two items in one column leave only the later one. Rows are ignored, so the result
     * only makes sense for a one-row layout such as the portrait dock.
     */
    static List<String> sortedByCell(CellLayout layout) {
        String[] out = new String[layout.getCountX()];
        for (View v : items(layout)) {
            out[((CellLayout.LayoutParams) v.getLayoutParams()).cellX] = label(v);
        }
        return Arrays.asList(out);
    }

    @Test
    public void secondStartReadsSavedRowsAndSkipsAppsNoLongerInstalled() {
        StartRunner.installApps();
        start();
        ContentValues v = new ContentValues();
        v.put(LauncherProvider.TITLE, "Web");
        // update returns the number of rows changed. Expecting 1 shows that exactly one Browser
        // row in container -100 was renamed to Web.
        int n = RuntimeEnvironment.getApplication().getContentResolver().update(LauncherProvider.CONTENT_URI, v,
                LauncherProvider.TITLE + "=? AND " + LauncherProvider.CONTAINER + "=?", new String[] {"Browser", "-100"});
        assertEquals(1, n);
        // With camera gone, the second start must drop it from the folder (2 entries down to 1),
        // from the dock and from the drawer list.
        pm().deletePackage("com.android.camera");

        // No reset here, so this start reads the same database and must show the saved title Web
        // instead of the XML's Browser.
        LauncherActivity second = start();
        CellLayout page = second.getWorkspace().getOrCreatePage(0);
        assertNotNull("saved title, not the XML's", find(page, "Web"));
        assertNull(find(page, "Browser"));
        FolderIcon folder = (FolderIcon) find(page, "Folder");
        assertEquals(1, folder.getFolderInfo().contents.size());
        assertFalse(labels(second.getHotseat().getLayout()).contains("Camera"));
        for (AppInfo app : ModelManager.getInstance().allAppsList.data) {
            assertNotEquals("Camera", app.title.toString());
        }
    }

    /**
     * With Camera uninstalled, Folder holds only Settings. The test expects that app to take the
     * folder's cell (0, 3) as a plain BubbleTextView, and no Folder view to remain.
     */
    @Test
    public void folderWithOneInstalledAppBecomesThatApp() {
        StartRunner.installApps();
        pm().deletePackage("com.android.camera");
        LauncherActivity launcher = start();
        CellLayout page = launcher.getWorkspace().getOrCreatePage(0);
        View settings = find(page, "Settings");
        assertTrue(settings instanceof BubbleTextView);
        CellLayout.LayoutParams lp = (CellLayout.LayoutParams) settings.getLayoutParams();
        assertEquals(0, lp.cellX);
        assertEquals(3, lp.cellY);
        assertNull(find(page, "Folder"));
    }

    @Test
    public void modelLoadsAppsIntoDrawerAndOnAppInstalledAddsNewApp() {
        StartRunner.installApps();
        LauncherActivity launcher = start();
        // the five apps and the launcher itself
        int count = ModelManager.getInstance().allAppsList.data.size();
        assertEquals(6, count);
        assertTrue(labels(launcher.getAppsView().getLayout()).containsAll(Arrays.asList("Phone", "Camera", "Settings")));

        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        StartRunner.installApp(pm(), notes.getPackageName(), notes.getClassName(), "Notes");
        // The same component is reported twice. The counts below expect only one new entry, so a
        // repeated install must not add a duplicate.
        WorkspaceActions.getInstance().onAppInstalled(notes);
        WorkspaceActions.getInstance().onAppInstalled(notes);
        // Idling two seconds lets any main-looper work queued by the install calls run before the
        // counts are read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(count + 1, ModelManager.getInstance().allAppsList.data.size());
        // Both the model's list and the activity's own app list must grow by one.
        assertEquals(count + 1, launcher.getApps().size());
        assertTrue(labels(launcher.getAppsView().getLayout()).contains("Notes"));
    }
}
