package com.android.launcher3;

import android.os.AsyncTask;

class DeleteAppWidgetTask extends AsyncTask<Void, Void, Void> {

  private final LauncherWidgetHost host;
  private final WidgetInfo info;

  DeleteAppWidgetTask(LauncherWidgetHost host, WidgetInfo info) {
    this.host = host;
    this.info = info;
  }

  @Override
  protected Void doInBackground(Void... params) {
    host.deleteAppWidgetId(info.appWidgetId);
    return null;
  }
}
