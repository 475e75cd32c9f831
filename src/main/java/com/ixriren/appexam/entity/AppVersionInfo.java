/*
 * Holds four strings parsed from the page that describe an available update, read through getters
 * only; VersionDialog shows the version and the update notes.
 */
package com.ixriren.appexam.entity;

/**
 * 版本信息，由页面的JSON解析
 */
public class AppVersionInfo {
    private String version;
    /**
     * "1"为强制更新
     */
    private String updateMethod;
    private String downloadUrl;
    /**
     * 更新说明
     */
    private String updateContent;

    public String getVersion() {
        return version;
    }

    public String getUpdateMethod() {
        return updateMethod;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }
}
