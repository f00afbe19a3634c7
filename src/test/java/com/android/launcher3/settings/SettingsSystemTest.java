/*
 * Robolectric tests of the plain rows of the settings screens: the about title, the rate and share
 * links, clearing the cache, and the default launcher row. Each test opens the host, taps a row
 * and reads the intent it started or the state it changed.
 */
package com.android.launcher3.settings;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.launcher3.HomeReset;
import com.android.launcher3.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static com.android.launcher3.settings.SettingsTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsSystemTest {

    @Before
    public void setUp() {
        resetSingletons();
    }

    @Test
    public void aboutShowsVersionAndRateAndShareOpenTheirScreens() {
        // open(null) leaves out the screen extra; the about, rate and share rows are expected on
        // the screen shown then.
        SettingsHost host = open(null);
        assertEquals("Home 1.0", pref(host, StringResources.pref_about_key).getTitle().toString());

        tap(host, pref(host, StringResources.pref_rate_app_key));
        Intent rate = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.android.launcher3", rate.getDataString());

        tap(host, pref(host, StringResources.pref_share_app_key));
        Intent chooser = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing wraps an ACTION_SEND intent in a chooser; its text is the https store link,
        // while rating uses the market: link.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Home", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=com.android.launcher3",
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void clearCacheEmptiesTheCacheFolder() throws Exception {
        SettingsHost host = open("system");
        File dir = new File(host.getCacheDir(), "icons");
        dir.mkdirs();
        // A subfolder holding a file and a loose file are both created, so clearing must remove
        // folders as well as files and leave the cache empty.
        assertTrue(new File(dir, "a.png").createNewFile());
        assertTrue(new File(host.getCacheDir(), "b.tmp").createNewFile());
        tap(host, host.getPreferenceManager().findPreference(SettingsHost.KEY_CLEAR_CACHE));
        assertEquals(0, host.getCacheDir().listFiles().length);
    }

    @Test
    public void defaultLauncherShowsTheHomeAppAndOpensTheHomeChooser() {
        SettingsHost host = open("system");
        android.preference.Preference entry = host.getPreferenceManager().findPreference(SettingsHost.KEY_DEFAULT_LAUNCHER);
        assertEquals("Home", entry.getSummary().toString());
        ComponentName reset = new ComponentName(host, HomeReset.COMPONENT_CLASS_NAME);
        // Runs twice, so a second tap must also start the home chooser and leave HomeReset
        // disabled again.
        for (int i = 0; i < 2; i++) {
            tap(host, entry);
            Intent home = shadowOf(host).getNextStartedActivity();
            assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
            // HomeReset is enabled only around the launch, so the system asks for a new default
            assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    host.getPackageManager().getComponentEnabledSetting(reset));
        }
    }
}
