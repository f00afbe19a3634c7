package com.android.launcher3;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the launcher while the keepServiceRunning setting is on, so that the process is
 * kept in memory. Restarted by the system if it is killed.
 */
public class LauncherService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY makes the system recreate the service after killing it, with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started.
        return null;
    }
}
