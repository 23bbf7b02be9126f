/*
 * Gson target keeping only the data list of CourseInfo; the reply's code and message have no
 * fields here and are dropped on parsing.
 */
package com.torronex.http.entity.course.detail;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * selectFrontCoursewareById: {code, message, data:[CourseInfo]}
 */
public class CourseDetail1 {
    private List<CourseInfo> data;

    public List<CourseInfo> getData() { return data; }
}
