package com.android.launcher3;

import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Reads one tag of a default layout XML and adds its item to the database.
 */
interface TagParser {
    /**
     * Returns the id of the added item, or -1 when nothing was added.
     */
    long parseAndAdd(XmlResourceParser parser) throws IOException, XmlPullParserException;
}
