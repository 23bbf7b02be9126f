/*
 * Gson target holding a success flag and the list of Version entries.
 */
package com.torronex.http.entity.version;

import java.util.List;

public class VersionBean {
    private boolean code;
    private List<Version> data;

    public boolean isCode() { return code; }
    public List<Version> getData() { return data; }
}
