/*
 * Gson target whose CourseInfo list sits one level deeper, under data.list, unlike the flat data
 * arrays of the other list replies.
 */
package com.torronex.http.entity.course.xuankeKC;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * {code, data:{list:[CourseInfo]}}
 */
public class CourseXuanKCGet {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private List<CourseInfo> list;

        public List<CourseInfo> getList() { return list; }
    }
}
