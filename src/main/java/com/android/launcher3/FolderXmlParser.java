/*
 * Builds a folder row and its items from one XML element, using the shared provider.values map to
 * pass positions between parsers. On entry the map must hold the folder's place. Before each child
 * tag it is cleared and refilled with that child's place inside the folder, so a child parser
 * reads its position from it. Children go to a parser chosen by tag name, and the ids they return
 * decide whether the folder row stays. The result is the id now placed: the folder, its lone
 * promoted item, or -1.
 */
package com.android.launcher3;

import android.content.ContentValues;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads a folder tag: adds the folder at the place held in the provider's current values, then
 * each child item into the folder. A folder left with one item is replaced by that item; an empty
 * folder is removed.
 */
class FolderXmlParser implements TagParser {

    private final LauncherProvider provider;
    private final HashMap<String, TagParser> childParsers;

    FolderXmlParser(LauncherProvider provider, HashMap<String, TagParser> childParsers) {
        this.provider = provider;
        this.childParsers = childParsers;
    }

    @Override
    public long parseAndAdd(XmlResourceParser parser) throws IOException, XmlPullParserException {
        String title = null;
        // A resource id in the title attribute wins over a literal string; 0 means there is no
        // resource reference, and a missing resource becomes null so the default folder name
        // applies below.
        int titleRes = parser.getAttributeResourceValue(null, LauncherProvider.ATTR_TITLE, 0);
        if (titleRes != 0) {
            try {
                title = provider.context.getResources().getString(titleRes);
            } catch (Resources.NotFoundException e) {
                title = null;
            }
        } else {
            title = parser.getAttributeValue(null, LauncherProvider.ATTR_TITLE);
        }
        if (title == null) {
            title = provider.context.getResources().getString(StringResources.folder_name);
        }

        // The copy is taken now because the loop below clears and overwrites the shared map for
        // each child; the single-item case later reads the folder's old place from it.
        ContentValues folderValues = new ContentValues(provider.values);
        folderValues.put(LauncherProvider.TITLE, title);
        folderValues.put(LauncherProvider.ITEM_TYPE, ItemInfo.ITEM_TYPE_FOLDER);
        folderValues.put(LauncherProvider.SPANX, 1);
        folderValues.put(LauncherProvider.SPANY, 1);
        // A negative id means the insert failed, and the child tags are then left unread.
        long folderId = provider.insertLoadingItem(folderValues);
        if (folderId < 0) {
            return -1;
        }

        ArrayList<Long> added = new ArrayList<Long>();
        // Runs until the end tag at the folder's own depth; deeper end tags belong to children,
        // and text events fall through the START_TAG test.
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) {
            if (type == XmlPullParser.END_DOCUMENT) {
                break;
            }
            if (type != XmlPullParser.START_TAG) {
                continue;
            }
            provider.values.clear();
            provider.values.put(LauncherProvider.CONTAINER, folderId);
            provider.values.put(LauncherProvider.SCREEN, 0);
            // Items fill the folder's first row in the order they are added: after two successful
            // adds the next child gets cellX 2, while failed or unknown tags do not advance the
            // column.
            provider.values.put(LauncherProvider.CELLX, added.size());
            provider.values.put(LauncherProvider.CELLY, 0);
            TagParser childParser = childParsers.get(parser.getName());
            if (childParser == null) {
                // An unknown tag is skipped unparsed, but its nested start tags still reach this
                // loop at a greater depth.
                continue;
            }
            long id = childParser.parseAndAdd(parser);
            if (id >= 0) {
                added.add(id);
            }
        }

        if (added.size() < 2) {
            // A folder needs two items: drop it, and put a single item where the folder was.
            provider.deleteLoadingItem(folderId);
            if (added.size() == 1) {
                long itemId = added.get(0);
                ContentValues place = new ContentValues();
                // The lone item takes the folder's container, screen and cells, so an item in a
                // folder meant for screen 2, cell (3,1) ends up at that spot.
                place.put(LauncherProvider.CONTAINER, folderValues.getAsLong(LauncherProvider.CONTAINER));
                place.put(LauncherProvider.SCREEN, folderValues.getAsLong(LauncherProvider.SCREEN));
                place.put(LauncherProvider.CELLX, folderValues.getAsInteger(LauncherProvider.CELLX));
                place.put(LauncherProvider.CELLY, folderValues.getAsInteger(LauncherProvider.CELLY));
                provider.updateLoadingItem(itemId, place);
                return itemId;
            }
            // No item was added and the folder row is gone, so nothing was placed.
            return -1;
        }
        return folderId;
    }
}
