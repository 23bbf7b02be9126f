/*
 * Gson target for the video-play reply, separating the courseware being opened from the playlist;
 * both sit in the nested DataBean.
 */
package com.torronex.http.entity.course.detail;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * getCoursewareVideoplay: {code, data:{currentcourseware, playlist:[CourseInfo]}}
 */
public class KCListInfo {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        /**
         * Null when the reply leaves this object out, as Gson leaves absent fields unset.
         */
        private CourseInfo currentcourseware;
        private List<CourseInfo> playlist;

        public CourseInfo getCurrentcourseware() { return currentcourseware; }
        public List<CourseInfo> getPlaylist() { return playlist; }
    }
}
