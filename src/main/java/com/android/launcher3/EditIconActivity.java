/*
 * Edits the item held in AppConfig's editingItem and finishes at once when none is set. The
 * preview shows the item's current icon, but the icon field starts filled only when the item
 * already has a user icon. Tapping the preview opens a chooser for an image, and a decoded pick
 * replaces both the preview and the icon to return. OK returns the label and any icon; the other
 * listening view, cancel, returns no data.
 */
package com.android.launcher3;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Edits the label and icon of AppConfig.getInstance().editingItem. OK returns an intent with
 * EXTRA_SHORTCUT_NAME and EXTRA_SHORTCUT_ICON (the picked image, or the item's own custom icon;
 * none keeps or restores the default icon), which WorkspaceActions.onShortcutResult applies.
 */
public class EditIconActivity extends Activity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the image chooser's answer.
     */
    private static final int REQUEST_PICK_IMAGE = 1;

    private ItemInfo item;
    private EditText label;
    private ImageView iconView;
    /**
     * Icon to return on OK; null sends no icon extra.
     */
    private Bitmap icon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppConfig.getInstance().init(this);
        item = AppConfig.getInstance().editingItem;
        // Finishing before setContentView means no views are looked up for a missing item.
        if (item == null) {
            finish();
            return;
        }
        setContentView(LayoutResources.edit_icon);
        label = findViewById(ResourceIds.label);
        iconView = findViewById(ResourceIds.pick_icon);
        label.setText(item.title);
        if (item instanceof ShortcutInfo) {
            ShortcutInfo info = (ShortcutInfo) item;
            // Only a user icon seeds the result, so pressing OK without picking does not turn a
            // default shortcut icon into a custom one.
            if (info.customIcon) {
                icon = info.getIcon(AppFileManager.getInstance().getIconCache());
            }
            iconView.setImageBitmap(info.getIcon(AppFileManager.getInstance().getIconCache()));
        } else if (item instanceof AppInfo) {
            // An app's icon is shown but never seeds the result.
            iconView.setImageBitmap(((AppInfo) item).iconBitmap);
        } else if (item instanceof FolderInfo) {
            // A folder without a user icon leaves both the result icon and the preview empty.
            icon = ((FolderInfo) item).icon;
            iconView.setImageBitmap(icon);
        }
        iconView.setOnClickListener(this);
        findViewById(ResourceIds.ok).setOnClickListener(this);
        findViewById(ResourceIds.cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResourceIds.pick_icon) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, getString(StringResources.select_icon)), REQUEST_PICK_IMAGE);
        } else if (id == ResourceIds.ok) {
            Intent result = new Intent();
            result.putExtra(Intent.EXTRA_SHORTCUT_NAME, label.getText().toString());
            if (icon != null) {
                result.putExtra(Intent.EXTRA_SHORTCUT_ICON, icon);
            }
            setResult(RESULT_OK, result);
            finish();
        } else {
            // Reached only by cancel, the one listening view besides the preview and OK.
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result without a URI keeps the current icon.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Bitmap picked = LauncherUtils.decodeSampledBitmap(this, data.getData());
            // A failed decode keeps the earlier icon and preview.
            if (picked != null) {
                icon = picked;
                iconView.setImageBitmap(icon);
            }
        }
    }
}
