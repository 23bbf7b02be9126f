/*
 * Gson target pairing the success flag with the combined list of CourseInfo classes.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * 线上+线下 classes: {code, data:[CourseInfo]}
 */
public class OnlineModel {
    private boolean code;
    private List<CourseInfo> data;

    public boolean isCode() { return code; }
    public List<CourseInfo> getData() { return data; }
}
