package com.android.launcher3.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.launcher3.AppConfig;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opens settings screens and taps their rows and dialogs, as a user would. */
class SettingsTestUtil {

    /**
     * Robolectric gives each test a fresh app but keeps static fields: drop the singletons that
     * hold the previous app's context and stores.
     */
    static void resetSingletons() {
        try {
            // Classes and fields are looked up by name; renaming any of them fails every test
            // through the RuntimeException below.
            for (String[] f : new String[][] {{"com.android.launcher3.AppConfig", "sInstance"},
                    {"com.android.launcher3.settings.SettingsState", "sInstance"},
                    {"com.android.launcher3.AppFileManager", "instance"},
                    {"com.android.launcher3.ModelManager", "instance"},
                    {"com.android.launcher3.WorkspaceActions", "sInstance"}}) {
                java.lang.reflect.Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                // The receiver is null because the fields are static.
                field.set(null, null);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static SettingsHost open(String screen) {
        Intent intent = new Intent();
        if (screen != null) {
            intent.putExtra(SettingsHost.EXTRA_SCREEN, screen);
        }
        SettingsHost host = Robolectric.buildActivity(SettingsHost.class, intent).setup().get();
        // Idling runs work posted during setup before the test reads the screen.
        ShadowLooper.idleMainLooper();
        return host;
    }

    static Preference pref(SettingsHost host, int keyId) {
        return host.find(keyId);
    }

    /** Taps the row of the preference in the screen's list. */
    static void tap(SettingsHost host, Preference preference) {
        ListView list = host.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows are matched by identity, so the preference must be the same object the adapter
            // holds.
            if (adapter.getItem(i) == preference) {
                list.performItemClick(null, i, adapter.getItemId(i));
                // Idling lets click handlers that post their work finish before the asserts.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no row for " + preference.getKey());
    }

    /** Taps row i of the latest list dialog. */
    static void chooseInDialog(int i) {
        dialogList().performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows of the latest dialog; the support stand-in shows them as its custom view. */
    static ListView dialogList() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dialog built with setView has no own list view, so its list is read as the custom view
        // through the shadow.
        return dialog.getListView() != null ? dialog.getListView() : (ListView) shadowOf(dialog).getView();
    }

    static void button(int which) {
        // getButton gives null for a button the dialog lacks, and the click then throws
        // NullPointerException.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Index of the entry value in the list preference. */
    static int indexOf(CharSequence[] values, String value) {
        for (int i = 0; i < values.length; i++) {
            if (values[i].toString().equals(value)) {
                return i;
            }
        }
        // The message is the value that was not found.
        throw new AssertionError(value);
    }

    /** Hands the result of the activity last started for a result back to the host. */
    static void answer(Activity host, int requestCode, int resultCode, Intent data) {
        // This takes the entry off the queue, unlike the peeks in the tests, so each answer
        // matches one start, in order.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // The result is routed to onActivityResult through the intent that was started.
        shadowOf(host).receiveResult(started.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
