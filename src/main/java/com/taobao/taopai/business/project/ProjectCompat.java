/*
 * Creates Tixel documents and hands out the TrackMetadata1 stored in a VideoTrack's metadata
 * field, so callers share one metadata object per track.
 */
package com.taobao.taopai.business.project;

import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.tixel.dom.Document;
import com.taobao.tixel.dom.v1.VideoTrack;

public final class ProjectCompat {
    public static Document createDocument() {
        return new Document();
    }

    /**
     * The metadata kept with the track, created on the first call and the same object after.
     */
    public static TrackMetadata1 getMetadata(VideoTrack track) {
        // A null or foreign metadata value fails this test and is replaced, so the cast below
        // cannot fail.
        if (!(track.metadata instanceof TrackMetadata1)) {
            track.metadata = new TrackMetadata1();
        }
        return (TrackMetadata1) track.metadata;
    }
}
