/*
 * Loads the required and elective topic lists side by side. Index i takes its ifmustclass from
 * MUST and its title code from 1 + 2i, and each reply, or null on failure, goes to show. Unlike
 * the other XK fragments it supplies its own title delegate, so title rows here are drawn by
 * XuankeZTTitleDeletage with the listener it is given.
 */
package com.torronex.chinanet.compound.ui.fragment.xuankeZT;

import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.chinanet.compound.ui.detegate.XuankeZTTitleDeletage;
import com.torronex.chinanet.compound.ui.fragment.FrgXKBase;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.project.HttpServiceHomeCourse;

/**
 * 选课: 专题 — required (ifmustclass 1, title code 1) and elective (ifmustclass 0, title code 3) topics.
 */
public class FrgXKZT extends FrgXKBase {
    private static final String[] NAMES = {"必修专题", "选修专题"};
    private static final int[] MUST = {1, 0};

    @Override
    protected ItemViewDelegate<CourseInfo> titleDelegate(BiItemClickListener listener) {
        return new XuankeZTTitleDeletage(listener);
    }

    @Override
    protected void getData(String studentId) {
        for (int i = 0; i < MUST.length; i++) {
            // i = 0 gives code 1 and must-class 1; i = 1 gives code 3 and must-class 0.
            final int code = 1 + 2 * i;
            final String name = NAMES[i];
            HttpServiceHomeCourse.getXuanKeZT(MUST[i], 0, SIZE, studentId, new HttpCallback<CourseXuanZTGet>() {
                @Override
                public void success(CourseXuanZTGet result) {
                    show(code, name, result != null && result.isCode() ? result.getData() : null, "1");
                }

                @Override
                public void fail(HttpError error) {
                    show(code, name, null, "1");
                }
            });
        }
    }

    @Override
    protected void more(CourseInfo title) {
        // otherType "3" maps back to (3 - 1) / 2 = 1, so the elective list opens with MUST[1] = 0.
        int i = (Integer.parseInt(title.getOtherType()) - 1) / 2;
        Navigator.startNormalZT(getActivity(), this, MUST[i], NAMES[i]);
    }
}
