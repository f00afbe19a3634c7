/*
 * Robolectric tests of the custom folder background image. image() writes a solid-colour 40x30 PNG
 * to the cache folder. pickImage() chooses the list entry with value 99 and answers the chooser
 * started under request code 5 with that file's URI. savedCenterColor() decodes the file that
 * LauncherUtils.getFolderBackgroundUri points at and reads its centre pixel. The tests check that
 * each new image replaces the saved one and that a file that is not an image leaves the saved
 * image and the change flag alone. With a launcher paused and resumed around each settings visit,
 * they also check that first-page folder previews show the image and return to the default disc.
 */
package com.android.launcher3.settings;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.preference.ListPreference;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.android.launcher3.AppConfig;
import com.android.launcher3.FolderIcon;
import com.android.launcher3.LauncherActivity;
import com.android.launcher3.LauncherUtils;
import com.android.launcher3.StartRunner;
import com.android.launcher3.StringResources;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static com.android.launcher3.settings.SettingsTestUtil.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes eraseColor, compress and decode keep real pixel values, which the
 * colour asserts compare exactly.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsFolderBackgroundTest {

    @Before
    public void setUp() {
        resetSingletons();
    }

    static Uri image(Activity context, String name, int color) throws Exception {
        // Even sides put the centre read later at pixel (20, 15), well inside the solid fill.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the saved pixels equal color exactly; the quality value 100 does
            // not apply to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    /** Chooses "custom image" in the folder background list and answers the chooser with uri. */
    static void pickImage(SettingsHost host, Uri uri) {
        ListPreference list = (ListPreference) pref(host, StringResources.pref_folder_preview_background_key);
        tap(host, list);
        // The entry is found by its value, not by its position, so the test still works if the
        // entries are reordered.
        chooseInDialog(indexOf(list.getEntryValues(), "99"));
        Intent chooser = shadowOf(host).peekNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // answer() fails unless the pending chooser was started under request code 5, and only
        // then delivers the result.
        answer(host, 5, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static int savedCenterColor(Activity context) throws Exception {
        Uri saved = LauncherUtils.getFolderBackgroundUri(context);
        assertNotNull(saved);
        Bitmap bitmap;
        // Opens the URI's path as a plain file, so this helper expects a file URI.
        try (java.io.InputStream in = new java.io.BufferedInputStream(new java.io.FileInputStream(saved.getPath()))) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Test
    public void pickedImagesAreSavedWhereTheFolderBackgroundIsRead() throws Exception {
        SettingsHost host = open("folders");
        assertNull(LauncherUtils.getFolderBackgroundUri(host));

        pickImage(host, image(host, "red.png", Color.RED));
        assertEquals(Color.RED, savedCenterColor(host));
        assertTrue(AppConfig.getInstance().folderBackgroundChanged);

        // A second pick must overwrite the first image, so the centre turns from red to blue.
        pickImage(host, image(host, "blue.png", Color.BLUE));
        assertEquals(Color.BLUE, savedCenterColor(host));
    }

    @Test
    public void aFileThatIsNoImageKeepsTheSavedBackground() throws Exception {
        SettingsHost host = open("folders");
        pickImage(host, image(host, "green.png", Color.GREEN));
        // Clearing the flag lets the final assert tell whether the rejected file set it again.
        AppConfig.getInstance().folderBackgroundChanged = false;

        File text = new File(host.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(text)) {
            out.write("not an image".getBytes());
        }
        pickImage(host, Uri.fromFile(text));
        assertEquals(Color.GREEN, savedCenterColor(host));
        assertFalse(AppConfig.getInstance().folderBackgroundChanged);
    }

    /** The centre of the folder preview on the first page, between its item icons. */
    static int folderPreviewCenter(LauncherActivity launcher) {
        // Takes the first FolderIcon on page 0 and expects its child 0 to be the preview ImageView
        // holding a BitmapDrawable.
        android.view.ViewGroup items = launcher.getWorkspace().getOrCreatePage(0).getShortcutsAndWidgets();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof FolderIcon) {
                ImageView preview = (ImageView) ((FolderIcon) items.getChildAt(i)).getChildAt(0);
                Bitmap b = ((BitmapDrawable) preview.getDrawable()).getBitmap();
                return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
            }
        }
        // Fails when page 0 holds no folder.
        throw new AssertionError("no folder");
    }

    interface Step {
        void run(SettingsHost host) throws Exception;
    }

    /** Leaves the home screen for the folder settings, takes the step there and comes back. */
    static LauncherActivity viaFolderSettings(ActivityController<LauncherActivity> home, Step step) throws Exception {
        // The launcher is paused and stopped before settings open, then restarted, started and
        // resumed, as when a user leaves and returns; idling the main looper then runs the work
        // posted on return.
        home.pause().stop();
        step.run(open("folders"));
        home.restart().start().resume();
        ShadowLooper.idleMainLooper();
        return home.get();
    }

    @Test
    public void folderPreviewsShowThePickedImageOnReturnAndDefaultBringsTheDiscBack() throws Exception {
        StartRunner.installApps();
        ActivityController<LauncherActivity> home = Robolectric.buildActivity(LauncherActivity.class).setup();
        ShadowLooper.idleMainLooper();
        int disc = folderPreviewCenter(home.get());
        // The default disc is drawn with alpha 160, which sets it apart from the opaque picked
        // colours.
        assertEquals(160, Color.alpha(disc));

        LauncherActivity l = viaFolderSettings(home, h -> pickImage(h, image(h, "red.png", Color.RED)));
        assertEquals(Color.RED, folderPreviewCenter(l));
        // Already "Custom image": the new image still shows.
        l = viaFolderSettings(home, h -> pickImage(h, image(h, "blue.png", Color.BLUE)));
        assertEquals(Color.BLUE, folderPreviewCenter(l));
        l = viaFolderSettings(home, h -> {
            ListPreference list = (ListPreference) pref(h, StringResources.pref_folder_preview_background_key);
            tap(h, list);
            // Choosing the entry with value 0 must bring back exactly the disc pixel read at the
            // start.
            chooseInDialog(indexOf(list.getEntryValues(), "0"));
        });
        assertEquals(disc, folderPreviewCenter(l));
    }
}
