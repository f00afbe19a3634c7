/*
 * Starts the launcher under Robolectric with the shared fake apps installed, then checks the first
 * desktop page, the dock and the page indicator once the main looper has drained. labels reads
 * each cell's text and goes through a folder icon's label field when the child is a folder.
 */
package com.android.launcher3;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherStartTest {

    /**
     * Collects the text of every child of a cell layout, in child order. A FolderIcon contributes
     * its label, and any other child is cast to TextView, so a widget child here would throw
     * ClassCastException.
     */
    static List<String> labels(CellLayout layout) {
        List<String> list = new ArrayList<String>();
        ShortcutsAndWidgetsContainer c = layout.getShortcutsAndWidgets();
        for (int i = 0; i < c.getChildCount(); i++) {
            View v = c.getChildAt(i);
            TextView label = v instanceof FolderIcon ? ((FolderIcon) v).label : (TextView) v;
            list.add(label.getText().toString());
        }
        return list;
    }

    @Test
    public void startShowsDefaultWorkspaceAndDock() {
        // Must run before the activity is built, so the package manager already lists the
        // launchable apps when the launcher loads them.
        StartRunner.installApps();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Drains posted work so the pages hold their bound items before the lookups below.
        ShadowLooper.idleMainLooper();

        List<String> desktop = labels((CellLayout) launcher.getWorkspace().getPageAt(0));
        assertTrue(desktop.toString(), desktop.contains("Browser"));
        assertTrue(desktop.toString(), desktop.contains("Folder"));
        List<String> dock = labels(launcher.getHotseat().getLayout());
        // "Apps" is not one of the installed apps, so that entry comes from the launcher itself
        // rather than from the package manager.
        assertTrue(dock.toString(), dock.containsAll(java.util.Arrays.asList("Phone", "Messages", "Browser", "Camera", "Apps")));
        assertEquals(View.VISIBLE, launcher.findViewById(ResourceIds.page_indicator).getVisibility());
    }
}
