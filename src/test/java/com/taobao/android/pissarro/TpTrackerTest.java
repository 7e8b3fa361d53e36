/*
 * Robolectric tests for TpTracker's helpers: probing video metadata, screen metrics, lenient
 * Bundle and value parsing, id layout, upload-error rules and image re-encoding. The videos are
 * one-byte files whose metadata is registered per path on ShadowMediaMetadataRetriever, so nothing
 * is decoded, while the images are real bitmaps that native graphics encodes and decodes. Every
 * fixture goes in the app's cache directory. The id check also covers
 * DeviceLevelUtils.getUniqueID, which must follow the same byte layout.
 */
package com.taobao.android.pissarro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai2.TpUploadError;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Base64;

import mtopsdk.ssrcore.util.DeviceLevelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class TpTrackerTest {
    /**
     * Robolectric's application, whose cache directory holds every fixture file these tests write.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The shadow retriever answers from a table keyed by the exact path string, so the returned
     * absolute path must be the one passed on; values are text, so "x" can test a failed parse.
     */
    private String video(String name, String width, String height, String duration, String rotation) throws Exception {
        File file = new File(context.getCacheDir(), name);
        // One byte so the file exists and can be read; its content is never decoded.
        Files.write(file.toPath(), new byte[] {1});
        String path = file.getAbsolutePath();
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, width);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, height);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, duration);
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, rotation);
        return path;
    }

    @Test
    public void completionVideoInfoReadsSizeDurationRotationAndRatio() throws Exception {
        // 1080x1920 with rotation 0 is 9:16, ratio type 1.
        VideoInfo info = TpTracker.CompletionVideoInfo(video("a.mp4", "1080", "1920", "5000", "0"));
        assertEquals(1080, info.getWidth());
        assertEquals(1920, info.getHeight());
        assertEquals(5000, info.getDuration());
        assertEquals(0, info.getRotation());
        assertEquals(1, info.getRatioType());
        // A quarter turn swaps 9:16 for 16:9; square and unmatched ratios ignore it.
        assertEquals(4, TpTracker.CompletionVideoInfo(video("b.mp4", "1080", "1920", "5000", "90")).getRatioType());
        assertEquals(2, TpTracker.CompletionVideoInfo(video("c.mp4", "720", "720", "5000", "90")).getRatioType());
        // 4:3 matches none of the known ratios and gives -1, not null.
        assertEquals(-1, TpTracker.CompletionVideoInfo(video("d.mp4", "640", "480", "5000", "0")).getRatioType());
    }

    @Test
    public void completionVideoInfoRejectsUnreadableBadDurationAndZeroSize() throws Exception {
        // A file that is not there gives null rather than an info full of zeros.
        assertNull(TpTracker.CompletionVideoInfo(new File(context.getCacheDir(), "none.mp4").getPath()));
        // A duration that will not parse rejects the whole video instead of defaulting.
        assertNull(TpTracker.CompletionVideoInfo(video("e.mp4", "1080", "1920", "x", "0")));
        // Width 0 rejects the video even though height and duration are valid.
        assertNull(TpTracker.CompletionVideoInfo(video("f.mp4", "0", "1920", "5000", "0")));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp-xhdpi")
    public void screenSizeAndDpToPx() {
        // The qualifiers give 320x470 dp at xhdpi, density 2, so the screen is 640x940 px.
        assertEquals(640, TpTracker.getScreenWidth(context));
        assertEquals(940, TpTracker.getScreenHeight(context));
        // 10 dp times 2 is 20 px.
        assertEquals(20, TpTracker.dpToPx(context, 10));
        // 10.3 times 2 is 20.6, and 21 shows dip2px rounds to nearest instead of truncating to 20.
        assertEquals(21, TpTracker.dip2px(context, 10.3f));
    }

    @Test
    public void bundleReads() {
        Bundle bundle = new Bundle();
        // The flag is stored as text, and "TRUE" still reads as true, so the case does not matter.
        bundle.putString("flag", "TRUE");
        bundle.putInt("count", 5);
        bundle.putString("bad", "maybe");
        assertTrue(TpTracker.getBoolean(bundle, "flag"));
        // Text that is not a boolean, a missing key and a null Bundle all give false without
        // throwing.
        assertFalse(TpTracker.getBoolean(bundle, "bad"));
        assertFalse(TpTracker.getBoolean(bundle, "missing"));
        assertFalse(TpTracker.getBoolean(null, "flag"));
        // An int stored with putInt comes back as its text.
        assertEquals("5", TpTracker.getString(bundle, "count"));
        // A missing key gives the empty string, not null.
        assertEquals("", TpTracker.getString(bundle, "missing"));
    }

    @Test
    public void looseValueParsing() {
        // The default is used only for null; 5 becomes "5".
        assertEquals("5", TpTracker.getSafeString(5, "d"));
        assertEquals("d", TpTracker.getSafeString(null, "d"));
        // parseBoolean treats null as true, unlike getBoolean's false for a missing key, yet gives
        // false for "yes".
        assertTrue(TpTracker.parseBoolean(null));
        assertTrue(TpTracker.parseBoolean("True"));
        assertFalse(TpTracker.parseBoolean("yes"));
        assertFalse(TpTracker.parseBoolean(Boolean.FALSE));
        // Numbers convert directly, and text that will not parse falls back to the default.
        assertEquals(5.0f, TpTracker.parseFloat(5, 1f), 0f);
        assertEquals(1f, TpTracker.parseFloat("x", 1f), 0f);
        assertEquals(5L, TpTracker.parseLong(5, 7L));
        // 1.5 is not a whole number, so the default 7 comes back instead of 1; empty text also
        // gives the default.
        assertEquals(7L, TpTracker.parseLong(1.5, 7L));
        assertEquals(7L, TpTracker.parseLong("", 7L));
    }

    @Test
    public void uniqueIdsAreSixteenBytesStartingWithTheSecond() {
        // Seconds since the epoch, to compare with the timestamp at the start of each id.
        long seconds = System.currentTimeMillis() / 1000;
        for (String id : new String[] {TpTracker.getUniqueID(), DeviceLevelUtils.getUniqueID()}) {
            // Standard padded Base64: 16 bytes make 6 groups of 4, which is 24 characters.
            byte[] bytes = Base64.getDecoder().decode(id);
            assertEquals(24, id.length());
            assertEquals(16, bytes.length);
            // Reads the first four bytes big-endian as unsigned seconds; masking with 0xffL keeps
            // the top byte's shift in long arithmetic, so a high bit cannot turn the value
            // negative.
            long stamp = ((bytes[0] & 0xffL) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
            // One second of slack covers the clock ticking between reading the time here and
            // making the id.
            assertTrue(Math.abs(stamp - seconds) <= 1);
        }
        // Ids made back to back, often within the same second, must still differ.
        assertNotEquals(TpTracker.getUniqueID(), TpTracker.getUniqueID());
    }

    private static TpUploadError error(String code, String subCode) {
        TpUploadError error = new TpUploadError();
        error.errCode = code;
        error.errSubCode = subCode;
        return error;
    }

    @Test
    public void uploadErrorRules() {
        // "File modified" needs code "200" and sub code "6"; the same sub code under "201" does
        // not count.
        assertTrue(TpTracker.isFileModified(error("200", "6")));
        assertFalse(TpTracker.isFileModified(error("201", "6")));
        // Sub codes "3" and "9" both mean a missing file under code "200", and a null sub code
        // gives false rather than throwing.
        assertTrue(TpTracker.isFileNotExist(error("200", "3")));
        assertTrue(TpTracker.isFileNotExist(error("200", "9")));
        assertFalse(TpTracker.isFileNotExist(error("200", null)));
        // The marker is found anywhere in the message but must be upper case, since the lowercase
        // form fails; null gives false.
        assertTrue(TpTracker.isReExportImage("upload failed: FILE_SIZE_EXCEED"));
        assertFalse(TpTracker.isReExportImage("file_size_exceed"));
        assertFalse(TpTracker.isReExportImage(null));
    }

    /**
     * Writes a 40x30 solid red bitmap at quality 100 in the given format, so the fixture decodes
     * and its extension matches its content.
     */
    private String image(String name, Bitmap.CompressFormat format) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        File file = new File(context.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Decoding from the raw bytes fills Options.outMimeType from the real content, not from the
     * file name.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) throws Exception {
        byte[] bytes = Files.readAllBytes(new File(path).toPath());
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * Native graphics mode makes Bitmap.compress and BitmapFactory really encode and decode, so
     * the output format can be checked.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overrideImageReEncodesToARetryFile() throws Exception {
        String jpeg = TpTracker.overrideImage(context, image("photo.jpg", Bitmap.CompressFormat.JPEG), 1);
        // The output is a new file named retry_ plus digits, and it keeps the source's .jpg
        // suffix.
        assertTrue(new File(jpeg).getName().matches("retry_\\d+\\.jpg"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The width stays 40, so this small image keeps its full size.
        assertEquals(40, decode(jpeg, options).getWidth());
        assertEquals("image/jpeg", options.outMimeType);

        // A PNG source stays PNG: the output format follows the input and is not forced to JPEG.
        String png = TpTracker.overrideImage(context, image("photo.png", Bitmap.CompressFormat.PNG), 0);
        // The same options object is reused; this decode overwrites outMimeType.
        decode(png, options);
        assertEquals("image/png", options.outMimeType);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void overrideImageFailsOnUndecodableOrMissingFile() throws Exception {
        File text = new File(context.getCacheDir(), "note.jpg");
        Files.write(text.toPath(), "not an image".getBytes());
        // Text saved under a .jpg name and a file that is not there both give the empty string,
        // not null or an exception.
        assertEquals("", TpTracker.overrideImage(context, text.getPath(), 0));
        assertEquals("", TpTracker.overrideImage(context, new File(context.getCacheDir(), "gone.jpg").getPath(), 0));
    }
}
