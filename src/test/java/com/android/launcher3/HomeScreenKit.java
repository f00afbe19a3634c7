/*
 * Steps shared by the HomeScreen tests. reset nulls each static field whose type is its own class
 * on the singleton classes, and clears the per-package resource map, so each test builds new
 * state. start builds and resumes the launcher. items, labels and find read icon labels off a
 * CellLayout. installPartner and packageResources register a package whose resources come from an
 * in-memory entry list, with xml wrapping XML text as an XmlResourceParser.
 */
package com.android.launcher3;

import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.util.Xml;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.launcher3.settings.SettingsState;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the HomeScreen* tests. */
final class HomeScreenKit {

    /**
     * A flattened "package/class" component name, the same form ComponentName.unflattenFromString
     * reads.
     */
    static final String BROWSER = "com.android.browser/com.android.browser.BrowserActivity";

    /** Drops the app-wide singletons, which outlive a test's application otherwise. */
    static void reset() throws Exception {
        Class<?>[] types = {AppConfig.class, SettingsState.class, AppFileManager.class, ModelManager.class, WorkspaceActions.class};
        for (Class<?> c : types) {
            for (Field f : c.getDeclaredFields()) {
                // Only static fields typed exactly as the class itself are nulled; static fields
                // of any other type keep their values.
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // Removes resources registered by earlier calls to installPartner or the icon-pack setup.
        ShadowPackageManager.resources.clear();
    }

    static ShadowPackageManager pm() {
        return shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
    }

    static LauncherActivity start() {
        // setup runs the activity through create to visible; idleMainLooper then runs what those
        // callbacks posted.
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return launcher;
    }

    static List<View> items(CellLayout layout) {
        List<View> list = new ArrayList<View>();
        // Only children of the shortcuts-and-widgets container are listed, in child order; other
        // children of the layout, such as the click shadow, are left out.
        ViewGroup c = layout.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            list.add(c.getChildAt(i));
        }
        return list;
    }

    static String label(View v) {
        // A FolderIcon yields its label view; any other view is cast to TextView, so a non-text
        // child throws ClassCastException.
        TextView t = v instanceof FolderIcon ? ((FolderIcon) v).label : (TextView) v;
        return t.getText().toString();
    }

    static List<String> labels(CellLayout layout) {
        List<String> list = new ArrayList<String>();
        for (View v : items(layout)) {
            list.add(label(v));
        }
        return list;
    }

    /** The view labelled so, or null. */
    static View find(CellLayout layout, String label) {
        // Returns the first match in child order, or null if none matches.
        for (View v : items(layout)) {
            if (label.equals(label(v))) {
                return v;
            }
        }
        return null;
    }

    /** A system package answering the partner action (ExternalPackageInfo) with the given resources. */
    static void installPartner(String pkg, Resources res) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        // Both the package and its receiver are flagged FLAG_SYSTEM.
        pi.applicationInfo.flags = ApplicationInfo.FLAG_SYSTEM;
        pm().installPackage(pi);
        ComponentName cn = new ComponentName(pkg, pkg + ".Receiver");
        ActivityInfo receiver = pm().addReceiverIfNotPresent(cn);
        receiver.applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        // The filter makes a query for the partner customization action resolve to this receiver.
        pm().addIntentFilterForReceiver(cn, new IntentFilter(ExternalPackageInfo.ACTION_PARTNER_CUSTOMIZATION));
        ShadowPackageManager.resources.put(pkg, res);
    }

    /**
     * Resources of another package: each entry is "type/name" then the XML text or the Drawable;
     * the ids are the entries' positions (from 1).
     */
    static Resources packageResources(final Object... entries) {
        // The app's own assets, metrics and configuration back any lookup the overrides below do
        // not handle.
        Resources base = RuntimeEnvironment.getApplication().getResources();
        return new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                // With entries ("xml/appfilter", text, "drawable/cam", drawable), "xml/appfilter"
                // sits at index 0 and gets id 1, and getXml(1) reads entries[1], the text.
                // "drawable/cam" gets id 3, and entries[3] is the drawable. An id is therefore the
                // index of its value, and a name not listed gives 0.
                for (int i = 0; i < entries.length; i += 2) {
                    if (entries[i].equals(type + "/" + name)) {
                        return i + 1;
                    }
                }
                return 0;
            }

            @Override
            public XmlResourceParser getXml(int id) {
                // The value is cast to String, so passing a drawable's id here throws
                // ClassCastException.
                return xml((String) entries[id]);
            }

            @Override
            public Drawable getDrawable(int id, Theme theme) {
                return (Drawable) entries[id];
            }
        };
    }

    /** A compiled-XML parser stand-in over XML text; resource references read as absent. */
    static XmlResourceParser xml(String text) {
        // A failure in setInput is rethrown unchecked, so callers need no throws clause.
        final XmlPullParser p = Xml.newPullParser();
        try {
            p.setInput(new StringReader(text));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return (XmlResourceParser) Proxy.newProxyInstance(XmlResourceParser.class.getClassLoader(),
                new Class<?>[] {XmlResourceParser.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method m, Object[] a) throws Throwable {
                        if (m.getName().equals("getAttributeResourceValue")) {
                            // The last argument of getAttributeResourceValue is the caller's
                            // default value, which is returned as is.
                            return a[a.length - 1];
                        }
                        // XmlPullParser has no close method, so forwarding close would fail the
                        // lookup below.
                        if (m.getName().equals("close")) {
                            return null;
                        }
                        try {
                            // Every other call is forwarded by name and parameter types to the
                            // pull parser; a method it lacks throws NoSuchMethodException.
                            return XmlPullParser.class.getMethod(m.getName(), m.getParameterTypes()).invoke(p, a);
                        } catch (InvocationTargetException e) {
                            // Unwraps the reflective wrapper so callers see the parser's own
                            // exception, such as XmlPullParserException.
                            throw e.getCause();
                        }
                    }
                });
    }
}
