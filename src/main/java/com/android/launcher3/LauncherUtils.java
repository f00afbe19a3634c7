/*
 * Static helpers shared across the launcher: API-level checks, package and activity lookups
 * through PackageManager, file copying and cache clearing, and sampled bitmap decoding. It also
 * builds home and share intents, makes reflective calls into hidden status bar classes, and builds
 * the paired name and key lists for gesture options. No method keeps state, and several catch
 * exceptions and return false, null or 0 instead of throwing. The gesture name and key lists are
 * built with the same conditions in the same order, so an index into one matches the other.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.channels.FileChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Class containing miscellaneous utilities that don't fit anywhere else.
 */
public class LauncherUtils {

    /**
     * Decodes input with StringCodec, then XORs each byte with the key's bytes, cycling through
     * the key. For example, with a 3-byte key, data byte 4 uses key byte 1 again. Null or empty
     * input gives an empty string, and a decode failure gives null. The result string uses the
     * platform default charset.
     */
    public static String xorWithKey(String key, String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }

        byte[] data = null;
        try {
            data = StringCodec.decode(input);
        } catch (DecodeException e) {
            e.printStackTrace();
            return null;
        }

        byte[] keyBytes = key.getBytes();
        int k = 0;
        int i = 0;
        // output and data are the same array, so the decoded bytes are overwritten in place.
        byte[] output = data;
        int j = output.length;
        while (i < j) {
            output[i] = (byte)(output[i] ^ keyBytes[k]);
            k++;
            // After the key's last byte, the key index wraps back to 0.
            k = k == keyBytes.length ? 0 : k;
            i++;
        }
        return new String(output);
    }

    public static boolean isAtLeastKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isAtLeastJellyBean() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isAtLeastJellyBeanMr1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Strictly later than KitKat, unlike isAtLeastKitKat. tintOverscrollEffect does its work only
     * when this is false.
     */
    public static boolean isAboveKitKat() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }

    /**
     * For a readable images/folder_background.png file in the app's files directory, returns a Uri
     * of its bare absolute path, with no file scheme. Otherwise returns null.
     */
    public static Uri getFolderBackgroundUri(Context context) {
        File backgroundFile = new File(context.getFilesDir(), "images/folder_background.png");
        if (backgroundFile.exists() && backgroundFile.isFile() && backgroundFile.canRead()) {
            return Uri.parse(backgroundFile.getAbsolutePath());
        }
        return null;
    }

    public static int randomInt(int max) {
        // Gives a value in [0, max) from a fresh SecureRandom. A max of 0 or less returns 0, so
        // nextInt never gets a bound it would reject.
        return max > 0 ? new SecureRandom().nextInt(max) : 0;
    }

    /**
     * True only when the package exists and has FLAG_SYSTEM set. A missing package or any lookup
     * error gives false.
     */
    public static boolean isSystemApp(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean isSysApp = false;
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
            isSysApp = (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (Exception e) {
        }
        return isSysApp;
    }

    /**
     * Linear scan using equals. A null needle matches nothing.
     */
    public static boolean containsString(String needle, Set<String> haystack) {
        for (String straw : haystack) {
            if (straw.equals(needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Matches through isSameActivity, so it compares by package rather than by exact activity.
     */
    public static boolean containsResolveInfo(List<ResolveInfo> haystack, ResolveInfo needle) {
        for (ResolveInfo straw : haystack) {
            if (isSameActivity(straw, needle)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares package names only, so two different activities of one package count as the same.
     * Two nulls match, but a single null does not. A missing activityInfo counts as the empty
     * package name.
     */
    public static boolean isSameActivity(ResolveInfo info1, ResolveInfo info2) {
        if (info1 == null && info2 == null) {
            return true;
        }
        if (info1 != null && info2 != null) {
            String pkg1 = info1.activityInfo != null ? info1.activityInfo.packageName : "";
            String pkg2 = info2.activityInfo != null ? info2.activityInfo.packageName : "";
            return pkg1.equals(pkg2);
        } else {
            return false;
        }
    }

    /**
     * Copies src over dest with one channel transfer starting at position 0. Returns false for a
     * null, missing or directory source, and on any exception during the copy.
     */
    public static boolean copyFile(File src, File dest) {
        if (src == null || !src.exists() || src.isDirectory()) {
            return false;
        }
        FileChannel in = null, out = null;
        boolean retVal = false;
        try {
            in = new FileInputStream(src).getChannel();
            out = new FileOutputStream(dest).getChannel();
            out.transferFrom(in, 0, in.size());
            retVal = true;
        } catch (Exception e) {
        } finally {
            // Each channel is closed on success and on failure. Closing a FileChannel also closes
            // the stream it came from.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e2) {
            }
        }
        return retVal;
    }

    /**
     * On KitKat and earlier, finds the framework overscroll_glow and overscroll_edge drawables by
     * name and gives each an SRC_ATOP colour filter. On later versions it does nothing.
     */
    public static void tintOverscrollEffect(Context context, int color) {
        if (!isAboveKitKat()) {
            try {
                Resources res = context.getResources();
                // getIdentifier returns 0 for an unknown name, and getDrawable(0) then throws. The
                // catch logs the error, and any tint still pending is skipped.
                int glowDrawableId = res.getIdentifier("overscroll_glow", "drawable", "android");
                Drawable overscrollDrawable = res.getDrawable(glowDrawableId);
                if (overscrollDrawable != null) {
                    overscrollDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
                int edgeDrawableId = res.getIdentifier("overscroll_edge", "drawable", "android");
                overscrollDrawable = res.getDrawable(edgeDrawableId);
                if (overscrollDrawable != null) {
                    overscrollDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes an image from a content Uri in two passes. The first reads only the bounds to choose
     * a sample size; the second does the real decode, and the result goes through the icon
     * utility. Any exception or out-of-memory error returns null.
     */
    public static Bitmap decodeSampledBitmap(Context context, Uri data) {
        Bitmap bitmap = null;
        InputStream is = null;

        int maxImageSize = AppConfig.getInstance().maxImageSize;
        try {
            is = context.getContentResolver().openInputStream(data);
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            is.close();

            // Scale goes up by 1 until the pixel count divided by the scale squared fits within
            // maxImageSize squared. Example: a 2000x1500 image has 3,000,000 pixels, and
            // maxImageSize 1000 allows 1,000,000. Scale 2 gives 750,000, so the loop stops at 2.
            // If the bounds pass fails, the width and height are -1, their product is 1, and scale
            // stays 1.
            int scale = 1;
            double pixelCount = options.outWidth * options.outHeight;
            while (pixelCount * (1 / Math.pow(scale, 2)) > maxImageSize * maxImageSize) {
                scale++;
            }

            is = context.getContentResolver().openInputStream(data);
            if (scale > 1) {
                final BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // BitmapFactory may round a non-power-of-two inSampleSize down to a power of 2, so
                // the result can be larger than the loop aimed for.
                bitmapOptions.inSampleSize = scale;
                bitmap = BitmapFactory.decodeStream(is, null, bitmapOptions);
            } else {
                bitmap = BitmapFactory.decodeStream(is);
            }
            if (bitmap != null) {
                bitmap = AppConfig.getInstance().iconUtility.createIconBitmap(bitmap, context);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
        return bitmap;
    }

    /**
     * 
     * Get Play store search URL
     * 
     * @param keyword
     *            The search keyword
     * @return The URL
     */
    public static String getPlayStoreSearchUrl(String keyword) {
        // Uri.encode percent-escapes the keyword, so spaces or an ampersand cannot break the query
        // string.
        return "http://play.google.com/store/search?c=apps&q=" + Uri.encode(keyword);
    }

    /**
     * Returns the label of the activity that currently resolves the home intent. It returns null
     * when nothing resolves, when the match belongs to the android package, or when the lookup
     * throws.
     */
    public static String getDefaultHomeLabel(Context context) {
        String defaultHomeLabel = null;
        final PackageManager pm = context.getPackageManager();
        final Intent home = createHomeIntent();
        final ComponentName c = home.resolveActivity(pm);
        try {
            // Prevent returning "android"
            if (c != null && !"android".equalsIgnoreCase(c.getPackageName())) {
                final ActivityInfo info = pm.getActivityInfo(c, 0);
                defaultHomeLabel = String.valueOf(info.loadLabel(pm));
            }
        } catch (Exception e) {
        }
        return defaultHomeLabel;
    }

    /**
     * Builds MAIN with the DEFAULT and HOME categories. getDefaultHomeLabel and
     * resetDefaultLauncher both use it, so they query the same set of home activities.
     */
    public static Intent createHomeIntent() {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_DEFAULT);
        home.addCategory(Intent.CATEGORY_HOME);
        return home;
    }

    /**
     * When a default home label is found, the HomeReset component is enabled, the home intent is
     * started, and the component is disabled again. The set of home activities therefore includes
     * that component at the moment the intent goes out. With no default, only the home intent is
     * started. Both paths add FLAG_ACTIVITY_NEW_TASK so a non-activity context can start it.
     */
    public static void resetDefaultLauncher(Context context) {
        final String defaultHomeLabel = getDefaultHomeLabel(context);
        final Intent home = createHomeIntent();
        if (defaultHomeLabel != null) {
            final PackageManager pm = context.getPackageManager();
            final ComponentName cn = new ComponentName(context.getPackageName(),
                HomeReset.COMPONENT_CLASS_NAME);
            pm.setComponentEnabledSetting(cn, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(home);
            pm.setComponentEnabledSetting(cn,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
        } else {
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(home);
        }
    }

    public static void shareText(String title, String text, String dialogTitle, Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // Add data to the intent, the receiving app will decide what to do with
        // it.
        shareIntent.putExtra(Intent.EXTRA_TITLE, title);
        // The title goes into both EXTRA_TITLE and EXTRA_SUBJECT.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        context.startActivity(Intent.createChooser(shareIntent, dialogTitle));
    }

    /**
     * Rejects widget providers whose package prefix or class name appears in a fixed list. A
     * provider with an empty package or class name is allowed.
     */
    public static boolean isAllowedWidget(ComponentName widget) {
        String pkg = widget.getPackageName();
        String cname = widget.getClassName();
        if (TextUtils.isEmpty(pkg) || TextUtils.isEmpty(cname)) {
            return true;
        }
        if (pkg.startsWith("com.sec.android.app.")
            || pkg.startsWith("com.sec.android.provider.")
            || pkg.startsWith("com.sec.android.widgetapp.")
            || cname.equals("com.android.settings.powersavingmode.ConnectivityLocationWidgetProvider")
            || cname.equals("android.googleSearch.googleSearchWidget.GoogleSearchProvider")
            || cname.equals("com.sec.android.gallery3d.gadget.PhotoAppWidgetProvider")
            || cname.startsWith("com.android.settings.accessibilitywidget.AccessibilityWidgetProvider")) {
            return false;
        }
        return true;
    }

    /**
     * Reads a static int transaction code from the hidden status bar service stub by reflection.
     * It is 0 when the class or field does not exist on the device.
     */
    public static int getTransparentizeTransactionId() {
        return getStaticIntField(
            "com.android.internal.statusbar.IStatusBarService$Stub",
            "TRANSACTION_transparentizeStatusBar");
    }

    /**
     * Returns the static int field's value, or 0 on any failure, so a real 0 looks the same as a
     * missing field. For a static field, getInt ignores its object argument.
     */
    private static int getStaticIntField(String className, String fieldName) {
        int value = 0;
        try {
            Class<?> clazz = Class.forName(className);
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            value = field.getInt(clazz);
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * All by reflection: gets the status bar binder from the hidden ServiceManager, wraps it with
     * the stub's asInterface, and calls toggleRecentApps on the result. Any failure along the way
     * is silently ignored.
     */
    public static void toggleRecentApps() {
        try {
            // Get IStatusBarService from ServiceManager binder
            final Class<?> sbmClass = Class.forName("android.os.ServiceManager");
            final Method sbmGetService = sbmClass.getMethod("getService", String.class);
            final IBinder sbSvc = (IBinder) sbmGetService.invoke(null, "statusbar");

            // Toggle recent apps via IBinder
            final Class<?> sbClass = Class
                .forName("com.android.internal.statusbar.IStatusBarService$Stub");
            final Method asInterface = sbClass.getMethod("asInterface", IBinder.class);
            final Object sbInterface = asInterface.invoke(null, sbSvc);
            final Method toggleRecentApps = sbClass.getMethod("toggleRecentApps");
            toggleRecentApps.invoke(sbInterface);
        } catch (Exception e) {
        }
    }

    /**
     * Maps the delay to a bucket index.
     */
    public static long getDelayBucket(long delay) {
        // Delays of 1100 or more give bucket 0, and 1000 to 1099 give bucket 1. Below 1000, the
        // bucket is (delay + 200) / 100 with integer division, so 450 gives 6, 999 gives 11 and 0
        // gives 2. Negative delays round toward zero: -250 gives 0 and -300 gives -1.
        if (delay >= 1100) {
            return 0;
        } else if (delay >= 1000) {
            return 1;
        } else {
            return (delay + 200) / 100;
        }
    }

    public static long getModulo100(long delay) {
        // Java's remainder keeps the sign of delay, so -150 gives -50.
        return delay % 100L;
    }

    /**
     * Offsets the bucket of the delay by a fixed negative base.
     */
    public static long getOffsetFromBase(long delay) {
        // Example: delay 450 falls in bucket 6, so the result is -999994.
        long base = -1000000L;
        return base + getDelayBucket(delay);
    }

    public static void setSingleLineMode(TextView view, boolean singleLine) {
        view.setSingleLine(singleLine);
        // Turning single-line mode off caps the text at two lines instead of leaving it unlimited.
        if (!singleLine) {
            view.setMaxLines(2);
        }
    }

    public static boolean isPlayStoreInstalled(Context context) {
        return isPackageInstalled(context, "com.android.vending");
    }

    /**
     * True when getPackageInfo finds the package. The not-found exception, or any other exception,
     * gives false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static double distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        // hypot avoids overflow in the intermediate squares. For example, from (0,0) to (3,4)
        // gives 5.
        return Math.hypot(x, y);
    }

    public static boolean isLayoutRtl(View root) {
        // Layout direction only exists from Jelly Bean MR1, so earlier platforms always count as
        // left to right.
        if (isAtLeastJellyBeanMr1()) {
            return LayoutDirectionUtils.isRtl(root);
        } else {
            return false;
        }
    }

    public static boolean isExternalStorageMounted() {
        final String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so a read-only mount returns false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * The "open this app" entry appears only when isOnHomeScreenAllowed is true, and the app
     * drawer entry only when the drawer is enabled. With both off there are 8 entries; with both
     * on there are 10.
     */
    public static CharSequence[] getGestureOptionNames(Context context,
                                                       boolean isOnHomeScreenAllowed) {
        List<CharSequence> names = new ArrayList<>();
        names.add(context.getString(StringResources.none));
        if (isOnHomeScreenAllowed) {
            names.add(context.getString(StringResources.open_this_app));
        }
        names.add(context.getString(StringResources.edit_mode));
        if (!AppConfig.getInstance().appDrawerDisabled) {
            names.add(context.getString(StringResources.app_drawer));
        }
        names.add(context.getString(StringResources.show_notifications));
        names.add(context.getString(StringResources.launcher_settings));
        names.add(context.getString(StringResources.recent_apps));
        names.add(context.getString(StringResources.search));
        names.add(context.getString(StringResources.launch_app));
        names.add(context.getString(StringResources.launch_shortcut));
        return names.toArray(new CharSequence[names.size()]);
    }

    /**
     * Any change here must be made at the same position in getGestureOptionNames, or a stored key
     * will pair with the wrong label.
     */
    public static CharSequence[] getGestureOptionKeys(Context context,
                                                      boolean isOnHomeScreenAllowed) {
        List<CharSequence> keys = new ArrayList<>();
        keys.add("NONE");
        if (isOnHomeScreenAllowed) {
            keys.add("OPEN");
        }
        keys.add("EDIT_MODE");
        if (!AppConfig.getInstance().appDrawerDisabled) {
            keys.add("APP_DRAWER");
        }
        keys.add("SHOW_NOTIFICATIONS");
        keys.add("LAUNCHER_SETTINGS");
        keys.add("RECENT_APPS");
        keys.add("SEARCH");
        keys.add("LAUNCH_APP");
        keys.add("LAUNCH_SHORTCUT");
        return keys.toArray(new CharSequence[keys.size()]);
    }

    /**
     * Milliseconds the status bar needs to come back after fullscreen is left, before its panel
     * can be expanded. From Jelly Bean it slides in, so a delay is needed; before that 0.
     */
    public static int getStatusBarDelay() {
        return isAtLeastJellyBean() ? 300 : 0;
    }

    /**
     * Whether the hidden StatusBarManager has expandNotificationsPanel (Jelly Bean MR1 and later).
     */
    public static boolean hasNotificationsPanel() {
        try {
            // getMethod only finds public methods. Any failure, including a missing class, counts
            // as false.
            Class.forName("android.app.StatusBarManager").getMethod("expandNotificationsPanel");
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Empties the icon theme cache and deletes the files in the app's cache folder.
     */
    public static void clearCache(Context context) {
        // The theme cache is flushed before the files are removed.
        AppConfig.getInstance().getThemeCache().flush();
        deleteContents(context.getCacheDir());
    }

    /**
     * Deletes depth first, because File.delete fails on a non-empty directory, so a subdirectory's
     * children go before the subdirectory itself. dir itself is kept. A null dir or a failed
     * listing does nothing, and deletes that fail are ignored.
     */
    private static void deleteContents(File dir) {
        File[] files = dir != null ? dir.listFiles() : null;
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Label of the chosen icon pack's app; null for the system icons or a pack no longer installed.
     */
    public static String getIconPackName(Context context) {
        String pkg = AppConfig.getInstance().shortcutStore.getIconPackage();
        if (TextUtils.isEmpty(pkg)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // Any lookup failure, such as an icon pack that has since been uninstalled, gives
            // null.
            return String.valueOf(pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)));
        } catch (Exception e) {
            return null;
        }
    }
}
