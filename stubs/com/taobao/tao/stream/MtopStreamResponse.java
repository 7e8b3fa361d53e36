// Stand-in for the network library's stream response: a field for each value that
// AKAbilityEngineConfig copies from an MtopResponse.
package com.taobao.tao.stream;

import java.util.List;
import java.util.Map;

public class MtopStreamResponse {
    public Map<String, Object> originFastJsonObject;
    public String api;
    public String v;
    public byte[] bytedata;
    public String retMsg;
    public String retCode;
    public Map<String, List<String>> headerFields;
    public String[] ret;
    public Object streamModeData;
    public Object mtopStat;
}
