package com.torronex.http.entity.course.myKC;

import com.torronex.http.entity.BaseModel;
import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * 我的课程 (getMyWaitCourseware): {code, message, data:[CourseInfo]}
 */
public class MyKcGet extends BaseModel {
    private boolean code;
    private String message;
    private List<CourseInfo> data;

    public boolean isCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<CourseInfo> getData() {
        return data;
    }
}
