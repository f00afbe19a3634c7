package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.android.launcher3.settings.ActionPicker;
import com.android.launcher3.settings.AppClickPrefs;
import com.android.launcher3.settings.GestureActionPrefs;
import com.android.launcher3.settings.SettingsHost;
import com.android.launcher3.settings.SettingsState;
import com.android.launcher3.settings.ShortcutStore;

/**
 * The app-wide configuration and the shared preference stores. Every activity calls init first.
 */
public class AppConfig {

    private static AppConfig sInstance;

    public static AppConfig getInstance() {
        // Created on first use.
        if (sInstance == null) {
            sInstance = new AppConfig();
        }
        return sInstance;
    }

    /**
     * Both false in the program; only tests set them.
     */
    public boolean premium = false;
    public boolean trial = false;

    public Class settingsActivity = SettingsHost.class;
    public Class actionPickerActivity = ActionPicker.class;

    public String packageName;
    public String defaultPackage;
    public String shareLink;

    public ShortcutStore shortcutStore;
    public AppClickPrefs launchCounter;
    private GestureActionPrefs gestureActionPrefs;
    private CustomIcons customIcons;

    public IconProcessor iconUtility = new IconResourceHandler();
    public int fallbackIconRes = DrawableRes.ic_app;
    /**
     * Side length limit of a picked image, in pixels.
     */
    public int maxImageSize = 512;
    /**
     * The icon width of the home screen's grid, set by GridMetrics.
     */
    public int iconSizePx;

    public boolean appDrawerDisabled = false;
    public boolean customAllAppsColumns = false;
    public boolean useProfileIconSize = true;
    public boolean useIconResource = false;
    public boolean iconEditingEnabled = true;
    public boolean lockedMode = false;
    public boolean showDefaultTheme = false;

    // set when a setting changed that the home screen must reload
    public boolean themeChanged = false;
    public boolean folderBackgroundChanged = false;

    // the item whose icon or name is being edited, and its view
    public ItemInfo editingItem;
    public View editingView;

    /**
     * Sets up the stores and loads the settings on the first call; later calls change nothing
     * (the home screen re-reads the settings itself when it comes back).
     */
    public void init(Context context) {
        // packageName marks that init has run; while it is null everything below runs.
        if (packageName == null) {
            // Every store gets the application context, so none of them keeps an activity alive.
            Context app = context.getApplicationContext();
            packageName = app.getPackageName();
            defaultPackage = packageName;
            shareLink = "https://play.google.com/store/apps/details?id=" + packageName;
            // Done first: getThemeCache builds the icon cache from the context held here.
            AppFileManager.getInstance().init(app);
            shortcutStore = new ShortcutStore(app);
            // Assigned before load, which runs last, after every store is set up.
            SettingsState.getInstance().preferences = shortcutStore;
            launchCounter = new AppClickPrefs(app);
            gestureActionPrefs = new GestureActionPrefs(app);
            customIcons = new CustomIcons(app);
            SettingsState.getInstance().load(app);
        }
    }

    public GestureActionPrefs getGestureActionPrefs() {
        return gestureActionPrefs;
    }

    public CustomIcons getCustomIcons() {
        return customIcons;
    }

    /**
     * The icon cache, emptied when the icon pack changes.
     */
    public IconCache getThemeCache() {
        return AppFileManager.getInstance().getIconCache();
    }

    /**
     * Draws the drawable at its own size (1x1 when it has none).
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable with no intrinsic size reports -1, and createBitmap rejects sizes below 1.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The drawable keeps these bounds afterwards.
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Draws the view as it is laid out; null before it has a size.
     */
    public Bitmap viewToBitmap(View view) {
        // createBitmap rejects a zero size, so an unmeasured view gives null and callers must
        // handle it.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
