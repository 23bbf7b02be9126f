/*
 * Gson wrapper for the classlist object, holding its data array of CourseInfo.
 */
package com.torronex.http.entity.course;

import java.util.List;

public class Classlist {
    private List<CourseInfo> data;

    public List<CourseInfo> getData() { return data; }
}
