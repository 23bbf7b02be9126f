/*
 * Gson wrapper for the coursewarelist object, holding its data array of CourseInfo.
 */
package com.torronex.http.entity.course;

import java.util.List;

public class Coursewarelist {
    private List<CourseInfo> data;

    public List<CourseInfo> getData() { return data; }
}
