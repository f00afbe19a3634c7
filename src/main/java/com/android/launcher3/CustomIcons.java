package com.android.launcher3;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Icons and titles that the user gave to apps and shortcuts, by key (the flattened component).
 * Icons are PNG files under files/custom_icons, titles are kept in shared preferences.
 */
public class CustomIcons {

    private static final String TAG = "CustomIcons";
    private static final String PREFS_NAME = "custom_icons";
    private static final String DIR_NAME = "custom_icons";

    private final SharedPreferences titles;
    private final File dir;
    private final IconProcessor processor = new IconResourceHandler();

    public CustomIcons(Context context) {
        titles = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        dir = new File(context.getFilesDir(), DIR_NAME);
    }

    private File fileFor(String key) {
        // Uri.encode escapes characters such as '/', so each key maps to one flat file name, e.g.
        // "a/b" becomes "a%2Fb.png".
        return new File(dir, Uri.encode(key) + ".png");
    }

    /**
     * Stores the title and icon for the key; a null icon removes the stored icon.
     */
    public void save(String key, String title, Bitmap icon) {
        // The title is saved even when the icon write below fails; apply writes in the background.
        titles.edit().putString(key, title).apply();
        File file = fileFor(key);
        // A null icon deletes the file; a missing file is fine, and the delete result is not
        // checked.
        if (icon == null) {
            file.delete();
            return;
        }
        // mkdirs is tried only when the directory does not exist yet.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "Cannot create " + dir);
            return;
        }
        if (!processor.canWrite(file)) {
            Log.w(TAG, "Cannot write " + file);
            return;
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // PNG is lossless, so the quality value 100 is ignored.
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "Could not save icon of " + key, e);
        } finally {
            // out is still null when opening the file threw.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // nothing left to do
                }
            }
        }
    }

    /** The stored icon of the key, or null. */
    public Bitmap getIcon(String key) {
        File file = fileFor(key);
        // Returns null without decoding when the processor refuses the file.
        if (!processor.canRead(file)) {
            return null;
        }
        // decodeFile also returns null when the file cannot be decoded.
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** The stored title of the key, or null. */
    public String getTitle(String key) {
        // Null when no title was ever saved for the key.
        return titles.getString(key, null);
    }
}
