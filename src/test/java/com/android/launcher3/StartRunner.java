/*
 * Starts a launcher activity inside Robolectric so it can be inspected rather than asserted on.
 * installApps registers fake launchable activities in the package manager, and other tests reuse
 * it, so APPS is their shared app list. start builds the chosen activity and drains the main
 * looper, then renders the decor view into a PNG and prints every shown text. main runs this one
 * test through JUnitCore, so the class also works as a plain program with an exit code.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start, the host's part only: plays the device under Robolectric, with a few launchable apps
 * installed, launches LauncherActivity (or the activity named by -Dactivity), lets the first frame
 * lay out, prints the texts that show and writes a PNG of the window to target/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {
    /**
     * Each row holds a package, an activity class and a label, in the order installApp takes them.
     * The labels are the texts other tests look for, such as "Browser".
     */
    static final String[][] APPS = {
            {"com.android.dialer", "com.android.dialer.DialtactsActivity", "Phone"},
            {"com.android.mms", "com.android.mms.ui.ConversationList", "Messages"},
            {"com.android.browser", "com.android.browser.BrowserActivity", "Browser"},
            {"com.android.camera", "com.android.camera.Camera", "Camera"},
            {"com.android.settings", "com.android.settings.Settings", "Settings"},
    };

    /** Registers the apps above as launchable with the package manager. */
    public static void installApps() {
        // shadowOf exposes Robolectric's control side of the package manager, which the launcher
        // later queries for launchable apps.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        for (String[] app : APPS) {
            installApp(pm, app[0], app[1], app[2]);
        }
    }

    static void installApp(ShadowPackageManager pm, String pkg, String cls, String label) {
        ComponentName cn = new ComponentName(pkg, cls);
        // addActivityIfNotPresent reuses an existing entry, so calling installApps twice in one
        // test does not add a second activity; the label is set again either way.
        ActivityInfo info = pm.addActivityIfNotPresent(cn);
        // Setting the label on both the activity and its application makes a label lookup at
        // either level yield the same text.
        info.nonLocalizedLabel = label;
        info.applicationInfo.nonLocalizedLabel = label;
        // An ACTION_MAIN filter with CATEGORY_LAUNCHER is what makes the activity match a
        // launcher-intent query.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        installApps();
        // -Dactivity picks another activity, and the empty default means LauncherActivity. A
        // leading dot is relative to the launcher package, so ".Foo" becomes
        // "com.android.launcher3.Foo".
        String name = System.getProperty("activity", "");
        Class<? extends Activity> cls = name.isEmpty() ? LauncherActivity.class
                : (Class<? extends Activity>) Class.forName(name.startsWith(".") ? "com.android.launcher3" + name : name);
        Activity activity = Robolectric.buildActivity(cls).setup().get();
        // Lets the first frame lay out so the decor view has a width and height;
        // Bitmap.createBitmap throws for a zero size.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The class runs in NATIVE graphics mode, so draw renders real pixels into this bitmap.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if target/
        // does not exist.
        File png = new File("target/start-" + cls.getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Texts shown by " + cls.getName() + ":");
        printTexts(root);
        System.out.println("Window image: " + png.getPath());
    }

    /**
     * Walks the tree depth first and prints each non-empty TextView. A view that is not shown ends
     * the walk of its whole subtree, so hidden pages and their children are skipped.
     */
    private static void printTexts(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("  " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                printTexts(((ViewGroup) v).getChildAt(i));
            }
        }
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartRunner.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.toString());
            System.out.println(f.getTrace());
        }
        // The exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
