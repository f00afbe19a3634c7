/*
 * Loads a folder defined in an external partner package's XML resource "partner_folder" and adds
 * it through a FolderXmlParser built from that package's resources. The parser argument is not
 * read, and -1 is returned when no partner package is found or the resource does not exist.
 */
package com.android.launcher3;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * 从合作方资源中加载文件夹
 */
class PartnerFolderLoader implements TagParser {

  final LauncherProvider provider;

  PartnerFolderLoader(LauncherProvider provider) {
    this.provider = provider;
  }

  /**
   * 读取合作方的文件夹布局，返回文件夹id，没有时返回-1
   */
  @Override
  public long parseAndAdd(XmlResourceParser parser) throws IOException, XmlPullParserException {
    long folderId = -1;

    ExternalPackageInfo info = ExternalPackageInfo.find(provider.context);
    if (info == null) {
      return folderId;
    }

    Resources res = info.getResources();
    int resId = res.getIdentifier("partner_folder", "xml", info.getPackageName());
    // getIdentifier returns 0 when no such resource exists.
    if (resId != 0) {
      XmlResourceParser folderParser = res.getXml(resId);
      try {
        // The document root must be a folder tag; parse errors reach the caller after the finally
        // block closes the parser.
        LauncherProvider.beginDocument(folderParser, "folder");

        FolderXmlParser xmlParser = new FolderXmlParser(provider, provider.createFolderTagParsers(res));
        folderId = xmlParser.parseAndAdd(folderParser);
      } finally {
        folderParser.close();
      }
    }
    return folderId;
  }
}
