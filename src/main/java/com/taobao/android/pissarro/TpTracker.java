/*
 * Static helpers used around media capture and upload. They read local video metadata into a
 * VideoInfo, re-encode an image toward a target size, classify upload errors and parse loosely
 * typed Bundle and object values. They also convert screen units, build a random ID and send
 * custom analytics hits. The methods share no state; statCustom builds its hit through
 * TpTrackerHitBuilder. The Bundle and parse helpers return a default instead of throwing on
 * missing or malformed input.
 */
package com.taobao.android.pissarro;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import com.alibaba.analytics.utils.Base64_2;
import com.alibaba.analytics.utils.IntUtils;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.util.FileUtil;
import com.taobao.taopai.utils.TPVideoUtil;
import com.taobao.taopai2.TpUploadError;
import com.taobao.taopai2.export.work.TpExportPathHelper;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.Random;

public final class TpTracker {
    /**
     * Returns null when the file isn't readable, when the duration is missing or negative, or when
     * width or height isn't positive. A metadata parse failure is logged and leaves the defaults
     * (-1 duration, 0 size), which then hit those null checks; a failure after the duration is
     * read only leaves rotation at 0.
     */
    public static VideoInfo CompletionVideoInfo(String path) {
        if (!TPVideoUtil.videoIsReadable(path)) {
            return null;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        long duration = -1;
        int height = 0;
        int width = 0;
        int rotation = 0;
        int ratioType = 0;
        try {
            mediaMetadataRetriever.setDataSource(path);
            width = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            height = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            Log.e("CompletionUtils", "doInBackground: local=" + mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), null);
            rotation = Integer.parseInt(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
        } catch (Exception e) {
            Log.e("CompletionUtils", "", e);
        } catch (Throwable th) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception ignored) {
            }
            throw th;
        }
        try {
            mediaMetadataRetriever.release();
        } catch (Exception ignored) {
        }
        if (duration < 0) {
            com.taobao.taopai.logging.Log.fw("CompletionUtils", "Local video %s with duration=%d not in [%d, inf]", path, duration, 0);
            return null;
        } else if (width <= 0 || height <= 0) {
            com.taobao.taopai.logging.Log.fw("CompletionUtils", "Local video with size=%dx%d not support", width, height);
            return null;
        } else {
            double ratio = (double) width / height;
            // A rotation of 90 or 270 degrees swaps the displayed orientation.
            boolean rotated = rotation == 90 || rotation == 270;
            // The ratio is matched within 0.023 of 1, 9/16 or 16/9: for example, 720x1280 gives
            // 0.5625, which is type 1, or type 4 when rotated by 90. A near-square video is type 2
            // whatever the rotation, and any other ratio is -1.
            if (Math.abs(ratio - 1) < 0.023d) {
                ratioType = 2;
            } else if (Math.abs(ratio - 9.0 / 16) < 0.023d) {
                ratioType = rotated ? 4 : 1;
            } else if (Math.abs(ratio - 16.0 / 9) < 0.023d) {
                ratioType = rotated ? 1 : 4;
            } else {
                ratioType = -1;
            }
            VideoInfo videoInfo = new VideoInfo(path);
            videoInfo.setDuration(duration);
            videoInfo.setWidth(width);
            videoInfo.setHeight(height);
            videoInfo.setRatioType(ratioType);
            videoInfo.setRotation(rotation);
            return videoInfo;
        }
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the physical horizontal density xdpi over 160, not by the logical density used
        // in dip2px. For example, xdpi 320 and 10 dp give 20 px.
        return Math.round((context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT) * dp);
    }

    /**
     * Returns false when the bundle is null, the key is empty or absent, or the value can't be
     * cast to a Boolean.
     */
    public static boolean getBoolean(Bundle bundle, String key) {
        try {
            if (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) {
                return false;
            }
            Boolean booleanValue = TypeUtils.castToBoolean(bundle.get(key));
            if (booleanValue != null) {
                return booleanValue;
            }
            return false;
        } catch (Exception e) {
            Log.e("TMS:BundleUtils", "get json value exception", e);
            return false;
        }
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    public static String getSafeString(Object value, String defaultValue) {
        return value instanceof String ? (String) value : value != null ? value.toString() : defaultValue;
    }

    /**
     * Returns an empty string, never null, when the bundle, key or value is missing or can't be
     * cast.
     */
    public static String getString(Bundle bundle, String key) {
        try {
            if (bundle != null && !TextUtils.isEmpty(key) && bundle.containsKey(key)) {
                String stringValue = TypeUtils.castToString(bundle.get(key));
                if (stringValue != null) {
                    return stringValue;
                }
            }
        } catch (Exception e) {
            Log.e("TMS:BundleUtils", "get json value exception", e);
        }
        return "";
    }

    /**
     * Packs four ints into 16 bytes: seconds since the epoch, the low 32 bits of nanoTime and two
     * random ints. It then Base64-encodes the result, so IDs made in the same second still differ
     * through the other 12 bytes.
     */
    public static final String getUniqueID() {
        int unixTime = (int) (System.currentTimeMillis() / 1000);
        int nanoTime = (int) System.nanoTime();
        int randomNumber1 = new Random().nextInt();
        int randomNumber2 = new Random().nextInt();
        byte[] unixBytes = IntUtils.getBytes(unixTime);
        byte[] nanoBytes = IntUtils.getBytes(nanoTime);
        byte[] random1Bytes = IntUtils.getBytes(randomNumber1);
        byte[] random2Bytes = IntUtils.getBytes(randomNumber2);
        byte[] idBytes = new byte[16];
        System.arraycopy(unixBytes, 0, idBytes, 0, 4);
        System.arraycopy(nanoBytes, 0, idBytes, 4, 4);
        System.arraycopy(random1Bytes, 0, idBytes, 8, 4);
        System.arraycopy(random2Bytes, 0, idBytes, 12, 4);
        return Base64_2.encodeBase64String(idBytes);
    }

    public static boolean isFileModified(TpUploadError tpUploadError) {
        return TextUtils.equals(tpUploadError.errCode, "200") && TextUtils.equals(tpUploadError.errSubCode, "6");
    }

    /**
     * Matches error code 200 with sub-code 3 or 9. TextUtils.equals treats a null code as unequal,
     * so a null code never matches.
     */
    public static boolean isFileNotExist(TpUploadError tpUploadError) {
        return TextUtils.equals(tpUploadError.errCode, "200") && (TextUtils.equals(tpUploadError.errSubCode, "3") || TextUtils.equals(tpUploadError.errSubCode, "9"));
    }

    public static boolean isReExportImage(String message) {
        if (TextUtils.isEmpty(message)) {
            return false;
        }
        // Plain substring checks, so each marker matches anywhere in the message, including inside
        // a longer text.
        if (message.contains("ILLEGAL_FILE_TYPE") || message.contains("VIRUS_SCAN_EXCEPTION") || message.contains("UNCERTAIN_FILE_TYPE") || message.contains("FILE_SIZE_EXCEED")) {
            return true;
        }
        return false;
    }

    public static String overrideImage(Context context, String path, int targetSize) {
        FileInputStream fileInputStream = null;
        FileOutputStream fileOutputStream = null;
        boolean succeeded;
        // The elapsed-time suffix gives each retry its own output path, so a new call doesn't
        // reuse an earlier retry file.
        String imageOutputPath = TpExportPathHelper.getImageOutputPath(context, "retry_" + SystemClock.elapsedRealtime(), path);
        try {
            fileInputStream = new FileInputStream(path);
            Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream);
            int quality = 90;
            int computedQuality;
            if (targetSize <= 0) {
                computedQuality = 90;
            } else {
                int length = (int) new File(path).length();
                if (length != 0) {
                    // The division is integer division before the 0.75 factor. For example, a
                    // 200000 target for a 500000-byte file gives 20000000/500000 = 40, then 30.
                    computedQuality = (int) ((targetSize * 100 / length) * 0.75d);
                } else {
                    computedQuality = 50;
                }
            }
            // Values outside 1 to 99 keep quality 90. This covers a target of four thirds of the
            // file size or more, which gives at least 100, and a target so small the result
            // truncates to 0.
            if (computedQuality > 0 && computedQuality < 100) {
                quality = computedQuality;
            }
            fileOutputStream = new FileOutputStream(imageOutputPath);
            // PNG output is lossless, so Android ignores the quality there; only JPEG output
            // shrinks with it.
            bitmap.compress(path.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, quality, fileOutputStream);
            fileOutputStream.flush();
            succeeded = true;
        } catch (Exception e) {
            e.printStackTrace();
            succeeded = false;
        } finally {
            FileUtil.close(fileInputStream);
            FileUtil.close(fileOutputStream);
        }
        // Any failure, including an undecodable file that leaves bitmap null, returns an empty
        // string instead of a path.
        if (!succeeded) {
            return "";
        }
        return imageOutputPath;
    }

    /**
     * Unlike getBoolean, this defaults to true. Null, an empty string, an empty toString() and an
     * exception all give true. Any other text is true only if it equals "true", ignoring case, so
     * "yes" gives false.
     */
    public static boolean parseBoolean(Object value) {
        if (value == null) {
            return true;
        }
        try {
            if (value instanceof Boolean) {
                return ((Boolean) value).booleanValue();
            }
            if (!(value instanceof String) || TextUtils.isEmpty((String) value)) {
                String text = value.toString();
                if (TextUtils.isEmpty(text)) {
                    return true;
                }
                return Boolean.parseBoolean(text);
            }
            return Boolean.parseBoolean((String) value);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * A Float is returned directly; any other value is parsed from its toString(). For example,
     * Double 1.5 gives 1.5f, while null, empty text or unparsable text give defaultValue.
     */
    public static float parseFloat(Object value, float defaultValue) {
        if (value instanceof Float) {
            return ((Float) value).floatValue();
        }
        try {
            String safeString = getSafeString(value, null);
            if (!TextUtils.isEmpty(safeString)) {
                return Float.parseFloat(safeString);
            }
            return defaultValue;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * Only an exact Long skips parsing: Integer 5 parses from "5" to 5, but Double 5.0 yields
     * "5.0", which fails Long.parseLong and returns defaultValue.
     */
    public static long parseLong(Object value, long defaultValue) {
        if (value instanceof Long) {
            return ((Long) value).longValue();
        }
        try {
            String safeString = getSafeString(value, null);
            if (!TextUtils.isEmpty(safeString)) {
                return Long.parseLong(safeString);
            }
            return defaultValue;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The hit carries value under "_field_arg2" on page "Tixel"; the map's entries are added only
     * when the map is non-null.
     */
    public static void statCustom(String value, Map map) {
        UTCustomHitBuilder builder = TpTrackerHitBuilder.createHitBuilder("tp_windvane", "Tixel", "_field_arg2", value);
        if (map != null) {
            builder.setProperties(map);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }

    public static int dip2px(Context context, float dp) {
        // Uses the logical display density and adds 0.5 before truncating, so it rounds to
        // nearest. For example, density 2.75 and 10 dp give 27.5 + 0.5, so 28.
        return (int) ((dp * context.getResources().getDisplayMetrics().density) + 0.5f);
    }
}
