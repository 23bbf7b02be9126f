/*
 * Fires two independent requests, one for topics and one for courses, and passes each reply to
 * show under its own title code as soon as it comes, with null when the call fails or reports an
 * unsuccessful result. The last argument to show, "1" for topics and "2" for courses, matches what
 * FrgXKZT and FrgXKKC pass for the same kinds.
 */
package com.torronex.chinanet.compound.ui.fragment.xuankeTJ;

import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.fragment.FrgXKBase;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.project.HttpServiceHomeCourse;

/**
 * 选课: 推荐 — required topics (title code 1) and recommended courses (searchType 4, title code 9).
 */
public class FrgXKTJ extends FrgXKBase {
    private static final String ZT_NAME = "推荐专题";
    private static final String KC_NAME = "推荐课程";

    @Override
    protected void getData(String studentId) {
        HttpServiceHomeCourse.getXuanKeZT(1, 0, SIZE, studentId, new HttpCallback<CourseXuanZTGet>() {
            @Override
            public void success(CourseXuanZTGet result) {
                // Topic replies hand over getData() directly, while course replies below unwrap
                // getData().getList().
                show(1, ZT_NAME, result != null && result.isCode() ? result.getData() : null, "1");
            }

            @Override
            public void fail(HttpError error) {
                show(1, ZT_NAME, null, "1");
            }
        });
        HttpServiceHomeCourse.getXuanKeKC(4, 1, SIZE, studentId, new HttpCallback<CourseXuanKCGet>() {
            @Override
            public void success(CourseXuanKCGet result) {
                show(9, KC_NAME, result != null && result.isCode() && result.getData() != null ? result.getData().getList() : null, "2");
            }

            @Override
            public void fail(HttpError error) {
                show(9, KC_NAME, null, "2");
            }
        });
    }

    @Override
    protected void more(CourseInfo title) {
        // Only title code 1 opens the topic list; every other code, 9 included, opens the
        // recommended courses with searchType 4.
        if ("1".equals(title.getOtherType())) {
            Navigator.startNormalZT(getActivity(), this, 1, ZT_NAME);
        } else {
            Navigator.startNormalKC(getActivity(), this, "", 4, "", "", KC_NAME);
        }
    }
}
