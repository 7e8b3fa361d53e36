// Stand-in for the analytics client's hit builders: the custom event builder.
package com.ut.mini;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTHitBuilders {
    public static class UTCustomHitBuilder {
        private final String eventId;
        private String eventPage;
        private final Map<String, String> properties = new LinkedHashMap<>();

        public UTCustomHitBuilder(String eventId) {
            this.eventId = eventId;
        }

        public UTCustomHitBuilder setEventPage(String eventPage) {
            this.eventPage = eventPage;
            return this;
        }

        public UTCustomHitBuilder setProperty(String key, String value) {
            properties.put(key, value);
            return this;
        }

        /** Keys and values are taken as text; a null key is passed over. */
        public UTCustomHitBuilder setProperties(Map<?, ?> map) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                if (entry.getKey() != null) {
                    setProperty(entry.getKey().toString(), entry.getValue() == null ? null : entry.getValue().toString());
                }
            }
            return this;
        }

        /** The hit: event id and page, then the properties in the order they were set. */
        public Map<String, String> build() {
            Map<String, String> hit = new LinkedHashMap<>();
            hit.put("eventId", eventId);
            hit.put("page", eventPage);
            hit.putAll(properties);
            return hit;
        }
    }
}
