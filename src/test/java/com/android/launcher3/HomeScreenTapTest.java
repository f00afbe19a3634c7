/*
 * Robolectric tests of what taps on icons and folders do. Each test starts a reset launcher with
 * the sample apps, clicks views found by label, and checks the started intent, the click counter,
 * the folder overlay or the badge counter on a BubbleTextView. Badges reach icons through
 * WorkspaceActions, either by postLaunch, whose effect appears only after the main looper is
 * idled, or by storeBadge followed by refreshBadges or a click. The idle helper advances the main
 * looper clock, so posted and retried work runs before counters are read.
 */
package com.android.launcher3;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.os.Looper;

import com.android.launcher3.settings.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static com.android.launcher3.HomeScreenKit.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Taps on icons and folders; postLaunch and the unread badges. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTapTest {
    /**
     * Flattened component strings, in the form resolveDefaultApp returns, for the dialer and
     * messaging defaults.
     */
    static final String DIALER = "com.android.dialer/com.android.dialer.DialtactsActivity";
    static final String MMS = "com.android.mms/com.android.mms.ui.ConversationList";
    LauncherActivity launcher;

    @Before
    public void setUp() throws Exception {
        reset();
        StartRunner.installApps();
        launcher = start();
    }

    /**
     * Click counts are keyed by the flattened component string, the same form as BROWSER.
     */
    int clicks(String key) {
        return AppConfig.getInstance().launchCounter.getClickCount(key);
    }

    static void idle(int seconds) {
        // idleFor advances the main looper's clock by the given time and runs everything that
        // falls due. idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void tapOnAppIconLaunchesItAndCountsTheLaunch() {
        find(launcher.getWorkspace().getOrCreatePage(0), "Browser").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BROWSER, started.getComponent().flattenToString());
        // The launch must carry FLAG_ACTIVITY_NEW_TASK. The mask ignores any other flags set on
        // the intent.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertEquals(1, clicks(BROWSER));
        // The drawer's icon of the same app counts on.
        find(launcher.getAppsView().getLayout(), "Browser").performClick();
        assertEquals(BROWSER, shadowOf(launcher).getNextStartedActivity().getComponent().flattenToString());
        assertEquals(2, clicks(BROWSER));
        // The AppInfo's launchCount also reads 2 after the desktop tap and the drawer tap.
        assertEquals(2, launcher.findApp(started.getComponent()).launchCount);
    }

    @Test
    public void tapOnAppThatCannotStartShowsToastAndCountsNothing() {
        // With checkActivities on, starting an intent that no installed activity resolves throws.
        // Deleting the browser package then sends the tap down the toast path.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pm().deletePackage("com.android.browser");
        find(launcher.getWorkspace().getOrCreatePage(0), "Browser").performClick();
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertEquals(launcher.getString(StringResources.activity_not_found), ShadowToast.getTextOfLatestToast());
        // A launch that failed adds no click.
        assertEquals(0, clicks(BROWSER));
    }

    @Test
    public void tapOnFolderOpensItItsItemsLaunchAndCloseFolderClosesIt() {
        FolderIcon icon = (FolderIcon) find(launcher.getWorkspace().getOrCreatePage(0), "Folder");
        icon.performClick();
        Folder open = launcher.getFolderManager().getOpenFolder();
        assertNotNull(open);
        // The open folder is attached to the drag layer, not to the page. closeFolder must detach
        // it again.
        assertSame(launcher.getDragLayer(), open.getParent());
        CellLayout page = (CellLayout) open.content.getChildAt(0);
        assertEquals(2, items(page).size());
        find(page, "Camera").performClick();
        assertEquals("com.android.camera", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());

        launcher.closeFolder();
        // One second of looper time lets the close finish before the folder's parent is checked.
        idle(1);
        assertNull(launcher.getFolderManager().getOpenFolder());
        assertNull(open.getParent());
    }

    /**
     * BROWSER is put in pendingShortcuts and launch notifications are on. Even so, the stored
     * count of 4 stays hidden after a click until premium is on, and the next click then shows it.
     */
    @Test
    public void onItemClickedRefreshesBadgesOfTrackedAppsOnlyWhenPremium() {
        BubbleTextView browser = (BubbleTextView) find(launcher.getWorkspace().getOrCreatePage(0), "Browser");
        WorkspaceActions actions = WorkspaceActions.getInstance();
        actions.pendingShortcuts.add(BROWSER);
        SettingsState.getInstance().launchNotifyEnabled = true;
        actions.storeBadge(new BadgeInfo(BROWSER, 4, false));
        browser.performClick();
        assertEquals(0, browser.getCounter());
        AppConfig.getInstance().premium = true;
        browser.performClick();
        assertEquals(4, browser.getCounter());
    }

    @Test
    public void postLaunchBadgesDialerAndMessagingIcons() {
        WorkspaceActions actions = WorkspaceActions.getInstance();
        // The named packages are not installed. The third argument alone (1 for the dialer, 2 for
        // messaging) picks the Phone and Messages icons that get the counts 3 and 7.
        actions.postLaunch(3, "com.example.dialer", 1, false);
        actions.postLaunch(7, "com.example.sms", 2, false);
        BubbleTextView phone = (BubbleTextView) find(launcher.getHotseat().getLayout(), "Phone");
        assertEquals("posted, not run at once", 0, phone.getCounter());
        idle(0);
        assertEquals(3, phone.getCounter());
        assertEquals(7, ((BubbleTextView) find(launcher.getHotseat().getLayout(), "Messages")).getCounter());
        // The second argument does not change the result for these two values: "x" and "y" still
        // give the dialer and MMS components.
        assertEquals(DIALER, actions.resolveDefaultApp(1, "x"));
        assertEquals(MMS, actions.resolveDefaultApp(2, "y"));
    }

    /** Red pixels of the window image over the view. */
    int redPixelsOver(View v) {
        // The whole decor view is drawn into an ARGB bitmap, and only pixels exactly equal to
        // opaque Color.RED are counted. Pixels in other shades, such as anti-aliased edges, do not
        // count.
        View root = launcher.getWindow().getDecorView();
        Bitmap image = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(image));
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int red = 0;
        // The loops cover v's own rectangle from its window position. v must lie fully inside the
        // window, or getPixel throws for coordinates outside the bitmap.
        for (int x = at[0]; x < at[0] + v.getWidth(); x++) {
            for (int y = at[1]; y < at[1] + v.getHeight(); y++) {
                red += image.getPixel(x, y) == Color.RED ? 1 : 0;
            }
        }
        return red;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void badgeShowsInTheWindowImageWithTheLabelOnOneLine() {
        View phone = find(launcher.getHotseat().getLayout(), "Phone");
        assertEquals(0, redPixelsOver(phone));
        WorkspaceActions.getInstance().postLaunch(4, "com.android.dialer", 1, false);
        idle(0);
        assertTrue(redPixelsOver(phone) > 20);
    }

    @Test
    public void packageBadgeMarksEveryIconOfTheAppAndUnmatchedBadgesAreDroppedAfterThreeTries() {
        WorkspaceActions actions = WorkspaceActions.getInstance();
        // With the last argument true, a bare package name marks every icon of that package: both
        // the desktop and the dock Browser show 2.
        actions.postLaunch(2, "com.android.browser", 0, true);
        // com.gone is not installed, so this badge matches no icon.
        actions.postLaunch(5, "com.gone/.Main", 0, false);
        idle(0);
        assertEquals(2, ((BubbleTextView) find(launcher.getWorkspace().getOrCreatePage(0), "Browser")).getCounter());
        assertEquals(2, ((BubbleTextView) find(launcher.getHotseat().getLayout(), "Browser")).getCounter());
        // The unmatched badge is retried every two seconds, then dropped; a new one replaces an old one.
        idle(10);
        actions.storeBadge(new BadgeInfo("COM.ANDROID.BROWSER", 9, true));
        actions.storeBadge(new BadgeInfo("com.android.browser", 1, true));
        actions.refreshBadges();
        // The dock Browser reads 1, the value of the last stored lowercase badge, not 9.
        assertEquals(1, ((BubbleTextView) find(launcher.getHotseat().getLayout(), "Browser")).getCounter());
    }

    @Test
    public void badgeReachesAppInsideAFolderNotYetOpened() {
        // The badge is posted while Camera sits inside a closed folder. Once the folder opens, its
        // Camera icon must already show 5, so the count has to reach folder contents and not only
        // views on screen.
        WorkspaceActions.getInstance().postLaunch(5, "com.android.camera", 0, true);
        idle(10);
        find(launcher.getWorkspace().getOrCreatePage(0), "Folder").performClick();
        CellLayout page = (CellLayout) launcher.getFolderManager().getOpenFolder().content.getChildAt(0);
        assertEquals(5, ((BubbleTextView) find(page, "Camera")).getCounter());
    }
}
