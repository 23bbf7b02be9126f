/*
 * Builds the tabbed panel of the play screen: a ViewPager of child fragments, with a
 * SlidingTabLayout that shows one title per page. initViews inflates the layout, finds the views
 * and builds the fragment list and titles before wiring the adapter. The host activity must be a
 * PolyvPlayTabActivity, because the course info is read from its mCourseInfo field. A course whose
 * file type is "1" gets an extra exam page. Callers pass later events through initBottomBarState,
 * getPlayListData and setNextVideo, which forward them only to child fragments that were created.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.OnPlayListTabListener;
import com.torronex.chinanet.compound.polyv.PolyvPlayTabActivity;
import com.torronex.chinanet.compound.ui.fragment.lesson.FrgCommentList;
import com.torronex.chinanet.compound.ui.fragment.lesson.FrgWatchFeeling;
import com.torronex.chinanet.compound.ui.fragment.playDetail.FrgPlayDetailTab.FrgTabPalyList;
import com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialProgress;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.FragmentAdapter;
import com.torronex.http.entity.course.CourseInfo;
import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class FrgPlayTabDetail extends BaseFragment {
    // 适配层
    FragmentAdapter fragmentAdapter;
    // 布局
    List<Fragment> fragmentList;
    // 标题
    String[] titles;
    // TabLayout
    private SlidingTabLayout slidingTabLayout;
    // ViewPager
    private ViewPager viewPager;

    private FrgTabPalyList mFrgTabPalyList;

    private FrgLessonIntroduce mFrgLessonIntroduce;
    private FrgCommentList frgCommentList;
    private FrgWatchFeeling frgWatchFeeling;//学后感
    private FrgSpecialProgress frgSpecialProgress;//专题答题
    private OnPlayListTabListener listener;
    private CourseInfo courseInfo;

    public FrgPlayTabDetail() {
    }

    /**
     * Must be called before initViews, because initFragmentList hands the listener to the playlist
     * fragment once, when it creates it; a later call never reaches that fragment.
     */
    public void setListener(OnPlayListTabListener l) {
        listener = l;
    }

    @Override
    public View initViews() {
        View v = View.inflate(getActivity(), R.layout.frg_paly_tab_detail, null);
        // Order matters: initFragmentList calls setOffscreenPageLimit, so viewPager must be found
        // first, and initViewPager needs both fragmentList and titles to be filled.
        initView(v);
        initFragmentList();
        initViewPager();
        return v;
    }

    private void initView(View view) {
        slidingTabLayout = view.findViewById(R.id.slidingTabLayout);
        viewPager = view.findViewById(R.id.viewPager);
    }

    /**
     * 初始化列表
     */
    private void initFragmentList() {
        // The cast throws ClassCastException if this fragment is hosted by any other activity.
        courseInfo = ((PolyvPlayTabActivity)getActivity()).mCourseInfo;
        fragmentList = new ArrayList<>();
        mFrgTabPalyList = new FrgTabPalyList();
        mFrgTabPalyList.setListener(listener);
        mFrgLessonIntroduce = new FrgLessonIntroduce();
        fragmentList.add(mFrgTabPalyList);
        fragmentList.add(mFrgLessonIntroduce);
        // Titles must line up with fragmentList by index: playlist, intro, optional exam, then Q&A
        // and after-study feelings, which are appended after the branch so they always come last.
        // With file type "1" there are 5 pages and 5 titles, otherwise 4 and 4. The offscreen
        // limit matches the page count, so the pager keeps every page alive.
        if (courseInfo != null && "1".equals(courseInfo.getFileType())) {
            frgSpecialProgress = new FrgSpecialProgress();
            Bundle bundle = new Bundle();
            bundle.putString("classid", courseInfo.getId());
            bundle.putBoolean("isSign", true);
            frgSpecialProgress.setArguments(bundle);
            fragmentList.add(frgSpecialProgress);
            titles = new String[]{"播放列表", "课程简介", "专题考试", "问答", "学后感"};
            viewPager.setOffscreenPageLimit(5);
        } else {
            titles = new String[]{"播放列表", "课程简介", "问答", "学后感"};
            viewPager.setOffscreenPageLimit(4);
        }

        frgCommentList = new FrgCommentList();
        fragmentList.add(frgCommentList);

        frgWatchFeeling = new FrgWatchFeeling();
        fragmentList.add(frgWatchFeeling);

    }

    /**
     * Each forwarding method null-checks its target, so a call made before initViews does nothing.
     */
    public void initBottomBarState(CourseInfo courseInfo) {
        if (null != mFrgTabPalyList) {
            mFrgTabPalyList.initBottomBarState(courseInfo);
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentAdapter);
        slidingTabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(0);
    }

    /**
     * Picks the courseware id unless it is blank, falling back to the course id: a coursewareid of
     * "" with an id of "42" gives "42". That id refreshes the comment and feelings pages. The exam
     * page is refreshed through the "SPECIAL_REFRESH" broadcast rather than a direct call, and
     * only when that page was created; info must not be null.
     */
    public void getPlayListData(CourseInfo info, boolean isFirstPlay) {
        String courseId;
        if (StringUtils.isBlank(info.getCoursewareid())){
            courseId = info.getId();
        } else {
            courseId = info.getCoursewareid();
        }

        if (null != mFrgLessonIntroduce) {
            mFrgLessonIntroduce.setContent(info.getComment());
        }

        if (frgSpecialProgress != null)
            getContext().sendBroadcast(new Intent("SPECIAL_REFRESH"));
        if (frgWatchFeeling != null)
            frgWatchFeeling.startRefresh(courseId);
        if (frgCommentList != null)
            frgCommentList.startRefresh(courseId);
    }

    public void setNextVideo(int position) {
        if (null != mFrgTabPalyList) {
            mFrgTabPalyList.setNextVideo(position);
        }
    }

}
