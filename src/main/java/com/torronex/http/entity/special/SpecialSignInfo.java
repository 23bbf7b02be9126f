/*
 * Gson target for a sign-up check, with a success flag and a list of records.
 */
package com.torronex.http.entity.special;

import java.util.List;

/**
 * {code, data:[{classid, studentid, createdtime}]}; an empty list means not signed up.
 */
public class SpecialSignInfo {
    private boolean code;
    private List<DataBean> data;

    public boolean isCode() { return code; }
    public List<DataBean> getData() { return data; }

    /**
     * DataBean has no getters, so from outside only the list's size or emptiness can be used.
     */
    public static class DataBean {
        private String classid;
        private String studentid;
        private String createdtime;
    }
}
