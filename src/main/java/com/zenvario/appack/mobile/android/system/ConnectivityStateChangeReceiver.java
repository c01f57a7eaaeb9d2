/*
 * Reacts to a broadcast by checking whether the device has a connected network and, only if it
 * does, starting PackCacheUpdaterService to download packs waiting in the cache.
 */
package com.zenvario.appack.mobile.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectivityStateChangeReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectivityStateChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Offline broadcasts are ignored, and nothing is queued for later.
        boolean online = SystemStatus.isNetworkConnected(context);
        if (online){
//          start the new service
            Log.v(TAG, "Device is online, fire PackCacheUpdater");
            Intent intentStarter = new Intent(context, PackCacheUpdaterService.class);
            context.startService(intentStarter);
        }
    }
}
