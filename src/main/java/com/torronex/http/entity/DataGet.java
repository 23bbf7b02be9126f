/*
 * Gson target for the class-and-courseware reply; the boolean code, the message and the nested
 * CourseXkGet payload are read-only after parsing.
 */
package com.torronex.http.entity;

import com.torronex.http.entity.course.CourseXkGet;

/**
 * getMyClassAndCourseware: {code, message, data:{classlist:{data:[]}, coursewarelist:{data:[]}}}
 */
public class DataGet {
    private boolean code;
    private String message;
    private CourseXkGet data;

    public boolean isCode() { return code; }
    public String getMessage() { return message; }
    public CourseXkGet getData() { return data; }
}
