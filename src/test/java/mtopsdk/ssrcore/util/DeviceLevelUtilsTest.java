/*
 * Robolectric tests for DeviceLevelUtils: adding properties to a performance-monitor procedure,
 * turning key-value maps and online JSON into analytics config entities, and building cache paths
 * for merged videos and covers. The procedure is a lambda that records key=value strings, and
 * config content is checked in its key'value form joined by ^.
 */
package mtopsdk.ssrcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.analytics.core.config.UTDBConfigEntity;
import com.taobao.monitor.procedure.IProcedure;
import com.taobao.taopai.business.project.Project;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceLevelUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void addsOnlyPropertiesThatPrintAsText() {
        List<String> added = new ArrayList<>();
        // IProcedure has a single method, so a lambda can record each call.
        IProcedure procedure = (key, value) -> added.add(key + "=" + value);
        DeviceLevelUtils.addPropertyIfNotNullStr(procedure, "size", 12);
        // An empty or null value, an empty key and a null procedure are all skipped without
        // throwing, so only size=12 is recorded.
        DeviceLevelUtils.addPropertyIfNotNullStr(procedure, "empty", "");
        DeviceLevelUtils.addPropertyIfNotNullStr(procedure, "none", null);
        DeviceLevelUtils.addPropertyIfNotNullStr(procedure, "", 1);
        DeviceLevelUtils.addPropertyIfNotNullStr(null, "size", 12);
        assertEquals(List.of("size=12"), added);
    }

    @Test
    public void convertsKeyValuesToAConfigEntity() {
        Map<String, String> kv = new LinkedHashMap<>();
        kv.put("a", "1");
        kv.put("b", null);
        UTDBConfigEntity entity = DeviceLevelUtils.convertKVToDBConfigEntity("group", kv, 42);
        // Entries are joined as key'value with ^ between them, in map order; a null value leaves
        // nothing after the quote.
        assertEquals("a'1^b'", entity.getConfContent());
        assertEquals("group", entity.getGroupname());
        // The timestamp passed in is stored as it is.
        assertEquals(42, entity.getConfTimestamp());
    }

    @Test
    public void convertsOnlyConfigsWithAContentObject() throws Exception {
        // g2 is text and g3 has no content object, so only g1 is converted.
        JSONObject online = new JSONObject("{\"g1\":{\"content\":{\"k\":\"v\"}},\"g2\":\"text\",\"g3\":{\"other\":1}}");
        List<?> entities = DeviceLevelUtils.convertOnlineJsonConfToUTDBConfigEntities(online);
        assertEquals(1, entities.size());
        UTDBConfigEntity entity = (UTDBConfigEntity) entities.get(0);
        assertEquals("g1", entity.getGroupname());
        assertEquals("k'v", entity.getConfContent());
        // Entities made from online JSON always get timestamp 1.
        assertEquals(1, entity.getConfTimestamp());
    }

    @Test
    public void outputPathsForVideosAndCovers() {
        // Merged videos go in cache/video, which exists on return, under names like
        // tp_merge_<digits>-v1.mp4.
        File video = DeviceLevelUtils.createVideoOutputPath(context);
        assertEquals(new File(context.getCacheDir(), "video"), video.getParentFile());
        assertTrue(video.getParentFile().isDirectory());
        assertTrue(video.getName().matches("tp_merge_\\d+-v1\\.mp4"));

        Project project = new Project();
        File cover = DeviceLevelUtils.getVideoCoverPath(context, project, false);
        // Covers go in cache/poster, named by the project's hashCode, with .jpg, or .apng when the
        // flag is true.
        assertEquals(new File(new File(context.getCacheDir(), "poster"), project.hashCode() + ".jpg"), cover);
        assertTrue(cover.getParentFile().isDirectory());
        assertEquals(project.hashCode() + ".apng", DeviceLevelUtils.getVideoCoverPath(context, project, true).getName());
    }
}
