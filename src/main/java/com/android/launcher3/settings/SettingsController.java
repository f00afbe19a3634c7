/*
 * Acts as the change listener for gesture and button preferences, and as the factory that binds
 * click listeners to other settings entries. A choice of LAUNCH_APP opens the action editor
 * preloaded from the store. A choice of LAUNCH_SHORTCUT first records which store keys should
 * receive the result and then starts the shortcut picker. The hosting activity is expected to
 * forward its results to handleActivityResult, which writes the returned name, component, intent
 * or picked image. The small listener classes reach back through their owner field for the
 * activity, the store and helpers such as the backup file name.
 */
package com.android.launcher3.settings;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.android.launcher3.AppConfig;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.ShortcutExtras;
import com.android.launcher3.ShortcutPicker;
import com.android.launcher3.StringResources;
import com.android.settings.MaterialListPreference;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Handles settings screens: routes preference changes, runs pickers through startActivityForResult
 * and stores what comes back in store (the ShortcutStore). Request codes: 1 action editor, 2
 * shortcut picker, 3 and 4 shortcut result, 5 image chooser.
 */
public class SettingsController implements Preference.OnPreferenceChangeListener {

    /**
     * While true, onPreferenceChange does nothing and accepts every change, so values can be set
     * without opening editors or pickers.
     */
    boolean ignoreChanges = false;

    PackageManager packageManager;

    LayoutInflater inflater;

    public ShortcutStore store;

    /**
     * Created on the thread that builds the controller, so it posts to that thread's looper.
     */
    final Handler handler = new Handler();

    /**
     * pendingIntentKey and pendingNameKey are set by startShortcutPicker and read when the
     * shortcut result arrives; a second picker started before the first returns overwrites them,
     * so the result goes to the later keys.
     */
    private String pendingIntentKey;

    private String pendingNameKey;

    /**
     * Created lazily by showProgressDialog and reused afterwards.
     */
    private ProgressDialog progressDialog = null;

    /**
     * Set by bindOpenDialog to the preference whose click opens the icon pack dialog.
     */
    Preference iconPackPreference;

    public Activity activity;

    public SettingsController(Activity activity, ShortcutStore store) {

        this.activity = activity;
        this.store = store;

        this.packageManager = activity.getPackageManager();
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Matches the preference key against resource strings in turn. For each gesture or button key,
     * LAUNCH_APP opens the action editor on that gesture's app keys and LAUNCH_SHORTCUT starts the
     * shortcut picker for its shortcut keys. Any other value for these keys is accepted with no
     * side effect. Unmatched keys go to handlePreferenceChange, whose base version returns false
     * and so rejects the change.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        boolean accepted = true;

        if (!ignoreChanges) {
            String key = preference.getKey();
            if (key.equals(activity.getString(StringResources.pref_folder_preview_background_key))) {
                // The value is parsed as an int; 99 opens an image chooser whose result, under
                // request code 5, is saved as the folder background, and any other number is
                // simply accepted.
                switch (Integer.parseInt(String.valueOf(newValue))) {
                    case 99:
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        Intent chooser = Intent.createChooser(intent, activity.getString(StringResources.select_icon));
                        activity.startActivityForResult(chooser, 5);
                        break;

                }
            } else if (key.equals(activity.getString(StringResources.pref_home_button_action_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    // Example: choosing LAUNCH_APP for the home button loads
                    // home_button_action_app_name, _component and _intent from the store into the
                    // editor; once the editor returns OK, handleActivityResult writes the edited
                    // values back under the same keys.
                    openActionEditor("home_button_action_app_name",
                            "home_button_action_app_component", "home_button_action_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    // The two keys are remembered as pending, so the picked shortcut's name and
                    // intent URI land there.
                    this.startShortcutPicker("home_button_action_shortcut_name",
                            "home_button_action_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_menu_button_action_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("menu_button_action_app_name",
                            "menu_button_action_app_component", "menu_button_action_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("menu_button_action_shortcut_name",
                            "menu_button_action_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_longpress_menu_button_action_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("long_press_menu_action_app_name",
                            "long_press_menu_action_app_component",
                            "long_press_menu_action_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("long_press_menu_action_shortcut_name",
                            "long_press_menu_action_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_pinch_in_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("pinch_in_app_name",
                            "pinch_in_app_component", "pinch_in_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("pinch_in_shortcut_name", "pinch_in_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_pinch_out_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("pinch_out_app_name", "pinch_out_app_component",
                            "pinch_out_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("pinch_out_shortcut_name",
                            "pinch_out_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_swipe_up_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("swipe_up_app_name",
                            "swipe_up_app_component", "swipe_up_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("swipe_up_shortcut_name", "swipe_up_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_swipe_down_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("swipe_down_app_name",
                            "swipe_down_app_component", "swipe_down_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("swipe_down_shortcut_name",
                            "swipe_down_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_swipe_up_two_fingers_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("two_fingers_swipe_up_app_name",
                            "two_fingers_swipe_up_app_component",
                            "two_fingers_swipe_up_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("two_fingers_swipe_up_shortcut_name",
                            "two_fingers_swipe_up_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_swipe_down_two_fingers_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("two_fingers_swipe_down_app_name",
                            "two_fingers_swipe_down_app_component",
                            "two_fingers_swipe_down_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("two_fingers_swipe_down_shortcut_name",
                            "two_fingers_swipe_down_shortcut_intent");
                }
            } else if (key.equals(activity.getString(StringResources.pref_double_tap_key))) {
                if ("LAUNCH_APP".equals(String.valueOf(newValue))) {
                    this.openActionEditor("double_tap_app_name", "double_tap_app_component",
                            "double_tap_app_intent");
                } else if ("LAUNCH_SHORTCUT".equals(String.valueOf(newValue))) {
                    this.startShortcutPicker("double_tap_shortcut_name",
                            "double_tap_shortcut_intent");
                }
            } else {
                // Reached only for keys outside the list above; its result decides whether the
                // preference keeps the new value.
                accepted = handlePreferenceChange(preference, newValue);
            }
        }
        // accepted stays true for every routed key, and also while ignoreChanges is set.
        return accepted;
    }

    /**
     * Fallback for keys that onPreferenceChange does not route itself; this version returns false,
     * so such a change is rejected unless a subclass overrides it.
     */
    public boolean handlePreferenceChange(Preference preference, Object value) {
        return false;
    }

    /**
     * Dispatches by request code and ignores every result other than RESULT_OK. Code 1 copies up
     * to three key/value pairs from the action editor into the store, and code 5 saves the chosen
     * image. Code 2 launches the picker's returned intent under code 3. Codes 3 and 4 store the
     * shortcut's name and intent URI under the pending keys.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                try {
                    String targetKey = intent
                            .getStringExtra(ShortcutExtras.EXTRA_NAME_KEY);
                    String targetValue = intent
                            .getStringExtra(ShortcutExtras.EXTRA_NAME_VALUE);
                    // Each pair is written only when its key extra is present and non-empty, so an
                    // editor returning just a component leaves the name and intent entries
                    // untouched; the value is passed as returned, which is null when its extra is
                    // absent.
                    if (!TextUtils.isEmpty(targetKey)) {
                        store.putString(targetKey, targetValue);
                    }
                    targetKey = intent
                            .getStringExtra(ShortcutExtras.EXTRA_COMPONENT_KEY);
                    targetValue = intent.getStringExtra(
                            ShortcutExtras.EXTRA_COMPONENT_VALUE);
                    if (!TextUtils.isEmpty(targetKey)) {
                        store.putString(targetKey, targetValue);
                    }
                    targetKey = intent
                            .getStringExtra(ShortcutExtras.EXTRA_INTENT_KEY);
                    targetValue = intent
                            .getStringExtra(ShortcutExtras.EXTRA_INTENT_VALUE);
                    if (!TextUtils.isEmpty(targetKey)) {
                        store.putString(targetKey, targetValue);
                    }
                } catch (Exception e) {
                    // ignore
                }
            } else if (requestCode == 5) {
                // A null uri, or an image LauncherUtils cannot decode, leaves the current
                // background unchanged.
                Uri uri = intent.getData();
                if (uri != null) {
                    Bitmap bitmap = LauncherUtils
                            .decodeSampledBitmap(activity, uri);
                    if (bitmap != null) {
                        BufferedOutputStream stream = null;
                        try {
                            // Saved to a fixed path under app-private files/images, so each new
                            // pick replaces the previous folder_background.png.
                            File file = new File(activity.getFilesDir(), "images");
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            file = new File(file, "folder_background.png");
                            stream = new BufferedOutputStream(new FileOutputStream(file));
                            // Quality 100 is passed, but PNG is lossless, so the value does not
                            // change the output.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            // The flag is raised only after compress returns without throwing; an
                            // exception anywhere in the try leaves it unchanged and is swallowed.
                            AppConfig.getInstance().folderBackgroundChanged = true;
                        } catch (Exception e) {
                        } finally {
                            if (stream != null) {
                                try {
                                    stream.close();
                                } catch (Exception e) {

                                }
                            }
                        }
                        // The bitmap is recycled after the stream is closed, whether or not the
                        // write succeeded, and must not be used after this.
                        bitmap.recycle();
                    }
                }
            } else if (requestCode == 2) {
                // The intent returned by the picker is launched as is under code 3, and its result
                // comes back through the branch below.
                activity.startActivityForResult(intent, 3);
            } else if (requestCode == 4 || requestCode == 3) {
                Intent shortcut = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
                String name = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
                if (shortcut != null && name != null) {
                    // A CALL_PRIVILEGED action is rewritten to ACTION_CALL before the intent is
                    // saved.
                    if ("android.intent.action.CALL_PRIVILEGED".equals(shortcut.getAction())) {
                        shortcut.setAction(Intent.ACTION_CALL);
                    }
                    // Both extras must be present; the name goes to pendingNameKey and the intent,
                    // serialized with toUri(0), to pendingIntentKey, both of which
                    // startShortcutPicker set earlier.
                    store.putString(pendingNameKey,
                            name);
                    store.putString(pendingIntentKey, shortcut.toUri(0));
                }
            }
        }
    }

    /**
     * For non-premium users, cuts a MaterialListPreference down to its first size entries and
     * values. Example: with size 3 and five entries, both arrays become the first three; if either
     * array already has size or fewer items, nothing changes. Other preference types are left
     * alone.
     */
    public void limitListEntries(Preference preference, int size) {
        if (!AppConfig.getInstance().premium) {
            if (preference instanceof MaterialListPreference) {
                MaterialListPreference listPreference = (MaterialListPreference) preference;
                CharSequence[] entries = listPreference.getEntries();
                CharSequence[] entryvValues = listPreference
                        .getEntryValues();

                if (entries.length > size && entryvValues.length > size) {
                    CharSequence[] result = new CharSequence[size];
                    for (int i = 0; i < size; i++) {
                        result[i] = entries[i];
                    }
                    listPreference.setEntries(result);
                    result = new CharSequence[size];
                    for (int i = 0; i < size; i++) {
                        result[i] = entryvValues[i];
                    }
                    listPreference.setEntryValues(result);
                }
            }
        }
    }

    /**
     * Remembers the preference and makes its click open the icon pack dialog; a null preference is
     * ignored.
     */
    public void bindOpenDialog(Preference preference) {

        if (preference != null) {
            this.iconPackPreference = preference;
            preference.setOnPreferenceClickListener(new OpenDialogClickListener(this));
        }
    }

    public void bindIconPackClick(Preference preference) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(new IconPackClickListener(this));
        }
    }

    public void setLauncherSummary(Preference preference) {
        if (preference != null) {
            preference.setSummary(store.getDefaultHomeLabel());
        }
    }

    public void bindClearCacheClick(Preference preference) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(new ClearCacheClickListener(this));
        }
    }

    /**
     * The summary is the current icon pack name from LauncherUtils, or the not_set string when
     * that name is null.
     */
    public void setIconPackSummary(Preference preference) {
        if (preference != null) {
            String value = LauncherUtils.getIconPackName(this.activity);
            if (value != null) {
                preference.setSummary(value);
            } else {
                preference.setSummary(activity.getString(StringResources.not_set));
            }
        }
    }

    public void bindDefaultClick(Preference preference) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(new DefaultClickListener(this));
        }
    }

    /**
     * For non-premium users the given title is replaced by the application name; either way a
     * space and the installed version name are appended, and if the version lookup fails the
     * appended text is null.
     */
    public void setTitleWithVersion(final Preference preference, String title) {
        if (preference != null) {
            if (!AppConfig.getInstance().premium) {
                title = activity.getString(StringResources.application_name);
            }
            title += " " + getVersionName(activity, activity.getPackageName());
            preference.setTitle(title);
        }
    }

    public void bindSecondaryClick(Preference preference) {

        if (preference != null) {
            preference.setOnPreferenceClickListener(new SecondaryClickListener(this));
        }
    }

    public void bindShareClick(Preference preference) {
        if (preference != null) {
            preference.setOnPreferenceClickListener(new ShareClickListener(this));
        }
    }

    /**
     * Sets the action preference's summary from the stored name that matches the current action:
     * the app name key for LAUNCH_APP, the shortcut name key for LAUNCH_SHORTCUT, and otherwise
     * the selected list entry through updateListSummary.
     */
    public void updateActionSummary(PreferenceManager manager, int resId, String action,
            String appNameKey, String shortcutNameKey) {
        Preference actionPref = manager.findPreference(activity.getString(resId));
        if (actionPref != null) {
            if ("LAUNCH_APP".equals(action)) {
                actionPref.setSummary(store.getString(appNameKey));
            } else if ("LAUNCH_SHORTCUT".equals(action)) {
                actionPref.setSummary(store.getString(shortcutNameKey));
            } else {
                this.updateListSummary(manager
                        .findPreference(activity.getString(resId)));
            }
        }
    }

    /**
     * Builds the default backup name from the current day in yyyyMMdd form, in the default time
     * zone, plus .bak, so backups made on the same day get the same default name.
     */
    final String getBackupFileName() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date();
        return formatter.format(date) + ".bak";
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE with request code 100 only when it is not already granted;
     * the call returns at once, and the answer arrives later in the activity's permission
     * callback.
     */
    final void requestStoragePermission() {
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        boolean permOK = activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
        if (!permOK) {
            activity.requestPermissions(new String[] {
                permission
            }, 100);
        }
    }

    /**
     * This and the next four bind methods look up their preference by a string resource key and
     * attach a new click listener that holds this controller; a missing preference is skipped.
     */
    public void bindBackupClick(PreferenceManager manager) {
        Preference preference = manager.findPreference(activity.getString(StringResources.pref_backup_settings_key));
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupSettingsClickListener(this));
        }
    }

    public void bindRestoreClick(PreferenceManager manager) {
        Preference preference = manager
                .findPreference(activity.getString(StringResources.pref_restore_settings_key));

        if (preference != null) {
            preference.setOnPreferenceClickListener(new RestoreSettingsClickListener(this));
        }
    }

    public void bindSettingsResetClick(PreferenceManager manager) {
        Preference preference = manager.findPreference(activity.getString(StringResources.pref_reset_settings_key));
        if (preference != null) {
            preference.setOnPreferenceClickListener(new ResetPreferenceListener(this));
        }

    }

    /**
     * Backup flow: permission request, name dialog, then a BackupTask started by
     * BackupConfirmListener.
     */
    public void bindBackupShortcutsClick(PreferenceManager manager) {
        Preference preference = manager.findPreference(activity.getString(StringResources.pref_backup_shortcuts_key));
        if (preference != null) {
            preference.setOnPreferenceClickListener(new BackupShortcutsClickListener(this));
        }
    }

    /**
     * Restore flow: backup list, confirmation dialog, then a BackupTask started by
     * RestoreConfirmListener.
     */
    public void bindRestoreShortcutsClick(PreferenceManager manager) {
        Preference preference = manager.findPreference(activity.getString(StringResources.pref_restore_shortcuts_key));
        if (preference != null) {
            preference.setOnPreferenceClickListener(new RestoreShortcutsClickListener(this));
        }
    }

    /**
     * Fills a gesture list with the option names and keys from LauncherUtils, then binds this
     * controller as its change listener. A found preference of another type makes the cast throw
     * ClassCastException. A missing one is skipped here and again in bindPreferenceChangeListener.
     */
    public void setupListPreference(PreferenceManager manager, int resId) {
        MaterialListPreference listPreference = (MaterialListPreference) manager.findPreference(activity
                .getString(resId));
        if (listPreference != null) {
            listPreference.setEntries(LauncherUtils
                    .getGestureOptionNames(activity, false));
            listPreference.setEntryValues(LauncherUtils
                    .getGestureOptionKeys(activity, false));
        }

        this.bindPreferenceChangeListener(manager, resId);
    }

    /**
     * Unlike the other binders, this looks the preference up by targetKey directly rather than
     * through a resource string, and the listener reads the store with that same key.
     */
    public void bindLaunchClick(PreferenceManager manager, final String targetKey, final String defaultValue) {
        Preference preference = manager.findPreference(targetKey);
        if (preference != null) {
            preference.setOnPreferenceClickListener(new LaunchTargetClickListener(this, targetKey,
                    defaultValue));
        }
    }

    /**
     * Preloads the editor with the current stored value for each of the three keys, so the user
     * edits the existing choice rather than starting blank.
     */
    private void openActionEditor(String nameKey, String componentKey, String intentKey) {
        this.startActionEditor(nameKey,
                store.getString(nameKey),
                componentKey, store.getString(componentKey),
                intentKey, store.getString(intentKey));
    }

    /**
     * Packs the keys and current values as extras for the configured action picker activity and
     * starts it with request code 1. The name and intent pairs are included only when their key is
     * non-empty, while the component pair is always sent. LaunchTargetClickListener relies on this
     * by passing only a component key.
     */
    public void startActionEditor(String nameKey, String nameValue,
            String componentKey, String componentValue, String intentKey,
            String intentValue) {
        Intent intent = new Intent(activity, AppConfig.getInstance().actionPickerActivity);
        if (!TextUtils.isEmpty(nameKey)) {
            intent.putExtra(ShortcutExtras.EXTRA_NAME_KEY, nameKey);
            intent.putExtra(ShortcutExtras.EXTRA_NAME_VALUE, nameValue);
        }
        intent.putExtra(ShortcutExtras.EXTRA_COMPONENT_KEY,
                componentKey);
        intent.putExtra(ShortcutExtras.EXTRA_COMPONENT_VALUE, componentValue);
        if (!TextUtils.isEmpty(intentKey)) {
            intent.putExtra(ShortcutExtras.EXTRA_INTENT_KEY,
                    intentKey);
            intent.putExtra(ShortcutExtras.EXTRA_INTENT_VALUE, intentValue);
        }
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Records the target keys before launching, because the shortcut result is later read in
     * handleActivityResult without any keys of its own. The PICK_ACTIVITY intent asks
     * ShortcutPicker to list activities that answer CREATE_SHORTCUT, and its result comes back
     * under code 2.
     */
    private void startShortcutPicker(String nameKey, String intentKey) {
        pendingNameKey = nameKey;
        pendingIntentKey = intentKey;

        Intent pick = new Intent(Intent.ACTION_PICK_ACTIVITY);
        pick.setClassName(activity, ShortcutPicker.class.getName());
        pick.putExtra(Intent.EXTRA_INTENT, new Intent(Intent.ACTION_CREATE_SHORTCUT));
        pick.putExtra(Intent.EXTRA_TITLE, activity.getText(StringResources.title_select_shortcut));
        activity.startActivityForResult(pick, 2);
    }

    /**
     * Registers this controller for the preference's changes; nothing happens if the key is not
     * found.
     */
    public void bindPreferenceChangeListener(PreferenceManager manager, int resId) {
        Preference preference = manager.findPreference(activity.getString(resId));
        if (preference != null) {
            preference.setOnPreferenceChangeListener(this);
        }
    }

    /**
     * Returns the versionName of the installed package, or null when the lookup throws, for
     * example for an unknown package name.
     */
    public String getVersionName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        String version = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            version = packageInfo.versionName;
        } catch (Exception e) {
        }
        return version;
    }

    private void startActivitySafely(Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the selected entry's label as the summary, checking ListPreference first; a preference
     * of neither type, or null, is left unchanged.
     */
    public void updateListSummary(Preference list) {
        if (list instanceof ListPreference) {
            ListPreference listPreference = (ListPreference) list;
            list.setSummary(listPreference.getEntry());
        } else if (list instanceof MaterialListPreference) {
            MaterialListPreference materialListPreference = (MaterialListPreference) list;
            list.setSummary(materialListPreference.getEntry());
        }
    }

    /**
     * Builds the spinner dialog once and reuses it afterwards; the user cannot cancel it, so it
     * stays up until dismissProgressDialog is called.
     */
    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setTitle(StringResources.running);
            progressDialog.setMessage(activity.getString(StringResources.running));
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    /**
     * Expects showProgressDialog to have run first, since the dialog field is created only there.
     */
    public void dismissProgressDialog() {
        progressDialog.dismiss();
    }
}
