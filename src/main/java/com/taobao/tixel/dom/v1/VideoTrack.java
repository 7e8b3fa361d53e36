package com.taobao.tixel.dom.v1;

/**
 * The video track node of a Tixel document.
 */
public class VideoTrack {
    /** What the project layer keeps with this track; see ProjectCompat.getMetadata. */
    public Object metadata;
}
