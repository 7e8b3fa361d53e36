// Stand-in for the analytics library's stored config entity: the values DeviceLevelUtils sets.
package com.alibaba.analytics.core.config;

/**
 * Holds a config group's name, content and timestamp as plain properties.
 */
public class UTDBConfigEntity {
    private String groupname;
    private String confContent;
    private long confTimestamp;

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getConfContent() {
        return confContent;
    }

    public void setConfContent(String confContent) {
        this.confContent = confContent;
    }

    public long getConfTimestamp() {
        return confTimestamp;
    }

    public void setConfTimestamp(long confTimestamp) {
        this.confTimestamp = confTimestamp;
    }
}
