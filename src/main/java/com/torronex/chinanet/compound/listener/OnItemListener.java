/*
 * Single callback delivering a clicked CourseInfo to its implementer.
 */
package com.torronex.chinanet.compound.listener;

import com.torronex.http.entity.course.CourseInfo;

public interface OnItemListener {

    void itemClicks(CourseInfo course);
}
