/*
 * Creates a UT custom-event hit builder with its event page and one property already set;
 * TpTracker.statCustom then adds extra properties and sends it.
 */
package com.taobao.android.pissarro;

import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;

public final class TpTrackerHitBuilder {
    public static UTCustomHitBuilder createHitBuilder(String eventId, String eventPage, String key, String value) {
        UTCustomHitBuilder builder = new UTCustomHitBuilder(eventId);
        builder.setEventPage(eventPage);
        builder.setProperty(key, value);
        return builder;
    }
}
