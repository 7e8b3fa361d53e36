/*
 * Robolectric tests for helpers in several packages: copying an MtopResponse into a stream
 * response, prefetch URL matching, usage analytics events, the virtual-thread logger, converting
 * wall-clock time to uptime, file suffixes, building a VideoTrack from a MediaFormat, and import
 * size rules. Output goes through android.util.Log, which ShadowLog records by tag, so the
 * analytics events and logger lines can be compared as text.
 */
package com.taobao.taopai.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaFormat;
import android.os.SystemClock;

import com.taobao.android.abilitykit.AKAbilityEngineConfig;
import com.taobao.android.pissarro.TpTracker;
import com.taobao.android.tbabilitykit.TAKAbilityRemoteDebugLogImpl;
import com.taobao.android.virtual_thread.logger.Logger;
import com.taobao.tao.stream.MtopStreamResponse;
import com.taobao.taopai.business.project.ProjectCompat;
import com.taobao.taopai.business.project.json.TrackMetadata1;
import com.taobao.taopai2.album.ImportSizeHelper;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MediaUtilsTest {
    @Test
    public void convertsAResponseToAStreamResponse() {
        // Each field gets a distinct value, so a dropped or swapped copy shows up below.
        MtopResponse response = new MtopResponse();
        response.setApi("mtop.test");
        response.setV("1.0");
        response.setRetCode("SUCCESS");
        response.setRetMsg("ok");
        response.setBytedata(new byte[] {1, 2});
        response.setRet(new String[] {"SUCCESS::ok"});
        response.setHeaderFields(Map.of("a", List.of("b")));
        response.setOriginFastJsonObject(Map.of("data", 1));
        response.setStreamModeData("chunk");
        response.setMtopStat("stat");
        // Every field is copied across; arrays and maps compare equal by content.
        MtopStreamResponse stream = AKAbilityEngineConfig.convertStreamResponse(response);
        assertEquals("mtop.test", stream.api);
        assertEquals("1.0", stream.v);
        assertEquals("SUCCESS", stream.retCode);
        assertEquals("ok", stream.retMsg);
        assertArrayEquals(new byte[] {1, 2}, stream.bytedata);
        assertArrayEquals(new String[] {"SUCCESS::ok"}, stream.ret);
        assertEquals(Map.of("a", List.of("b")), stream.headerFields);
        assertEquals(Map.of("data", 1), stream.originFastJsonObject);
        assertEquals("chunk", stream.streamModeData);
        assertEquals("stat", stream.mtopStat);

        // A null response gives an empty stream response with every field null, not null itself.
        MtopStreamResponse empty = AKAbilityEngineConfig.convertStreamResponse(null);
        assertNotNull(empty);
        assertNull(empty.api);
    }

    @Test
    public void prefetchUrlMatch() {
        TAKAbilityRemoteDebugLogImpl matcher = new TAKAbilityRemoteDebugLogImpl();
        // With ignore_prefetch_query_match=true in the first URL, queries no longer count, and the
        // same scheme, host and path is enough.
        String marked = "https://m.example.com/page?ignore_prefetch_query_match=true&a=1";
        assertTrue(matcher.match(marked, "https://m.example.com/page?b=2"));
        assertFalse(matcher.match(marked, "https://m.example.com/other?b=2"));
        // A relative URL with no scheme or host does not match the flagged one.
        assertFalse(matcher.match(marked, "page?b=2"));
        // Without the flag, the whole URL, query included, must be equal.
        assertTrue(matcher.match("https://m.example.com/page?a=1", "https://m.example.com/page?a=1"));
        assertFalse(matcher.match("https://m.example.com/page?a=1", "https://m.example.com/page?b=2"));
        // Two nulls give false rather than a match.
        assertFalse(matcher.match(null, null));
    }

    /**
     * ShadowLog keeps its records for the whole test, so each call returns every line logged under
     * the tag so far, in order.
     */
    private static List<String> logged(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    @Test
    public void usageEventsReachTheTrackerWithIdPageAndProperties() {
        // tp_windvane on page Tixel, with the value in _field_arg2 and each map entry added after
        // it as text, so 3 becomes "3".
        TpTracker.statCustom("v", Collections.singletonMap("extra", 3));
        // A null map adds no properties and does not throw.
        TpTracker.statCustom("w", null);
        // UploadImageScene on page TaoPaiSDK; the arguments land as _field_arg3, bizLine,
        // _field_arg2 and stack, in that order.
        ImportSizeHelper.statImageUploadUsage("a3", "biz", "a2", "st");
        // The video form takes no biz line, so bizLine is sent empty.
        ImportSizeHelper.statVideoUploadUsage("a3", "a2", "st");
        // The expected text is LinkedHashMap output logged by UTTracker.send, so the order of the
        // properties matters.
        assertEquals(List.of(
                "send {eventId=tp_windvane, page=Tixel, _field_arg2=v, extra=3}",
                "send {eventId=tp_windvane, page=Tixel, _field_arg2=w}",
                "send {eventId=UploadImageScene, page=TaoPaiSDK, _field_arg2=a2, _field_arg3=a3, bizLine=biz, stack=st}",
                "send {eventId=UploadVideoScene, page=TaoPaiSDK, _field_arg2=a2, _field_arg3=a3, bizLine=, stack=st}"),
                logged("UTAnalytics"));
    }

    @Test
    public void virtualThreadLogger() {
        // The line is a leading space, then the arguments joined with ->; the null argument is
        // left out.
        Logger.e("exception", "Foo", null, 12);
        // An exception with no message logs nothing, so the first list holds only the Logger.e
        // line.
        Logger.printThrowable(new IllegalStateException());
        assertEquals(List.of(" exception->Foo->12"), logged("VThread"));

        IllegalStateException boom = new IllegalStateException("boom");
        // With a message, one header line, one line per stack frame and a closing dashes line are
        // logged; with the earlier line that makes 3 plus the frames.
        Logger.printThrowable(boom);
        List<String> lines = logged("VThread");
        assertEquals(3 + boom.getStackTrace().length, lines.size());
        assertEquals(" exception->IllegalStateException->boom", lines.get(1));
        StackTraceElement top = boom.getStackTrace()[0];
        // Each frame is written as class->method->line.
        assertEquals(" exception->" + top.getClassName() + "->" + top.getMethodName() + "->" + top.getLineNumber(), lines.get(2));
        assertEquals(" exception->-----------", lines.get(lines.size() - 1));
    }

    @Test
    public void wallClockToUptime() {
        // A wall-clock time one second ago maps to an uptime about one second ago, within 100 ms.
        long uptime = OpenGLESUtils.generateUptimeFromCurrentTime(System.currentTimeMillis() - 1000);
        assertTrue(Math.abs(SystemClock.uptimeMillis() - 1000 - uptime) < 100);
        // 0 maps to 0 rather than to a time before boot.
        assertEquals(0, OpenGLESUtils.generateUptimeFromCurrentTime(0));
    }

    @Test
    public void suffixFromUrlOrPath() {
        // The query is dropped, and the suffix keeps its dot.
        assertEquals(".png", StringUtils.getSuffixFromUrl("https://img.example.com/a.png?w=10"));
        assertEquals(".jpg", StringUtils.getSuffixFromUrl("/sdcard/DCIM/my photo.jpg"));
        // An unknown suffix such as .gif and empty input both give the default mp4, which has no
        // dot, unlike a suffix that is found.
        assertEquals("mp4", StringUtils.getSuffixFromUrl("https://img.example.com/a.gif"));
        assertEquals("mp4", StringUtils.getSuffixFromUrl(""));
    }

    @Test
    public void videoTrackFromMediaFormat() {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 1280, 720);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 4000000);
        format.setLong(MediaFormat.KEY_DURATION, 2500000);
        // Custom keys carry the file size and the frame count inside the format.
        format.setLong("tp-file-length", 1234);
        format.setLong("tp-frame-count", 75);
        VideoTrack track = TixelUtils.getMediaTrackByMediaFormat(format);
        TrackMetadata1 metadata = ProjectCompat.getMetadata(track);
        assertSame(metadata, ProjectCompat.getMetadata(track));
        assertEquals(1234, metadata.fileSize);
        // 2500000 µs divided by one million is 2.5 s.
        assertEquals(2.5f, metadata.duration, 0f);
        assertEquals(1280, metadata.width);
        assertEquals(720, metadata.height);
        assertEquals(4000000, metadata.bitRate);
        assertEquals(75, metadata.totalFrame);

        // A format with none of the keys gives -1 everywhere; the duration is -1 µs divided by a
        // million, so -1e-6 s, not -1.
        TrackMetadata1 absent = ProjectCompat.getMetadata(TixelUtils.getMediaTrackByMediaFormat(new MediaFormat()));
        assertEquals(-1, absent.fileSize);
        assertEquals(-1e-6f, absent.duration, 0f);
        assertEquals(-1, absent.width);
        assertEquals(-1, absent.height);
        assertEquals(-1, absent.bitRate);
        assertEquals(-1, absent.totalFrame);
    }

    @Test
    public void identityMatrix() {
        // A 4x4 identity as 16 floats, with ones at indices 0, 5, 10 and 15.
        assertArrayEquals(new float[] {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, TixelUtils.createIdentityMtx(), 0f);
    }

    @Test
    public void importSizeRules() {
        // For a limit of 100 the cutoff lies at 200: 200 is oversize and 199 is not.
        assertTrue(ImportSizeHelper.isOverSize(200, 100));
        assertFalse(ImportSizeHelper.isOverSize(199, 100));
        // A zero limit gives false even for 1000.
        assertFalse(ImportSizeHelper.isOverSize(1000, 0));
        assertTrue(ImportSizeHelper.shouldFixDecoderColorDescription(5));
        assertFalse(ImportSizeHelper.shouldFixDecoderColorDescription(3));
    }
}
