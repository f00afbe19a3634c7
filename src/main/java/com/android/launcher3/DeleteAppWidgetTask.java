/*
 * Calls the widget host's deleteAppWidgetId for the given widget info on an AsyncTask background
 * thread and returns nothing.
 */
package com.android.launcher3;

import android.os.AsyncTask;

class DeleteAppWidgetTask extends AsyncTask<Void, Void, Void> {

  private final LauncherWidgetHost host;
  private final LauncherAppWidgetInfo info;

  DeleteAppWidgetTask(LauncherWidgetHost host, LauncherAppWidgetInfo info) {
    this.host = host;
    this.info = info;
  }

  @Override
  protected Void doInBackground(Void... params) {
    host.deleteAppWidgetId(info.appWidgetId);
    return null;
  }
}
