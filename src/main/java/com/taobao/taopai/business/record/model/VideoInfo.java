/*
 * A mutable record of one video file: the path is fixed at construction, and the other fields stay
 * zero until their setters run.
 */
package com.taobao.taopai.business.record.model;

/**
 * A local video's path, size, duration (ms), rotation and ratio type, as read by
 * TpTracker.CompletionVideoInfo.
 */
public class VideoInfo {
    private final String path;
    private long duration;
    private int width;
    private int height;
    /**
     * The tests pin the values: 9:16 gives 1, 16:9 (a 9:16 source turned 90°) gives 4, square
     * gives 2 and any other shape, such as 640x480, gives -1.
     */
    private int ratioType;
    /**
     * In degrees, as stored in the file's rotation metadata, for example 0 or 90.
     */
    private int rotation;

    public VideoInfo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getRatioType() {
        return ratioType;
    }

    public void setRatioType(int ratioType) {
        this.ratioType = ratioType;
    }

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
