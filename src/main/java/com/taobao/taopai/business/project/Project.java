package com.taobao.taopai.business.project;

/**
 * An editing project; DeviceLevelUtils.getVideoCoverPath names its cover after the project's
 * hashCode.
 */
public class Project {
}
