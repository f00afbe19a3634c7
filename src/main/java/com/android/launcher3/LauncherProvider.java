/*
 * Serves the launcher's favorites table through a content provider: query, update and delete
 * address either the whole table or one row by id, and each write that changes rows notifies
 * observers. The SQLite helper creates the table on first open and flags it, and the first
 * getDatabase call after that fills the table from the workspace and hotseat layout XMLs inside
 * one transaction. While a layout loads, loadLayout puts each tag's container and position into
 * the shared values field and hands the tag to a TagParser chosen by tag name. That parser copies
 * those values into a new row and inserts it through loadingDb.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Stores the items of the desktop, the dock and the folders in the favorites table. When the
 * database is first created it is filled from the default layout XMLs (XmlResources
 * default_workspace and default_hotseat) and the partner folder.
 */
public class LauncherProvider extends ContentProvider {

    private static final String TAG = "LauncherProvider";

    /**
     * CONTENT_URI is built from this authority, so clients reach this table only if it is the
     * authority the provider is registered under.
     */
    public static final String AUTHORITY = "com.android.launcher3.settings";
    public static final String DATABASE_NAME = "launcher.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade, which drops the table and builds an
     * empty one, so the stored layout is replaced by the default layout.
     */
    static final int DATABASE_VERSION = 1;
    static final String TABLE_FAVORITES = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_FAVORITES);

    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String INTENT = "intent";
    public static final String CONTAINER = "container";
    public static final String SCREEN = "screen";
    public static final String CELLX = "cellX";
    public static final String CELLY = "cellY";
    public static final String SPANX = "spanX";
    public static final String SPANY = "spanY";
    public static final String ITEM_TYPE = "itemType";
    public static final String APPWIDGET_ID = "appWidgetId";
    public static final String APPWIDGET_PROVIDER = "appWidgetProvider";
    public static final String ICON_TYPE = "iconType";
    public static final String ICON_PACKAGE = "iconPackage";
    public static final String ICON_RESOURCE = "iconResource";
    /**
     * Nonzero when ICON holds the item's own bitmap; ModelManager then decodes ICON instead of
     * using a resource icon.
     */
    public static final String CUSTOM_ICON = "customIcon";
    public static final String ICON = "icon";

    // Tags and attributes of the default layout XMLs.
    static final String TAG_FAVORITES = "favorites";
    static final String TAG_FAVORITE = "favorite";
    static final String TAG_FOLDER = "folder";
    static final String TAG_PARTNER_FOLDER = "partner-folder";
    static final String TAG_SHORTCUT = "shortcut";
    static final String ATTR_PACKAGE_NAME = "packageName";
    static final String ATTR_CLASS_NAME = "className";
    static final String ATTR_SCREEN = "screen";
    static final String ATTR_X = "x";
    static final String ATTR_Y = "y";
    static final String ATTR_TITLE = "title";
    static final String ATTR_ICON = "icon";
    static final String ATTR_URI = "uri";

    /**
     * Set in onCreate; used by every operation for change notification and by the tag parsers for
     * the package manager.
     */
    Context context;
    private DatabaseHelper helper;

    /** Place of the layout item being read; the tag parsers add their item there. */
    final ContentValues values = new ContentValues();
    /** The database being filled while a default layout is read. */
    private SQLiteDatabase loadingDb;

    /**
     * Only creates the helper; the database file is opened, and filled if new, on the first call
     * to getDatabase.
     */
    @Override
    public boolean onCreate() {
        context = getContext();
        helper = new DatabaseHelper(context);
        return true;
    }

    /**
     * The database; a newly created one is first filled with the default layout.
     */
    private synchronized SQLiteDatabase getDatabase() {
        // getWritableDatabase runs DatabaseHelper.onCreate when the database does not exist yet
        // (or onUpgrade on a version change), and that is what sets createdEmpty.
        SQLiteDatabase db = helper.getWritableDatabase();
        if (helper.createdEmpty) {
            // Cleared before loading, so a layout that fails is not tried again on the next call;
            // the method is synchronized, so two threads cannot both see the flag set and load
            // twice.
            helper.createdEmpty = false;
            loadDefaultLayout(db);
        }
        return db;
    }

    @Override
    public String getType(Uri uri) {
        // e.g. .../favorites/7 has two path segments and names a single row; .../favorites has one
        // and names the whole table.
        if (uri.getPathSegments().size() > 1) {
            return "vnd.android.cursor.item/" + TABLE_FAVORITES;
        }
        return "vnd.android.cursor.dir/" + TABLE_FAVORITES;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        // The cursor is registered on the request URI, so its holder hears the notifyChange calls
        // that insert, update and delete send.
        Cursor c = getDatabase().query(TABLE_FAVORITES, projection, args.where, args.args, null, null, sortOrder);
        c.setNotificationUri(context.getContentResolver(), uri);
        return c;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // The request URI is not consulted; every insert goes to the favorites table.
        // SQLiteDatabase.insert returns -1 when the row could not be written.
        long id = getDatabase().insert(TABLE_FAVORITES, null, initialValues);
        if (id < 0) {
            return null;
        }
        // e.g. new id 12 gives .../favorites/12, which is returned to the caller and sent to
        // observers.
        Uri result = ContentUris.withAppendedId(CONTENT_URI, id);
        context.getContentResolver().notifyChange(result, null);
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = getDatabase().delete(TABLE_FAVORITES, args.where, args.args);
        // Observers are told only when rows actually changed; a selection that matches nothing
        // sends no notification.
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SqlArguments args = new SqlArguments(uri, selection, selectionArgs);
        int count = getDatabase().update(TABLE_FAVORITES, values, args.where, args.args);
        // As in delete, no notification is sent when no row matched.
        if (count > 0) {
            context.getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * The row selected by a favorites URI: ".../favorites/ID" selects by id (as a parameter),
     * ".../favorites" by the given selection.
     */
    private static class SqlArguments {
        final String where;
        final String[] args;

        SqlArguments(Uri uri, String selection, String[] selectionArgs) {
            // Two path segments means the id form; the id is bound as an argument rather than
            // written into the SQL text.
            if (uri.getPathSegments().size() == 2) {
                // An id URI together with a selection is rejected rather than combined with it.
                if (!TextUtils.isEmpty(selection)) {
                    throw new UnsupportedOperationException("WHERE clause not supported: " + uri);
                }
                where = _ID + "=?";
                // ContentUris.parseId reads the last segment; a non-numeric one such as
                // .../favorites/abc throws NumberFormatException.
                args = new String[] {String.valueOf(ContentUris.parseId(uri))};
            } else {
                where = selection;
                args = selectionArgs;
            }
        }
    }

    // ---- default layout ----

    private void loadDefaultLayout(SQLiteDatabase db) {
        // The tag parsers write through loadingDb, so it must be set before the first loadLayout
        // call.
        loadingDb = db;
        // Both layouts share one transaction: either every parsed item is kept or, on any
        // exception, none is.
        db.beginTransaction();
        try {
            Resources res = context.getResources();
            // The counts are only logged; tags a parser skipped are not counted.
            int count = loadLayout(res, XmlResources.default_workspace, ItemInfo.CONTAINER_DESKTOP);
            count += loadLayout(res, XmlResources.default_hotseat, ItemInfo.CONTAINER_HOTSEAT);
            db.setTransactionSuccessful();
            Log.d(TAG, "default layout: " + count + " items");
        } catch (IOException | XmlPullParserException | RuntimeException e) {
            // The failure is logged and not rethrown; the rollback leaves the freshly created
            // table empty and the provider keeps serving it.
            Log.w(TAG, "Could not load the default layout", e);
        } finally {
            db.endTransaction();
            // Cleared so the insert, update and delete helpers below are usable only while a
            // layout is loading.
            loadingDb = null;
        }
    }

    /**
     * Reads the top level tags of one layout XML; returns the number of items added.
     */
    private int loadLayout(Resources res, int xmlId, long container) throws IOException, XmlPullParserException {
        XmlResourceParser parser = res.getXml(xmlId);
        try {
            // Throws XmlPullParserException unless the first element is favorites.
            beginDocument(parser, TAG_FAVORITES);
            // A fresh parser map is made for each layout.
            HashMap<String, TagParser> parsers = createWorkspaceTagParsers(res);
            int count = 0;
            // Depth of the favorites element; the loop ends at the end tag that closes it.
            int depth = parser.getDepth();
            int type;
            // Reads events until an END_TAG at the root's depth or shallower, that is the closing
            // favorites tag; end tags of its children are deeper and do not stop the loop.
            while ((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
                if (type == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // Text, comments and end tags of children are ignored.
                if (type != XmlPullParser.START_TAG) {
                    continue;
                }
                // values is shared with the tag parsers: it is reset here for each tag, and each
                // parser copies it into its own row before adding its item fields.
                values.clear();
                values.put(CONTAINER, container);
                int x = parseInt(parser.getAttributeValue(null, ATTR_X));
                // In the dock only x is read: x="2" gives screen 2, cellX 2, cellY 0; on the
                // desktop, screen, x and y come from their own attributes, each 0 when missing.
                if (container == ItemInfo.CONTAINER_HOTSEAT) {
                    // In the dock the screen is the position.
                    values.put(SCREEN, x);
                    values.put(CELLX, x);
                    values.put(CELLY, 0);
                } else {
                    values.put(SCREEN, parseInt(parser.getAttributeValue(null, ATTR_SCREEN)));
                    values.put(CELLX, x);
                    values.put(CELLY, parseInt(parser.getAttributeValue(null, ATTR_Y)));
                }
                // Tags with no registered parser are skipped; a parser returns the new row id, or
                // a negative value when it skipped the item or the insert failed, and only
                // non-negative results are counted.
                TagParser tagParser = parsers.get(parser.getName());
                if (tagParser != null && tagParser.parseAndAdd(parser) >= 0) {
                    count++;
                }
            }
            return count;
        } finally {
            parser.close();
        }
    }

    /**
     * A missing attribute reads as 0 and surrounding whitespace is trimmed, so " 3 " gives 3; a
     * non-number throws NumberFormatException, which loadDefaultLayout catches, rolling back the
     * whole load.
     */
    private static int parseInt(String value) {
        if (value == null) {
            return 0;
        }
        return Integer.parseInt(value.trim());
    }

    /**
     * Top-level tags accept everything a folder accepts plus folder and partner-folder; the folder
     * parser gets a separate map holding only the favorite and shortcut parsers.
     */
    private HashMap<String, TagParser> createWorkspaceTagParsers(Resources res) {
        HashMap<String, TagParser> parsers = createFolderTagParsers(res);
        parsers.put(TAG_FOLDER, new FolderXmlParser(this, createFolderTagParsers(res)));
        parsers.put(TAG_PARTNER_FOLDER, new PartnerFolderLoader(this));
        return parsers;
    }

    /**
     * Parsers of the tags allowed inside a folder; res holds the tags' resources.
     */
    HashMap<String, TagParser> createFolderTagParsers(Resources res) {
        HashMap<String, TagParser> parsers = new HashMap<String, TagParser>();
        parsers.put(TAG_FAVORITE, new AppTagParser());
        parsers.put(TAG_SHORTCUT, new UriShortcutTagParser(res));
        return parsers;
    }

    /**
     * Moves the parser to the first start tag and checks its name.
     */
    static void beginDocument(XmlPullParser parser, String firstElementName) throws XmlPullParserException, IOException {
        int type;
        // Skips any events before the first element; stops at that element or at the end of the
        // document.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
            // skip to the first element
        }
        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }
        if (!parser.getName().equals(firstElementName)) {
            throw new XmlPullParserException("Unexpected start tag: found " + parser.getName() + ", expected " + firstElementName);
        }
    }

    /**
     * Returns the new row id, or -1 when the insert fails; valid only while loadingDb is set, that
     * is inside loadDefaultLayout.
     */
    long insertLoadingItem(ContentValues row) {
        return loadingDb.insert(TABLE_FAVORITES, null, row);
    }

    /**
     * Like insertLoadingItem, this and updateLoadingItem act on loadingDb, are valid only during a
     * layout load, and bind the id as a parameter.
     */
    void deleteLoadingItem(long id) {
        loadingDb.delete(TABLE_FAVORITES, _ID + "=?", new String[] {String.valueOf(id)});
    }

    void updateLoadingItem(long id, ContentValues row) {
        loadingDb.update(TABLE_FAVORITES, row, _ID + "=?", new String[] {String.valueOf(id)});
    }

    /**
     * A favorite tag: an installed app given by packageName and className. Skipped when the app
     * is not installed.
     */
    private class AppTagParser implements TagParser {
        @Override
        public long parseAndAdd(XmlResourceParser parser) {
            String packageName = parser.getAttributeValue(null, ATTR_PACKAGE_NAME);
            String className = parser.getAttributeValue(null, ATTR_CLASS_NAME);
            // Both attributes are required; an empty or missing one skips the tag.
            if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
                return -1;
            }
            PackageManager pm = context.getPackageManager();
            ComponentName cn = new ComponentName(packageName, className);
            ActivityInfo info;
            try {
                // getActivityInfo throws NameNotFoundException when the component is not
                // installed, which is how missing apps are left out of the layout.
                info = pm.getActivityInfo(cn, 0);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d(TAG, "Not installed, skipped: " + cn.flattenToShortString());
                return -1;
            }
            // Stores the standard launcher intent for the component; ModelManager later checks
            // that it still resolves before showing the item.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(cn);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // Copies the position from values, so the shared field stays as it is while this row
            // gets its own fields.
            ContentValues row = new ContentValues(values);
            row.put(TITLE, info.loadLabel(pm).toString());
            row.put(INTENT, intent.toUri(0));
            row.put(ITEM_TYPE, ItemInfo.ITEM_TYPE_APPLICATION);
            row.put(SPANX, 1);
            row.put(SPANY, 1);
            row.put(ICON_TYPE, ShortcutInfo.ICON_TYPE_RESOURCE);
            return insertLoadingItem(row);
        }
    }

    /**
     * A shortcut tag: an intent URI with a title and an icon from the layout's resources.
     */
    private class UriShortcutTagParser implements TagParser {
        private final Resources res;

        UriShortcutTagParser(Resources res) {
            this.res = res;
        }

        @Override
        public long parseAndAdd(XmlResourceParser parser) {
            // getAttributeResourceValue returns the default 0 when the attribute is missing or is
            // not a resource reference, so a literal title string does not qualify.
            int titleRes = parser.getAttributeResourceValue(null, ATTR_TITLE, 0);
            int iconRes = parser.getAttributeResourceValue(null, ATTR_ICON, 0);
            String uri = parser.getAttributeValue(null, ATTR_URI);
            if (titleRes == 0 || iconRes == 0 || uri == null) {
                return -1;
            }
            Intent intent;
            try {
                // A malformed URI skips only this shortcut instead of failing the whole layout.
                intent = Intent.parseUri(uri, 0);
            } catch (URISyntaxException e) {
                Log.w(TAG, "Bad shortcut uri: " + uri);
                return -1;
            }
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The icon is stored as its own bitmap with CUSTOM_ICON 1, which makes ModelManager
            // decode the ICON blob for this item.
            Drawable icon = res.getDrawable(iconRes, null);
            Bitmap bitmap = IconUtils.createIconBitmap(icon, context);
            ContentValues row = new ContentValues(values);
            row.put(TITLE, res.getString(titleRes));
            row.put(INTENT, intent.toUri(0));
            row.put(ITEM_TYPE, ItemInfo.ITEM_TYPE_SHORTCUT);
            row.put(SPANX, 1);
            row.put(SPANY, 1);
            row.put(ICON_TYPE, ShortcutInfo.ICON_TYPE_BITMAP);
            row.put(CUSTOM_ICON, 1);
            row.put(ICON, IconUtils.flattenBitmap(bitmap));
            return insertLoadingItem(row);
        }
    }

    /**
     * Opens launcher.db at DATABASE_VERSION and creates the favorites table when needed, flagging
     * a new table for the provider.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {
        /** Set when onCreate made the table; the provider then loads the default layout. */
        boolean createdEmpty;

        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 and customIcon to 0, matching the values an item has when
            // those columns are never set.
            db.execSQL("CREATE TABLE " + TABLE_FAVORITES + " ("
                    + _ID + " INTEGER PRIMARY KEY,"
                    + TITLE + " TEXT,"
                    + INTENT + " TEXT,"
                    + CONTAINER + " INTEGER,"
                    + SCREEN + " INTEGER,"
                    + CELLX + " INTEGER,"
                    + CELLY + " INTEGER,"
                    + SPANX + " INTEGER,"
                    + SPANY + " INTEGER,"
                    + ITEM_TYPE + " INTEGER,"
                    + APPWIDGET_ID + " INTEGER NOT NULL DEFAULT -1,"
                    + APPWIDGET_PROVIDER + " TEXT,"
                    + ICON_TYPE + " INTEGER,"
                    + ICON_PACKAGE + " TEXT,"
                    + ICON_RESOURCE + " TEXT,"
                    + CUSTOM_ICON + " INTEGER NOT NULL DEFAULT 0,"
                    + ICON + " BLOB"
                    + ");");
            createdEmpty = true;
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops all stored items; onCreate then sets createdEmpty, so the
            // next getDatabase call loads the default layout.
            db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITES);
            onCreate(db);
        }
    }
}
