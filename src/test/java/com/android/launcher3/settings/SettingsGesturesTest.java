/*
 * Robolectric tests of the gesture and drawer settings screens. Each test opens a screen, picks an
 * action in a gesture's list dialog or through the double-tap row, and, where the action needs
 * more input, answers the activity the host started for a result: ActionPicker under code 1,
 * ShortcutPicker under code 2 and the picked shortcut creator under code 3. pick() runs a picker
 * activity on the host's intent and returns the result of the tapped row, and answer() hands it
 * back to the host. The tests check the stored keys, the row summaries, what SettingsState loads,
 * and how many drawer animations free and premium users get.
 */
package com.android.launcher3.settings;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.ListPreference;
import android.preference.Preference;

import com.android.launcher3.AppConfig;
import com.android.launcher3.ShortcutExtras;
import com.android.launcher3.ShortcutPicker;
import com.android.launcher3.StartRunner;
import com.android.launcher3.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;

import static com.android.launcher3.settings.SettingsTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsGesturesTest {

    @Before
    public void setUp() {
        resetSingletons();
        StartRunner.installApps();
    }

    /** Picks the list entry with the given action key in the gesture's list dialog. */
    static void chooseAction(SettingsHost host, int keyId, String action) {
        ListPreference list = (ListPreference) pref(host, keyId);
        tap(host, list);
        chooseInDialog(indexOf(list.getEntryValues(), action));
    }

    /** Runs the picker activity on the intent the host started and taps its row with the label. */
    static Intent pick(Class<? extends Activity> cls, Intent started, String label) {
        // setup() takes the picker through create, start and resume with the host's intent, so it
        // sees the same extras the host passed.
        Activity picker = Robolectric.buildActivity(cls, started).setup().get();
        android.widget.ListView list = ((android.app.ListActivity) picker).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the adapter item's toString, the label shown, and the first
            // match wins.
            if (label.equals(list.getAdapter().getItem(i).toString())) {
                // A null view is enough for performItemClick; position i is passed as both
                // position and id.
                list.performItemClick(null, i, i);
                ShadowActivity sp = shadowOf(picker);
                // The picker must have set RESULT_OK; its result intent is returned for answer()
                // to hand back to the host.
                assertEquals(Activity.RESULT_OK, sp.getResultCode());
                return sp.getResultIntent();
            }
        }
        throw new AssertionError("no row " + label);
    }

    @Test
    public void launchAppThroughActionPickerIsStoredAndShown() {
        SettingsHost host = open("gestures");
        chooseAction(host, StringResources.pref_home_button_action_key, "LAUNCH_APP");
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(ActionPicker.class.getName(), started.intent.getComponent().getClassName());
        // EXTRA_INTENT_KEY tells the picker which store key to fill: the gesture key with
        // _app_intent appended.
        assertEquals("home_button_action_app_intent", started.intent.getStringExtra(ShortcutExtras.EXTRA_INTENT_KEY));

        Intent result = pick(ActionPicker.class, started.intent, "Camera");
        answer(host, 1, Activity.RESULT_OK, result);

        // The app pick is spread over keys sharing the prefix home_button_action_app_: the label,
        // the flattened component and the intent's string form.
        assertEquals("Camera", host.store.getString("home_button_action_app_name"));
        assertEquals("com.android.camera/com.android.camera.Camera", host.store.getString("home_button_action_app_component"));
        assertTrue(host.store.getString("home_button_action_app_intent").contains("component=com.android.camera/"));
        assertEquals("Camera", pref(host, StringResources.pref_home_button_action_key).getSummary().toString());

        // the home screen reads it back
        assertTrue(SettingsState.getInstance().load(host));
        assertEquals("LAUNCH_APP", SettingsState.getInstance().homeButtonAction);
    }

    @Test
    public void launchShortcutThroughShortcutPickerIsStoredAndShown() {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName creator = new ComponentName("com.example.contacts", "com.example.contacts.DirectCall");
        // Any activity with an ACTION_CREATE_SHORTCUT filter is expected among ShortcutPicker's
        // rows under its label, here Direct call.
        pm.addActivityIfNotPresent(creator).nonLocalizedLabel = "Direct call";
        pm.addIntentFilterForActivity(creator, new IntentFilter(Intent.ACTION_CREATE_SHORTCUT));

        SettingsHost host = open("gestures");
        chooseAction(host, StringResources.pref_swipe_up_key, "LAUNCH_SHORTCUT");
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(2, started.requestCode);
        Intent picked = pick(ShortcutPicker.class, started.intent, "Direct call");
        answer(host, 2, Activity.RESULT_OK, picked);

        // the picked creator is started under code 3; it answers with a privileged call shortcut
        started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(3, started.requestCode);
        // After the ShortcutPicker answer, the host must start the picked creator itself.
        assertEquals(creator, started.intent.getComponent());
        Intent shortcut = new Intent();
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT,
                new Intent("android.intent.action.CALL_PRIVILEGED", android.net.Uri.parse("tel:123")));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, "Call Mom");
        answer(host, 3, Activity.RESULT_OK, shortcut);

        assertEquals("Call Mom", host.store.getString("swipe_up_shortcut_name"));
        // The trailing semicolon excludes CALL_PRIVILEGED, whose string also contains
        // action=android.intent.action.CALL, so the stored intent must carry plain CALL rather
        // than the privileged action it was given.
        assertTrue(host.store.getString("swipe_up_shortcut_intent").contains("action=android.intent.action.CALL;"));
        assertEquals("Call Mom", pref(host, StringResources.pref_swipe_up_key).getSummary().toString());
        SettingsState.getInstance().load(host);
        assertEquals("LAUNCH_SHORTCUT", SettingsState.getInstance().swipeUpAction);
    }

    @Test
    public void plainActionsShowTheirNamesAndReachTheHomeScreen() {
        SettingsHost host = open("gestures");
        // Loading first means the later load calls report only the changes this test makes.
        SettingsState.getInstance().load(host);
        chooseAction(host, StringResources.pref_pinch_in_key, "APP_DRAWER");
        assertEquals("App drawer", pref(host, StringResources.pref_pinch_in_key).getSummary().toString());
        // Plain actions start no picker.
        assertNull(shadowOf(host).peekNextStartedActivityForResult());
        assertTrue(SettingsState.getInstance().load(host));
        assertEquals("APP_DRAWER", SettingsState.getInstance().pinchInAction);

        chooseAction(host, StringResources.pref_pinch_in_key, "RECENT_APPS");
        assertTrue(SettingsState.getInstance().load(host));
        assertEquals("RECENT_APPS", SettingsState.getInstance().pinchInAction);
        // Nothing changed since the previous load, so it returns false.
        assertFalse(SettingsState.getInstance().load(host));
    }

    @Test
    public void doubleTapPicksAnActionInTheActionPicker() {
        SettingsHost host = open("gestures");
        Preference doubleTap = pref(host, StringResources.pref_double_tap_key);
        // The double-tap row is no list: a tap opens ActionPicker directly under code 1, passing
        // the current value NONE in EXTRA_COMPONENT_VALUE.
        assertEquals("None", doubleTap.getSummary().toString());
        tap(host, doubleTap);
        ShadowActivity.IntentForResult started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals("NONE", started.intent.getStringExtra(ShortcutExtras.EXTRA_COMPONENT_VALUE));
        answer(host, 1, Activity.RESULT_OK, pick(ActionPicker.class, started.intent, "Edit mode"));
        assertEquals("Edit mode", doubleTap.getSummary().toString());
        SettingsState.getInstance().load(host);
        assertEquals("EDIT_MODE", SettingsState.getInstance().doubleTapAction);

        // "Launch app" asks for the app next, like the other gestures.
        tap(host, doubleTap);
        // Picking Launch app makes the host start ActionPicker again, this time for an app, keyed
        // double_tap_app_intent.
        answer(host, 1, Activity.RESULT_OK, pick(ActionPicker.class, shadowOf(host).peekNextStartedActivityForResult().intent, "Launch app"));
        started = shadowOf(host).peekNextStartedActivityForResult();
        assertEquals("double_tap_app_intent", started.intent.getStringExtra(ShortcutExtras.EXTRA_INTENT_KEY));
        answer(host, 1, Activity.RESULT_OK, pick(ActionPicker.class, started.intent, "Camera"));
        assertEquals("Camera", doubleTap.getSummary().toString());
        assertTrue(host.store.getString("double_tap_app_intent").contains("component=com.android.camera/"));
        tap(host, doubleTap);
        answer(host, 1, Activity.RESULT_OK, pick(ActionPicker.class, shadowOf(host).peekNextStartedActivityForResult().intent, "Launch shortcut"));
        // Launch shortcut leads to ShortcutPicker under code 2, as for the list gestures.
        assertEquals(2, shadowOf(host).peekNextStartedActivityForResult().requestCode);
    }

    @Test
    public void cancelledPickerKeepsTheStoredApp() {
        SettingsHost host = open("gestures");
        chooseAction(host, StringResources.pref_menu_button_action_key, "LAUNCH_APP");
        answer(host, 1, Activity.RESULT_OK,
                pick(ActionPicker.class, shadowOf(host).peekNextStartedActivityForResult().intent, "Phone"));
        // second pick: the editor opens prefilled with Phone, and the user backs out
        chooseAction(host, StringResources.pref_menu_button_action_key, "LAUNCH_APP");
        Intent started = shadowOf(host).peekNextStartedActivityForResult().intent;
        // The second picker receives the stored label as EXTRA_NAME_VALUE.
        assertEquals("Phone", started.getStringExtra(ShortcutExtras.EXTRA_NAME_VALUE));
        // A cancel with no data must leave the stored label and the summary as they were.
        answer(host, 1, Activity.RESULT_CANCELED, null);
        assertEquals("Phone", host.store.getString("menu_button_action_app_name"));
        assertEquals("Phone", pref(host, StringResources.pref_menu_button_action_key).getSummary().toString());
    }

    @Test
    public void freeUsersSeeOnlyTheFirstAnimations() {
        ListPreference animations = (ListPreference) pref(open("drawer"), StringResources.pref_drawer_opening_animation_key);
        // Free users get only the first FREE_ANIMATIONS entries and values.
        assertEquals(SettingsHost.FREE_ANIMATIONS, animations.getEntries().length);
        assertEquals(SettingsHost.FREE_ANIMATIONS, animations.getEntryValues().length);

        // The screen is opened anew after premium is set, so the list is built again with all 4
        // entries.
        AppConfig.getInstance().premium = true;
        animations = (ListPreference) pref(open("drawer"), StringResources.pref_drawer_opening_animation_key);
        assertEquals(4, animations.getEntries().length);
    }
}
