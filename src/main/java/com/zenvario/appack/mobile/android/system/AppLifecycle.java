/*
 * Flushes the Analytics singleton when the app's UI is hidden; configuration changes and
 * low-memory events are ignored.
 */
package com.zenvario.appack.mobile.android.system;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.zenvario.appack.service.Analytics;

public class AppLifecycle implements ComponentCallbacks2 {

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // Only the UI-hidden trim level triggers a flush; every other level, even a more severe
        // one, does nothing.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            Analytics.get().flush();
        }
    }
}
