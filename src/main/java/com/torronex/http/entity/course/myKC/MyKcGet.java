/*
 * Gson target for the waiting-courses reply; it extends BaseModel, so the parsed object itself is
 * Serializable, and its data holds CourseInfo entries.
 */
package com.torronex.http.entity.course.myKC;

import com.torronex.http.entity.BaseModel;
import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * 我的课程 (getMyWaitCourseware): {code, data:[CourseInfo]}
 */
public class MyKcGet extends BaseModel {
    private boolean code;
    private List<CourseInfo> data;

    public boolean isCode() {
        return code;
    }

    public List<CourseInfo> getData() {
        return data;
    }
}
