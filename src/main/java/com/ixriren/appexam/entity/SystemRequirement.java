/*
 * Holds the minimum Android version, CPU, memory and disk requirements parsed from the page, each
 * kept as a read-only string.
 */
package com.ixriren.appexam.entity;

/**
 * 系统最低配置要求，由页面的JSON解析
 */
public class SystemRequirement {
    private String android;
    private String cpu;
    private String memory;
    private String disk;

    public String getAndroid() {
        return android;
    }

    public String getCpu() {
        return cpu;
    }

    public String getMemory() {
        return memory;
    }

    public String getDisk() {
        return disk;
    }
}
