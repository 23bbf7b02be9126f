/*
 * One version entry: a type string, an integer versionCode and a url, all read-only after parsing.
 */
package com.torronex.http.entity.version;

public class Version {
    private String type;
    private int versionCode;
    private String url;

    public String getType() { return type; }
    public int getVersionCode() { return versionCode; }
    public String getUrl() { return url; }
}
