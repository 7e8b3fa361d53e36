/*
 * Gathers unrelated static helpers with no shared state. One adds a property to a monitoring
 * procedure only when key and value are non-empty. Others turn a key-value map, or an online JSON
 * config made of many such maps, into UTDBConfigEntity records; the JSON path hands each config's
 * content map to the map converter. The rest build cache-file paths for merged videos and cover
 * images, creating the directory first, and make a 16-byte ID encoded as Base64.
 */
package mtopsdk.ssrcore.util;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.analytics.core.config.UTDBConfigEntity;
import com.alibaba.analytics.utils.Base64_2;
import com.alibaba.analytics.utils.IntUtils;
import com.taobao.monitor.procedure.IProcedure;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.workspace.DirectoryLayout;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceLevelUtils {

    public static void addPropertyIfNotNullStr(IProcedure procedure, String key, Object value) {
        // Skips a null procedure, an empty key, a null value, or a value whose toString is empty,
        // such as "".
        if (procedure != null && !TextUtils.isEmpty(key) && null != value && !TextUtils.isEmpty(value.toString())) {
            procedure.addProperty(key, value);
        }
    }
    /**
     * 将map键值对转为UTDBConfigEntity
     */
    public static UTDBConfigEntity convertKVToDBConfigEntity(String configName, Map<?, ?> kvMap, long timestamp) {
        UTDBConfigEntity configEntity = new UTDBConfigEntity();
        StringBuffer sb = new StringBuffer();
        // Writes each entry as key'value joined by ^, so {a=1, b=null} becomes a'1^b' in the map's
        // iteration order; a null key throws NullPointerException.
        for (Iterator<? extends Map.Entry<?, ?>> iterator = kvMap.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<?, ?> entry = iterator.next();
            sb.append(entry.getKey().toString());
            sb.append("'");
            sb.append(entry.getValue() == null ? "" : entry.getValue().toString());
            // The separator goes only between entries, so there is no trailing ^ and an empty map
            // gives empty content.
            sb.append(iterator.hasNext() ? "^" : "");
        }
        configEntity.setConfContent(sb.toString());
        configEntity.setGroupname(configName);
        configEntity.setConfTimestamp(timestamp);
        return configEntity;
    }

    /**
     * Expects {name: {content: {k: v}}}; each name whose content object parses yields one entity,
     * and names without an object value or a content object are skipped after printing the stack
     * trace.
     */
    public static List<UTDBConfigEntity> convertOnlineJsonConfToUTDBConfigEntities(JSONObject jsonObject) {
        List<UTDBConfigEntity> resultList = new LinkedList<>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String configName = iterator.next();
            JSONObject configNameJson = null;
            try {
                configNameJson = jsonObject.getJSONObject(configName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (configNameJson != null) {
                JSONObject contentJson = null;
                try {
                    contentJson = configNameJson.getJSONObject("content");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (contentJson != null) {
                    Map<String, String> configKVMap = new HashMap<>();
                    try {
                        Iterator<String> it = contentJson.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            // If reading a value throws, the loop stops, but the pairs gathered so
                            // far are still converted below.
                            String v = contentJson.getString(key);
                            if (key != null && v != null) {
                                configKVMap.put(key, v);
                            }
                        }
                    } catch (JSONException je) {
                        je.printStackTrace();
                    }
                    // Every entity built from online JSON gets the timestamp 1.
                    resultList.add(convertKVToDBConfigEntity(configName, configKVMap, 1));
                }
            }
        }
        return resultList;
    }
    public static File createVideoOutputPath(Context context) {
        File cacheDirectory = DirectoryLayout.getProcessCacheDirByType(context, "video");
        // Ensures the cache directory exists before a file path inside it is handed back.
        cacheDirectory.mkdirs();
        // The name changes with each millisecond, e.g. tp_merge_12345-v1.mp4.
        String outputName = "tp_merge_" + System.currentTimeMillis() + "-v1.mp4";
        return new File(cacheDirectory, outputName);
    }

    /**
     * Lays out four ints in fixed 4-byte slots at offsets 0, 4, 8 and 12: seconds since the epoch,
     * the low 32 bits of nanoTime, then two random ints; the 16 bytes are then Base64-encoded.
     */
    public static final String getUniqueID() {
        // 4 bytes unix time in second
        int unixTime = (int) (System.currentTimeMillis() / 1000L);
        // 4 bytes nanoTimeStamp
        int nanoTimeStamp = (int) System.nanoTime();
        // 4 bytes random
        int randomNumber1 = new Random().nextInt();
        // 4 bytes random 2
        int randomNumber2 = new Random().nextInt();

        byte[] unixBytes = IntUtils.getBytes(unixTime);
        byte[] nanoBytes = IntUtils.getBytes(nanoTimeStamp);
        byte[] random1Bytes = IntUtils.getBytes(randomNumber1);
        byte[] random2Bytes = IntUtils.getBytes(randomNumber2);

        byte[] id = new byte[16];
        System.arraycopy(unixBytes, 0, id, 0, 4);
        System.arraycopy(nanoBytes, 0, id, 4, 4);
        System.arraycopy(random1Bytes, 0, id, 8, 4);
        System.arraycopy(random2Bytes, 0, id, 12, 4);

        return Base64_2.encodeBase64String(id);
    }

    /**
     *  获取视频封面保存路径
     */
    public static File getVideoCoverPath(Context context, Project project, boolean isAnimated) {
        File cacheDirectory = DirectoryLayout.getProcessCacheDirByType(context, "poster");
        cacheDirectory.mkdirs();
        // The file name comes from project.hashCode(), so the same project object maps to the same
        // file; animated covers get .apng and the rest get .jpg.
        if (isAnimated) {
            return new File(cacheDirectory, project.hashCode() + ".apng");
        }
        return new File(cacheDirectory, project.hashCode() + ".jpg");
    }
}
