/*
 * Robolectric tests of the icon pack setting on the system settings screen. setUp clears the app
 * singletons and, through the shadow package manager, registers theme activities under four action
 * and category pairs, with the Adw package registered under two of them. The tests open the
 * screen, tap the icon pack row, and read or pick rows in the list dialog through
 * SettingsTestUtil. They check the order of the rows and that a doubly registered package shows
 * once. They also check the row's summary, what the store and SettingsState hold after a pick, and
 * the store search link.
 */
package com.android.launcher3.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.launcher3.AppConfig;
import com.android.launcher3.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.android.launcher3.settings.SettingsTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IconPackDialogTest {

    /**
     * Shadow of the application's package manager, set in setUp before any theme is added;
     * aPackRemovedSinceShowsNotSet also removes a package through it.
     */
    ShadowPackageManager pm;

    @Before
    public void setUp() {
        resetSingletons();
        pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // one theme app of each family; the ADW one also answers GO's intent
        theme("com.apex.pack", "Apex Pack", Intent.ACTION_MAIN, "com.anddoes.launcher.THEME");
        theme("com.go.pack", "Go Pack", "com.gau.go.launcherex.theme", Intent.CATEGORY_DEFAULT);
        theme("com.adw.pack", "Adw Pack", "org.adw.launcher.THEMES", Intent.CATEGORY_DEFAULT);
        // Same component as the line above but with a second filter, so two of the intents match
        // Adw Pack while the dialog is expected to list it once.
        theme("com.adw.pack", "Adw Pack", "com.gau.go.launcherex.theme", Intent.CATEGORY_DEFAULT);
        theme("com.lp.pack", "Lp Pack", Intent.ACTION_MAIN, "com.fede.launcher.THEME_ICONPACK");
    }

    /**
     * Labels both the activity and its application, then adds a filter with one action and one
     * category; a second call for the same package reuses the existing activity, because
     * addActivityIfNotPresent returns the one already there.
     */
    void theme(String pkg, String label, String action, String category) {
        ComponentName cn = new ComponentName(pkg, pkg + ".Theme");
        pm.addActivityIfNotPresent(cn).nonLocalizedLabel = label;
        pm.getInternalMutablePackageInfo(pkg).applicationInfo.nonLocalizedLabel = label;
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /** Opens the icon pack dialog from the system screen and returns the rows' texts. */
    static List<String> openDialog(SettingsHost host) {
        // Fails unless the tap left a dialog showing; each row must carry a left compound drawable
        // (its icon) as well as its text.
        tap(host, pref(host, StringResources.pref_icon_pack_key));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListAdapter adapter = dialogList().getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each index.
            TextView row = (TextView) adapter.getView(i, null, dialogList());
            assertNotNull(row.getCompoundDrawables()[0]);
            rows.add(row.getText().toString());
        }
        return rows;
    }

    @Test
    public void listsSystemAndEachFamilyOnceAndSavesThePick() {
        SettingsHost host = open("system");
        Preference iconPack = pref(host, StringResources.pref_icon_pack_key);
        assertEquals("Not set", iconPack.getSummary().toString());
        // System comes first, then one row per pack, with Adw Pack once.
        assertEquals(Arrays.asList("System", "Apex Pack", "Adw Pack", "Go Pack", "Lp Pack"), openDialog(host));

        // Index 2 is Adw Pack in the list asserted just above.
        chooseInDialog(2);
        assertEquals("Adw Pack", iconPack.getSummary().toString());
        assertTrue(AppConfig.getInstance().themeChanged);
        // A fresh load shows the pick was written where SettingsState reads it.
        SettingsState.getInstance().load(host);
        assertEquals("com.adw.pack", SettingsState.getInstance().iconPackage);
        // shown again by its app's name when the screen opens anew
        assertEquals("Adw Pack", pref(open("system"), StringResources.pref_icon_pack_key).getSummary().toString());
    }

    @Test
    public void defaultThemeAndSystemCanBePickedInTurn() {
        AppConfig.getInstance().init(RuntimeEnvironment.getApplication());
        AppConfig.getInstance().showDefaultTheme = true;
        SettingsHost host = open("system");
        List<String> rows = openDialog(host);
        // With showDefaultTheme set, the app's own theme is expected as row 1, labelled Home,
        // right after System.
        assertEquals("Home", rows.get(1));
        chooseInDialog(1);
        assertEquals(host.getPackageName(), host.store.getIconPackage());
        assertEquals("default", host.store.getString(ShortcutStore.KEY_ICON_PACK_TYPE));

        openDialog(host);
        chooseInDialog(0);
        // Row 0, System, stores an empty package, which the summary shows as Not set.
        assertEquals("", host.store.getIconPackage());
        assertEquals("Not set", pref(open("system"), StringResources.pref_icon_pack_key).getSummary().toString());
    }

    @Test
    public void aPackRemovedSinceShowsNotSet() {
        SettingsHost host = open("system");
        openDialog(host);
        // Row 1 is Apex Pack; once its package is gone, a newly opened screen falls back to Not
        // set instead of showing the stored package.
        chooseInDialog(1);
        pm.removePackage("com.apex.pack");
        assertEquals("Not set", pref(open("system"), StringResources.pref_icon_pack_key).getSummary().toString());
    }

    @Test
    public void moreIconPacksSearchesTheStore() {
        SettingsHost host = open("system");
        tap(host, pref(host, StringResources.pref_more_icon_pack_key));
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        assertEquals("http://play.google.com/store/search?c=apps&q=icon%20pack", search.getDataString());
    }
}
