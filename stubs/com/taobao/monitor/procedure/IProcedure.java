// Stand-in for the performance monitor's procedure interface; the caller hands in the procedure.
package com.taobao.monitor.procedure;

public interface IProcedure {
    void addProperty(String key, Object value);
}
