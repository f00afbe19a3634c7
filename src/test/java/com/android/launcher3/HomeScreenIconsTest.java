/*
 * Tests icon resolution through IconCache and IconUtils, using native graphics so bitmap pixels
 * can be read. It covers a saved custom icon and title, an icon pack named in settings, the
 * fallback icon, and scaling drawables into square icon bitmaps. Expected icons are built with
 * solid and checked by their centre pixel.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;

import com.android.launcher3.settings.SettingsState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPackageManager;

import static com.android.launcher3.HomeScreenKit.*;
import static org.junit.Assert.*;

/** Icons: custom icons, the icon pack, the fallback icon, the icon bitmaps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenIconsTest {
    /**
     * The camera component, found in the dock and mapped by the icon pack in the pack test.
     */
    static final ComponentName CAMERA = new ComponentName("com.android.camera", "com.android.camera.Camera");

    Context context;

    @Before
    public void setUp() throws Exception {
        reset();
        context = RuntimeEnvironment.getApplication();
        StartRunner.installApps();
        AppConfig.getInstance().init(context);
    }

    static Bitmap solid(int w, int h, int color) {
        // ARGB_8888 keeps an alpha channel, so transparent pixels can be told apart.
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static int center(Bitmap b) {
        // Integer halves, so a 40x20 bitmap is sampled at (20,10).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void customIconAndTitleShowOnDesktopAndInDrawer() {
        // Saved under the flattened component before start. The desktop icon keeps the label
        // "Browser" but shows the red icon; the drawer item shows the custom title.
        AppConfig.getInstance().getCustomIcons().save(BROWSER, "Web", solid(20, 20, Color.RED));
        LauncherActivity launcher = start();
        BubbleTextView desktop = (BubbleTextView) find(launcher.getWorkspace().getOrCreatePage(0), "Browser");
        Bitmap icon = ((ShortcutInfo) desktop.getTag()).getIcon(AppFileManager.getInstance().getIconCache());
        assertEquals(Color.RED, center(icon));
        BubbleTextView drawer = (BubbleTextView) find(launcher.getAppsView().getLayout(), "Web");
        assertEquals(Color.RED, center(((AppInfo) drawer.getTag()).iconBitmap));
    }

    @Test
    public void iconPackChosenInSettingsReplacesMappedIconsOnly() {
        // A bare package with no receivers, registered only so the icon pack can be found and its
        // resources served from the map below.
        PackageInfo pi = new PackageInfo();
        pi.packageName = "com.pack";
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = "com.pack";
        pm().installPackage(pi);
        // Two appfilter items map to drawable "cam"; the dialer check below expects only the
        // camera mapping to take effect.
        ShadowPackageManager.resources.put("com.pack", packageResources(
                "xml/appfilter", "<resources>"
                        + "<item component=\"ComponentInfo{com.android.camera/com.android.camera.Camera}\" drawable=\"cam\"/>"
                        + "<item component=\"com.android.dialer/.Broken\" drawable=\"cam\"/>"
                        + "</resources>",
                "drawable/cam", new ColorDrawable(Color.BLUE)));
        SettingsState.getInstance().iconPackage = "com.pack";
        LauncherActivity launcher = start();
        IconCache cache = AppFileManager.getInstance().getIconCache();
        BubbleTextView dockCamera = (BubbleTextView) find(launcher.getHotseat().getLayout(), "Camera");
        Bitmap packIcon = ((ShortcutInfo) dockCamera.getTag()).getIcon(cache);
        assertEquals(Color.BLUE, center(packIcon));
        // A pack icon is scaled to the grid's icon width.
        assertEquals(launcher.getGridMetrics().iconWidth, packIcon.getWidth());
        assertNotEquals(Color.BLUE, center(cache.getIcon(new ComponentName("com.android.dialer", "com.android.dialer.DialtactsActivity"))));

        // Choosing no pack drops the pack's icons.
        SettingsState.getInstance().iconPackage = "";
        // The same cache is queried again after the setting changes, with no restart.
        assertNotEquals(Color.BLUE, center(cache.getIcon(CAMERA)));
        // A pack that is not installed is ignored.
        SettingsState.getInstance().iconPackage = "com.missing";
        assertNotEquals(Color.BLUE, center(cache.getIcon(CAMERA)));
    }

    @Test
    public void fallbackIconForUnknownComponentsAndUnresolvedIntents() {
        IconCache cache = AppFileManager.getInstance().getIconCache();
        // The fallback icon must have a visible centre; unknown components, unresolved intents and
        // a null intent are all expected to return this same instance.
        Bitmap fallback = cache.getDefaultIcon();
        assertNotEquals(0, Color.alpha(center(fallback)));
        assertSame(fallback, cache.getIcon(new ComponentName("com.gone", "com.gone.Main")));
        assertSame(fallback, cache.getIcon(new Intent("com.gone.NOTHING")));
        assertSame(fallback, cache.getIcon((Intent) null));
        assertNotSame(fallback, cache.getIcon(CAMERA));
    }

    @Test
    public void iconBitmapsKeepAspectRatioAndReuseFittingBitmaps() {
        // Icon bitmaps are made at AppConfig.iconSizePx.
        AppConfig.getInstance().iconSizePx = 40;
        // A 40x20 drawable becomes a 40x40 bitmap with the image kept at its aspect ratio: the
        // centre is green and row 2, above the image, is transparent.
        Bitmap wide = IconUtils.createIconBitmap(new BitmapDrawable(context.getResources(), solid(40, 20, Color.GREEN)), context);
        assertEquals(40, wide.getWidth());
        assertEquals(40, wide.getHeight());
        assertEquals(Color.GREEN, center(wide));
        assertEquals(0, Color.alpha(wide.getPixel(20, 2)));
        Bitmap fits = solid(40, 40, Color.RED);
        // A bitmap already 40x40 is returned as the same instance.
        assertSame(fits, IconUtils.createIconBitmap(fits, context));
        // A smaller bitmap is scaled up to the icon size.
        assertEquals(40, IconUtils.createIconBitmap(solid(10, 10, Color.RED), context).getWidth());
        // A drawable without a size is drawn into an icon-sized bitmap.
        assertEquals(40, new IconResourceHandler().normalizeDrawable(new ColorDrawable(Color.RED), context).getIntrinsicWidth());
    }
}
