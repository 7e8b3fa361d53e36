// Stand-in for the analytics client's custom event builder, a top-level class under the nested
// class's binary name so that the given imports stay.
package com.ut.mini;

import java.util.LinkedHashMap;
import java.util.Map;

public class UTHitBuilders$UTCustomHitBuilder {
    private final String eventId;
    private String eventPage;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public UTHitBuilders$UTCustomHitBuilder(String eventId) {
        this.eventId = eventId;
    }

    public UTHitBuilders$UTCustomHitBuilder setEventPage(String eventPage) {
        this.eventPage = eventPage;
        return this;
    }

    public UTHitBuilders$UTCustomHitBuilder setProperty(String key, String value) {
        properties.put(key, value);
        return this;
    }

    /** Keys and values are taken as text; a null key is passed over. */
    public UTHitBuilders$UTCustomHitBuilder setProperties(Map<?, ?> map) {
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
