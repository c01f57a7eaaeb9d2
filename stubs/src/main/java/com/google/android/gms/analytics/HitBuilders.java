// Stand-in for Google Analytics' HitBuilders: an event hit is a map of its parameters.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

    public static class EventBuilder {

        private final Map<String, String> _params = new HashMap<String, String>();

        public EventBuilder setCategory(String category) {
            // This stub uses plain keys, whereas Google Analytics stores the category under &ec
            // and marks the hit as an event.
            _params.put("category", category);
            return this;
        }

        public EventBuilder setAction(String action) {
            _params.put("action", action);
            return this;
        }

        public EventBuilder setLabel(String label) {
            _params.put("label", label);
            return this;
        }

        public EventBuilder setValue(long value) {
            _params.put("value", String.valueOf(value));
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(_params);
        }
    }
}
