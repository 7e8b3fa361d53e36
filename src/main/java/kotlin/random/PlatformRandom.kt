/*
 * Utility functions for media upload and analytics. They run a task while swallowing its failures,
 * classify upload errors and error strings, and re-encode an image to a size-derived quality. They
 * route a log map through priority and realtime checks into the log store, and send upload-usage
 * hits. Most functions are independent; process and now rely on library singletons for their
 * state.
 */
package kotlin.random

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaCodecList
import android.os.SystemClock
import android.text.TextUtils

import com.alibaba.analytics.core.config.UTRealtimeConfBiz
import com.alibaba.analytics.core.logbuilder.LogPriorityMgr
import com.alibaba.analytics.core.logbuilder.TimeStampAdjustMgr
import com.alibaba.analytics.core.model.Log
import com.alibaba.analytics.core.model.LogField
import com.alibaba.analytics.core.store.LogStoreMgr
import com.alibaba.analytics.core.sync.UploadLogFromCache
import com.alibaba.analytics.utils.Logger
import com.alibaba.ut.abtest.internal.util.Analytics
import com.taobao.tao.log.TLog
import com.taobao.taopai.util.FileUtil
import com.taobao.taopai2.TpUploadError
import com.taobao.taopai2.export.work.TpExportPathHelper
import com.ut.mini.UTAnalytics
import com.ut.mini.UTHitBuilders.UTCustomHitBuilder

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * Any Throwable from the task is dropped, so the caller cannot tell whether it finished.
 */
fun execute(runnable: Runnable) {
    try {
        runnable.run()
    } catch (t: Throwable) {
        // failures of the task are swallowed
    }
}

/**
 * True only for errCode "200" with errSubCode "3" or "9"; TextUtils.equals returns false when a
 * null is compared with a non-null string.
 */
fun TpUploadError.isFileNotExist(): Boolean {
    return TextUtils.equals("200", errCode)
            && (TextUtils.equals("3", errSubCode)
            || TextUtils.equals("9", errSubCode))
}

fun TpUploadError.isFileModified(): Boolean {
    return TextUtils.equals("200", errCode)
            && TextUtils.equals("6", errSubCode)
}

/**
 * Gives the fully qualified class name of the receiver, or "" for null.
 */
fun Any?.getPageName(): String {
    return this?.javaClass?.name ?: ""
}

fun Any?.getSimpleName(): String {
    return this?.javaClass?.simpleName ?: ""
}

/**
 * Scans every codec the platform lists and stops at the first whose name contains both "decoder"
 * and "hevc"; the match is case-sensitive.
 */
fun isH265DecoderSupport(): Boolean {
    val codecCount = MediaCodecList.getCodecCount()
    for (i in 0 until codecCount) {
        val name = MediaCodecList.getCodecInfoAt(i).name
        if (name.contains("decoder") && name.contains("hevc")) {
            return true
        }
    }
    return false
}

val String.isReExportImage: Boolean
    get() {
        // Empty or null-backed text is never treated as a re-export case.
        if (TextUtils.isEmpty(this)) {
            return false
        }
        return this.contains("ILLEGAL_FILE_TYPE") ||
                this.contains("VIRUS_SCAN_EXCEPTION") ||
                this.contains("UNCERTAIN_FILE_TYPE") ||
                this.contains("FILE_SIZE_EXCEED")
    }

fun overrideImage(context: Context, filePath: String, filesize: Int): String {
    // The elapsed-realtime suffix gives each retry its own output name.
    val fileName = "retry_${SystemClock.elapsedRealtime()}"
    val tarFilePath = TpExportPathHelper.getImageOutputPath(context, fileName, filePath)
    var opened = false
    var fis: FileInputStream? = null
    var fos: FileOutputStream? = null
    try {
        fis = FileInputStream(filePath)
        val bmp = BitmapFactory.decodeStream(fis)
        // With filesize 0 or less, the quality stays 90.
        var quality = 90
        if (filesize > 0) {
            val origin = File(filePath).length().toInt()
            if (origin != 0) {
                // scale quality by the ratio of the wanted size to the current size
                quality = (filesize * 100 / origin * 0.75).toInt()
            } else quality = 50
        }

        // A result of 0, or 100 or more (when the wanted size is close to or above the current
        // size), falls back to 90.
        if (quality <= 0 || quality >= 100) {
            quality = 90
        }

        fos = FileOutputStream(tarFilePath)
        // Only a lowercase ".png" suffix keeps PNG; every other path is written as JPEG.
        val format = if (filePath.endsWith(".png")) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        bmp.compress(format, quality, fos)
        fos.flush()
        // This is set only after compress and flush succeed. A decode failure leaves bmp null,
        // which throws, so the function returns "".
        opened = true
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        FileUtil.close(fis)
        FileUtil.close(fos)
    }

    return if (opened) tarFilePath else ""

}

fun process(map: MutableMap<String, String>?) {
    Logger.d()
    if (map != null) {
        val eventId = map[LogField.EVENTID.toString()]
        // Events 2201 and 2202 get priority "4" unless the caller already supplied one.
        if (!map.containsKey("_priority")
                && ("2201".equals(eventId, ignoreCase = true) || "2202".equals(eventId, ignoreCase = true))) {
            map["_priority"] = "4"
        }
        // Removing "_priority" keeps it out of the stored map; without it, the default is "3".
        var priority: String? = if (map.containsKey("_priority")) map.remove("_priority") else "3"
        val configLogLevel = LogPriorityMgr.getInstance().getConfigLogLevel(eventId)
        // A non-empty configured level for the event overrides both the map value and the default.
        if (!TextUtils.isEmpty(configLogLevel)) {
            priority = configLogLevel
        }
        val storeNow: Boolean
        // The "_sls" marker is stripped from the map and makes the store persist right after
        // adding.
        if (map.containsKey("_sls")) {
            map.remove("_sls")
            storeNow = true
        } else {
            storeNow = false
        }
        val topicId = if (UTRealtimeConfBiz.getInstance().isRealtimeLogSampled()) {
            UTRealtimeConfBiz.getInstance().getTopicId(map)
        } else {
            0
        }
        val log = Log(priority, eventId, map)
        // A positive topic sends the log to the realtime upload cache in addition to the normal
        // store.
        if (topicId > 0) {
            Logger.d("", "topicId", topicId)
            log.setTopicId(topicId)
            UploadLogFromCache.getInstance().addLog(log)
        }
        if (storeNow) {
            val instance = LogStoreMgr.getInstance()
            instance.add(log)
            instance.store()
        } else {
            LogStoreMgr.getInstance().add(log)
        }
    }
}

fun statImageUploadUsage(arg3: String?, bizLine: String?, arg2: String?, stack: String?) {
    val builder = UTCustomHitBuilder("UploadImageScene")
    builder.setEventPage("TaoPaiSDK")
    builder.setProperty("_field_arg2", arg2)
    builder.setProperty("_field_arg3", arg3)
    builder.setProperty("bizLine", bizLine)
    builder.setProperty("stack", stack)
    UTAnalytics.getInstance().defaultTracker.send(builder.build())
}

fun statVideoUploadUsage(arg3: String?, arg2: String?, stack: String?) {
    val builder = UTCustomHitBuilder("UploadVideoScene")
    builder.setEventPage("TaoPaiSDK")
    builder.setProperty("_field_arg2", arg2)
    builder.setProperty("_field_arg3", arg3)
    // Video hits always report an empty bizLine.
    builder.setProperty("bizLine", "")
    builder.setProperty("stack", stack)
    UTAnalytics.getInstance().defaultTracker.send(builder.build())
}

val Activity?.schemaUrl: String
    get() {
        // A null activity, null intent or missing data string all yield "".
        val intent = this?.intent
        if (intent != null) {
            val schema = intent.dataString ?: ""
            if (!TextUtils.isEmpty(schema)) {
                return schema
            }
        }
        return ""
    }

fun now(): Long {
    // If the adjusted clock throws, the failure is reported and the local system time is returned
    // instead.
    return try {
        TimeStampAdjustMgr.getInstance().currentMils
    } catch (t: Throwable) {
        Analytics.commitThrowable("ServerClock.now", t)
        System.currentTimeMillis()
    }
}

fun Float.dip2px(): Int {
    // Adding 0.5 before truncation rounds positive values: 10f at density 2.5 gives 25.5, which
    // becomes 25.
    return (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

fun e(tag: String?, msg: String?) {
    // Every message goes under the fixed module name "runtimepermission" at error level.
    TLog.loge("runtimepermission", tag, msg)
}
