/*
 * Every lookup passes through getEntry under the instance lock. getEntry first calls
 * checkIconPack, so a change of pack in the settings empties the cache before any entry is read.
 * On a miss it builds an entry, keeps it in the map under the flattened component name and returns
 * it to later calls. Intents with no component are resolved through the PackageManager after a
 * check for a user icon kept under the intent's URI. setCustomIcon, remove and flush edit the same
 * map, and flush also forgets the fallback bitmap so it is drawn again.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.Xml;

import com.android.launcher3.settings.SettingsState;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Icons and titles of activities, by flattened component name. A custom icon or title saved by
 * the user comes first, then the icon of the icon pack chosen in the settings, then the app's own
 * icon, and when none loads, the fallback icon.
 */
public class IconCache {

    private static final String TAG = "IconCache";

    /**
     * One cached result; getEntry always fills both fields, but setCustomIcon stores the title it
     * is given, which may be null.
     */
    private static class CacheEntry {
        Bitmap icon;
        String title;
    }

    private final Context context;
    private final PackageManager packageManager;
    /**
     * Scales drawables to the launcher icon size for app icons and pack icons alike.
     */
    private final IconProcessor processor = new IconResourceHandler();
    /**
     * Holds entries keyed by flattened component name from getEntry and entries under the keys
     * setCustomIcon computes; both kinds share this map.
     */
    private final HashMap<String, CacheEntry> cache = new HashMap<String, CacheEntry>();
    private Bitmap defaultIcon;

    /** The icon pack whose drawables are cached ("" for none) and its component-to-drawable map. */
    private String iconPackage = "";
    /**
     * Null when no pack is chosen or its resources could not be loaded, and getIconPackIcon then
     * returns null.
     */
    private Resources iconPackResources;
    /**
     * Maps a flattened component name to a drawable name, as read from the appfilter.
     */
    private final HashMap<String, String> iconPackDrawables = new HashMap<String, String>();

    public IconCache(Context context) {
        this.context = context;
        packageManager = context.getPackageManager();
    }

    /**
     * The icon for an intent: the icon of the activity it names or resolves to.
     */
    public synchronized Bitmap getIcon(Intent intent) {
        // A null intent still yields a bitmap: the fallback icon.
        if (intent == null) {
            return getDefaultIcon();
        }
        ComponentName cn = intent.getComponent();
        if (cn == null) {
            // An intent without a component can still have a user's icon, kept under its URI.
            Bitmap custom = getCustomIcon(intent.toUri(0));
            if (custom != null) {
                return custom;
            }
            // Resolves an implicit intent to the activity the system would pick; no match gives
            // the fallback icon.
            ResolveInfo info = packageManager.resolveActivity(intent, 0);
            if (info == null || info.activityInfo == null) {
                return getDefaultIcon();
            }
            cn = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        // The resolved component then goes through the same lookup as an explicit one, icon pack
        // included.
        return getIcon(cn);
    }

    public synchronized Bitmap getIcon(ComponentName component) {
        return getEntry(component, null).icon;
    }

    /**
     * Sets the app's title and icon from the cache.
     */
    public synchronized void getTitleAndIcon(AppInfo app, ResolveInfo info) {
        // Passing info lets getEntry skip its own PackageManager lookup on a miss; on a cache hit
        // it is ignored.
        CacheEntry entry = getEntry(app.componentName, info);
        app.title = entry.title;
        app.iconBitmap = entry.icon;
    }

    /**
     * Records the user's icon and title of an app or shortcut; CustomIcons keeps them on disk.
     */
    public synchronized void setCustomIcon(ItemInfo info, Bitmap icon, String title) {
        // Only apps and shortcuts have a key here; any other item returns without change.
        String key;
        if (info instanceof AppInfo) {
            key = ((AppInfo) info).getComponentKey();
        } else if (info instanceof ShortcutInfo) {
            key = ((ShortcutInfo) info).getKey();
        } else {
            return;
        }
        CacheEntry entry = new CacheEntry();
        // A null icon is stored as the fallback, so this entry never hands out a null bitmap.
        entry.icon = icon != null ? icon : getDefaultIcon();
        entry.title = title;
        // Replaces whatever was cached under the key, so the next lookup returns this bitmap at
        // once; a later pack change clears the whole map, and getEntry then rebuilds entries from
        // CustomIcons.
        cache.put(key, entry);
    }

    public synchronized void remove(ComponentName component) {
        // Only the entry under the component's flattened name is dropped; entries under other keys
        // stay.
        cache.remove(component.flattenToString());
    }

    /** Drops every cached icon; they load again when asked for. */
    public synchronized void flush() {
        cache.clear();
        defaultIcon = null;
    }

    public synchronized Bitmap getDefaultIcon() {
        if (defaultIcon == null) {
            // Loaded from this launcher's resources with no theme, using the id AppConfig holds.
            Drawable d = context.getResources().getDrawable(AppConfig.getInstance().fallbackIconRes, null);
            defaultIcon = processor.createIconBitmap(d, context);
        }
        return defaultIcon;
    }

    /**
     * Runs with the caller's lock held, since both callers are synchronized.
     */
    private CacheEntry getEntry(ComponentName component, ResolveInfo info) {
        // Must come before the cache read, because a pack change empties the map and old entries
        // would still carry the previous pack's icons.
        checkIconPack();
        String key = component.flattenToString();
        CacheEntry entry = cache.get(key);
        if (entry != null) {
            return entry;
        }
        entry = new CacheEntry();
        ActivityInfo activityInfo = info != null ? info.activityInfo : null;
        // Uses the caller's ResolveInfo or looks the activity up; an uninstalled component gives
        // null, and the entry then uses its class name and, unless a custom or pack icon exists,
        // the fallback icon.
        if (activityInfo == null) {
            try {
                activityInfo = packageManager.getActivityInfo(component, 0);
            } catch (PackageManager.NameNotFoundException e) {
                activityInfo = null;
            }
        }
        CustomIcons customIcons = AppConfig.getInstance().getCustomIcons();
        if (customIcons != null) {
            entry.title = customIcons.getTitle(key);
            entry.icon = customIcons.getIcon(key);
        }
        if (entry.title == null) {
            entry.title = activityInfo != null ? activityInfo.loadLabel(packageManager).toString() : component.getClassName();
        }
        if (entry.icon == null) {
            entry.icon = getIconPackIcon(key);
        }
        if (entry.icon == null && activityInfo != null) {
            Drawable d = activityInfo.loadIcon(packageManager);
            if (d != null) {
                // The app's icon is first normalized to the launcher size, then drawn into a
                // square bitmap.
                entry.icon = processor.createIconBitmap(processor.normalizeDrawable(d, context), context);
            }
        }
        if (entry.icon == null) {
            entry.icon = getDefaultIcon();
        }
        // The entry is cached even when it holds only the fallback, so a missing app is not looked
        // up again until flush, remove or a pack change.
        cache.put(key, entry);
        return entry;
    }

    /**
     * Checks the map first, then CustomIcons; a bitmap found through CustomIcons is returned
     * without being cached.
     */
    private Bitmap getCustomIcon(String key) {
        CacheEntry entry = cache.get(key);
        if (entry != null) {
            return entry.icon;
        }
        CustomIcons customIcons = AppConfig.getInstance().getCustomIcons();
        return customIcons != null ? customIcons.getIcon(key) : null;
    }

    // ---- icon pack ----

    /**
     * Reloads the icon pack's map when the pack chosen in the settings changed, and then drops the
     * cached icons.
     */
    private void checkIconPack() {
        String chosen = SettingsState.getInstance().iconPackage;
        if (chosen == null) {
            chosen = "";
        }
        // Compares with the last pack applied; a null setting counts as the empty string, so going
        // from none to none does nothing.
        if (chosen.equals(iconPackage)) {
            return;
        }
        iconPackage = chosen;
        // Everything is reset before loading, so a failed load leaves no pack active rather than
        // the previous one.
        cache.clear();
        iconPackDrawables.clear();
        iconPackResources = null;
        if (chosen.length() == 0) {
            return;
        }
        try {
            iconPackResources = packageManager.getResourcesForApplication(chosen);
            loadAppFilter(iconPackResources, chosen);
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "Icon pack not installed: " + chosen);
            iconPackResources = null;
        } catch (IOException | XmlPullParserException e) {
            Log.w(TAG, "Could not read the icon pack " + chosen, e);
        }
    }

    /**
     * Reads the pack's appfilter (res/xml or assets): item tags mapping
     * component="ComponentInfo{package/class}" to drawable="name".
     */
    private void loadAppFilter(Resources res, String packageName) throws IOException, XmlPullParserException {
        XmlPullParser parser;
        InputStream in = null;
        // An xml resource named appfilter is preferred; otherwise the assets file is read as
        // UTF-8, and a missing asset throws IOException to checkIconPack.
        int id = res.getIdentifier("appfilter", "xml", packageName);
        if (id != 0) {
            parser = res.getXml(id);
        } else {
            in = res.getAssets().open("appfilter.xml");
            parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
        }
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                // Only item start tags are read; any other tag or event is skipped.
                if (type != XmlPullParser.START_TAG || !"item".equals(parser.getName())) {
                    continue;
                }
                String component = parser.getAttributeValue(null, "component");
                String drawable = parser.getAttributeValue(null, "drawable");
                if (component == null || TextUtils.isEmpty(drawable)
                        || !component.startsWith("ComponentInfo{") || !component.endsWith("}")) {
                    continue;
                }
                // 14 is the length of "ComponentInfo{": for ComponentInfo{a.b/a.b.Main} the inner
                // a.b/a.b.Main is parsed and flattened again, so the key matches the one getEntry
                // builds.
                ComponentName cn = ComponentName.unflattenFromString(component.substring(14, component.length() - 1));
                if (cn != null) {
                    iconPackDrawables.put(cn.flattenToString(), drawable);
                }
            }
        } finally {
            // Closes whichever source was opened, even when parsing throws.
            if (parser instanceof XmlResourceParser) {
                ((XmlResourceParser) parser).close();
            }
            if (in != null) {
                in.close();
            }
        }
    }

    private Bitmap getIconPackIcon(String key) {
        if (iconPackResources == null) {
            return null;
        }
        String name = iconPackDrawables.get(key);
        if (name == null) {
            return null;
        }
        // The drawable name is looked up in the pack's own package; a name the pack lacks returns
        // null, so getEntry falls back to the app's own icon.
        int id = iconPackResources.getIdentifier(name, "drawable", iconPackage);
        if (id == 0) {
            return null;
        }
        try {
            Drawable d = iconPackResources.getDrawable(id, null);
            // Pack drawables go through the same normalizing and drawing as app icons; a missing
            // resource also returns null.
            return processor.createIconBitmap(processor.normalizeDrawable(d, context), context);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }
}
