/*
 * A plain holder whose fields start at zero, so -1 appears only where whoever fills it writes it.
 */
package com.taobao.taopai.business.project.json;

/**
 * What is known of a track's media; -1 where it is unknown.
 */
public class TrackMetadata1 {
    public long fileSize;
    /** In seconds. */
    public float duration;
    public int width;
    public int height;
    public int bitRate;
    public long totalFrame;
}
