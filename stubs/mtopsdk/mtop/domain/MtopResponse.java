// Stand-in for the network library's response: only the values that AKAbilityEngineConfig reads,
// with setters so a caller can fill it.
package mtopsdk.mtop.domain;

import java.util.List;
import java.util.Map;

/**
 * Holds response values as plain properties whose getters return exactly what their setters
 * stored, with no parsing; an unset response gives null from every getter.
 */
public class MtopResponse {
    private Map<String, Object> originFastJsonObject;
    private String api;
    private String v;
    private byte[] bytedata;
    private String retMsg;
    private String retCode;
    private Map<String, List<String>> headerFields;
    private String[] ret;
    private Object streamModeData;
    private Object mtopStat;

    public Map<String, Object> getOriginFastJsonObject() {
        return originFastJsonObject;
    }

    public void setOriginFastJsonObject(Map<String, Object> originFastJsonObject) {
        this.originFastJsonObject = originFastJsonObject;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public byte[] getBytedata() {
        return bytedata;
    }

    public void setBytedata(byte[] bytedata) {
        this.bytedata = bytedata;
    }

    public String getRetMsg() {
        return retMsg;
    }

    public void setRetMsg(String retMsg) {
        this.retMsg = retMsg;
    }

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public Map<String, List<String>> getHeaderFields() {
        return headerFields;
    }

    public void setHeaderFields(Map<String, List<String>> headerFields) {
        this.headerFields = headerFields;
    }

    public String[] getRet() {
        return ret;
    }

    public void setRet(String[] ret) {
        this.ret = ret;
    }

    public Object getStreamModeData() {
        return streamModeData;
    }

    public void setStreamModeData(Object streamModeData) {
        this.streamModeData = streamModeData;
    }

    public Object getMtopStat() {
        return mtopStat;
    }

    public void setMtopStat(Object mtopStat) {
        this.mtopStat = mtopStat;
    }
}
