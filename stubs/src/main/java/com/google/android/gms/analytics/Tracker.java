// Stand-in for Google Analytics' Tracker: keeps the hits it is sent in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Tracker {

    private final List<Map<String, String>> _hits = new ArrayList<Map<String, String>>();

    public void send(Map<String, String> params) {
        // Hits are kept in memory only, whereas Google Analytics queues them for dispatch.
        _hits.add(params);
    }
}
