/*
 * Gson target for the favourites list; it extends BaseModel, so the parsed object is Serializable,
 * and its data holds CourseInfo entries.
 */
package com.torronex.http.entity.course.normalCourse;

import com.torronex.http.entity.BaseModel;
import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * 我的收藏 (getMyCollectionClassListUseWeicatApp): {code, data:[CourseInfo]}
 */
public class NormalCourseGet extends BaseModel {
    private boolean code;
    private List<CourseInfo> data;

    public boolean isCode() {
        return code;
    }

    public List<CourseInfo> getData() {
        return data;
    }
}
