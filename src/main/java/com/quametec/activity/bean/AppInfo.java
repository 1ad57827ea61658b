/*
 * Mutable holder for one app listing: id, title, size, url, package name, icon url, version and
 * status. All of these are strings that stay null until set, and nothing here validates them.
 */
package com.quametec.activity.bean;

public final class AppInfo {

    private String id;
    private String title;
    /**
     * Size is plain text, so its unit and format are whatever the caller stores.
     */
    private String size;
    private String url;
    private String packageName;
    private String iconUrl;
    private String version;
    /**
     * Status is free text; this class attaches no fixed set of values to it.
     */
    private String status;



    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getSize() {
        return size;
    }

    public final void setSize(String size) {
        this.size = size;
    }

    public final String getUrl() {
        return url;
    }

    public final void setUrl(String url) {
        this.url = url;
    }

    public final String getPackageName() {
        return packageName;
    }

    public final void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public final String getIconUrl() {
        return iconUrl;
    }

    public final void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public final String getVersion() {
        return version;
    }

    public final void setVersion(String version) {
        this.version = version;
    }

    public final String getStatus() {
        return status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }
}
