/*
 * Gson target holding a success flag and the SelfStudyInfo entries of the data array.
 */
package com.torronex.http.entity.selfStudy;

import java.util.List;

public class SelfStudyGet {
    private boolean code;
    private List<SelfStudyInfo> data;

    public boolean isCode() { return code; }
    public List<SelfStudyInfo> getData() { return data; }
}
