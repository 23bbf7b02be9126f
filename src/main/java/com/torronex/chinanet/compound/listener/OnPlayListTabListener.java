/*
 * Play-list callbacks. A tap carries the course, its view, the whole list, the position and an
 * isDown flag, while playingVideo omits the view and flag.
 */
package com.torronex.chinanet.compound.listener;

import android.view.View;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public interface OnPlayListTabListener {
    /**
     * 点击事件
     * @param course
     */
    void playClick(CourseInfo course, View view, List<CourseInfo> courseList, int position, boolean isDown);

    /**
     * 播放中视频
     * @param course
     */
    void playingVideo(CourseInfo course, List<CourseInfo> courseList, int position);
}
