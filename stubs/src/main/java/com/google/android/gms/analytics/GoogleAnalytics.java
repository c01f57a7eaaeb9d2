// Stand-in for Google Analytics (com.google.android.gms.analytics), which no registry here serves.
// It sends nothing: the hits of each tracker are kept in memory.
package com.google.android.gms.analytics;

import android.app.Application;
import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics _instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (_instance == null)
            _instance = new GoogleAnalytics();
        return _instance;
    }

    /**
     * This is empty here, while Google Analytics registers activity callbacks to report screen
     * views.
     */
    public void enableAutoActivityReports(Application application) {
    }

    public Tracker newTracker(int configResId) {
        return new Tracker();
    }

    public void dispatchLocalHits() {
    }
}
