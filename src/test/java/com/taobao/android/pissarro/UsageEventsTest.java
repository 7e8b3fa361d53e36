package com.taobao.android.pissarro;

import static org.junit.Assert.assertEquals;

import com.taobao.taopai2.album.ImportSizeHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UsageEventsTest {
    private static List<String> sentHits() {
        List<String> hits = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UTAnalytics")) {
            hits.add(item.msg);
        }
        return hits;
    }

    @Test
    public void eventsReachTheTrackerWithIdPageAndProperties() {
        TpTracker.statCustom("v", Collections.singletonMap("extra", 3));
        TpTracker.statCustom("w", null);
        ImportSizeHelper.statImageUploadUsage("a3", "biz", "a2", "st");
        ImportSizeHelper.statVideoUploadUsage("a3", "a2", "st");
        assertEquals(List.of(
                "send {eventId=tp_windvane, page=Tixel, _field_arg2=v, extra=3}",
                "send {eventId=tp_windvane, page=Tixel, _field_arg2=w}",
                "send {eventId=UploadImageScene, page=TaoPaiSDK, _field_arg2=a2, _field_arg3=a3, bizLine=biz, stack=st}",
                "send {eventId=UploadVideoScene, page=TaoPaiSDK, _field_arg2=a2, _field_arg3=a3, bizLine=, stack=st}"),
                sentHits());
    }
}
