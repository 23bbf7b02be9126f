/*
 * Requests three course lists, one per searchType, without waiting between calls, so their replies
 * may arrive in any order. Each reply's list, or null when the call fails or reports an
 * unsuccessful result, goes to show with its title code and name. more turns a tapped title back
 * into the matching full course list.
 */
package com.torronex.chinanet.compound.ui.fragment.xuankeKC;

import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.fragment.FrgXKBase;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.project.HttpServiceHomeCourse;

/**
 * 选课: 课程 — latest / hottest / recommended courses (searchType 1 / 2 / 4; title codes 5 / 7 / 9).
 */
public class FrgXKKC extends FrgXKBase {
    private static final String[] NAMES = {"最新课程", "最热课程", "推荐课程"};
    private static final int[] TYPES = {1, 2, 4};

    @Override
    protected void getData(String studentId) {
        for (int i = 0; i < TYPES.length; i++) {
            // The title code follows the array index: i = 0, 1, 2 gives 5, 7, 9; these final
            // copies are what each callback captures.
            final int code = 5 + 2 * i;
            final String name = NAMES[i];
            HttpServiceHomeCourse.getXuanKeKC(TYPES[i], 1, SIZE, studentId, new HttpCallback<CourseXuanKCGet>() {
                @Override
                public void success(CourseXuanKCGet result) {
                    show(code, name, result != null && result.isCode() && result.getData() != null ? result.getData().getList() : null, "2");
                }

                @Override
                public void fail(HttpError error) {
                    show(code, name, null, "2");
                }
            });
        }
    }

    @Override
    protected void more(CourseInfo title) {
        // Inverts code = 5 + 2i: otherType "7" gives (7 - 5) / 2 = 1, so the hottest list opens
        // with searchType 2.
        int i = (Integer.parseInt(title.getOtherType()) - 5) / 2;
        Navigator.startNormalKC(getActivity(), this, "", TYPES[i], "", "", NAMES[i]);
    }
}
