/*
 * Turns a broadcast into a start of PackSynchronizerService; the intent's contents are not read,
 * so every broadcast it receives starts the same work.
 */
package com.zenvario.appack.mobile.android.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the synchronizer's alarm and starts PackSynchronizerService.
 */
public class PackSynchronizerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        context.startService(new Intent(context, PackSynchronizerService.class));
    }
}
