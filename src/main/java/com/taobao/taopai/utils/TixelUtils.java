/*
 * Builds project-model values from media data: a VideoTrack whose metadata is filled from a
 * MediaFormat, and a fresh 4x4 identity matrix for android.opengl.Matrix calls.
 */
package com.taobao.taopai.utils;

import android.media.MediaFormat;
import android.opengl.Matrix;

import com.taobao.taopai.business.project.ProjectCompat;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai.media.MediaFormatSupport;
import com.taobao.tixel.dom.v1.VideoTrack;

public final class TixelUtils {

    /**
     * 将MediaFormat转换为VideoTrack
     */
    public static VideoTrack getMediaTrackByMediaFormat(MediaFormat mediaFormat) {
        // The track is created in a new document from ProjectCompat, and its metadata object is
        // then filled in place before the track is returned.
        VideoTrack videoTrack = ProjectCompat.createDocument().createNode(VideoTrack.class);
        TrackMetadata1 videoTrackMetadata = ProjectCompat.getMetadata(videoTrack);
        // Each field falls back to -1 when its key is absent from the format.
        videoTrackMetadata.fileSize = MediaFormatSupport.getLong(mediaFormat, "tp-file-length", -1);
        // The duration is divided by a million, so 2,500,000 becomes 2.5; a missing duration of -1
        // becomes -0.000001.
        videoTrackMetadata.duration = MediaFormatSupport.getDuration(mediaFormat, -1) * 1.0f / 1000000;
        videoTrackMetadata.width = MediaFormatSupport.getInteger(mediaFormat, MediaFormat.KEY_WIDTH, -1);
        videoTrackMetadata.height = MediaFormatSupport.getInteger(mediaFormat, MediaFormat.KEY_HEIGHT, -1);
        videoTrackMetadata.bitRate = MediaFormatSupport.getInteger(mediaFormat, MediaFormat.KEY_BIT_RATE, -1);
        videoTrackMetadata.totalFrame = MediaFormatSupport.getLong(mediaFormat, "tp-frame-count", -1);
        return videoTrack;
    }

    public static float[] createIdentityMtx() {
        // The 16-element array is the 4x4 layout android.opengl.Matrix expects, and setIdentityM
        // fills it starting at offset 0.
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        return matrix;
    }
}
