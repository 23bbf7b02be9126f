/*
 * Gson target holding a success flag and the CourseInfo entries of the reply's data array.
 */
package com.torronex.http.entity.course.detail;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public class MyLearnedCourse {
    private boolean code;
    private List<CourseInfo> data;

    public boolean isCode() { return code; }
    public List<CourseInfo> getData() { return data; }
}
