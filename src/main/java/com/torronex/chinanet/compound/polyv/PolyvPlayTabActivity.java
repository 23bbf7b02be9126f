/*
 * Waits for the FrgPlayDetail tabs to report an item through playClick or playingVideo. play()
 * remembers the list and position, fetches the item's lesson details and hands the first result to
 * the shared PolyvPlayer. When an item ends, the player saves it and runs next(), which advances
 * the remembered position and plays again, so the list keeps looping. Back stops and saves through
 * the player before the screen closes.
 */
package com.torronex.chinanet.compound.polyv;

import android.os.Bundle;
import android.view.View;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.OnPlayListTabListener;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.playDetail.FrgPlayDetail;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.LessonInfo;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.List;

/**
 * 学课播放: plays the items of a class (fileType "1") or of a courseware's play list, with the tabs
 * of FrgPlayDetail (play list, introduction, topic exam, Q&A, reflections), and goes on to the next
 * item when one ends. Extra: "CourseInfo", the row of the 学课 list.
 */
public class PolyvPlayTabActivity extends BiBaseActivity implements OnPlayListTabListener, FrgPlayDetail.OnVideoVoiceListener {
    public CourseInfo mCourseInfo;
    /** Loader until the play list has brought its first item (FrgTabPalyList closes it on a failure). */
    public AlertHelper alertHelper;
    private FrgPlayDetail frgPlayDetail;
    private PolyvPlayer player;
    /**
     * playList and playPosition are what next() advances from; they change whenever an item is
     * chosen, even when its details then fail to load.
     */
    private List<CourseInfo> playList;
    private int playPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCourseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseInfo");
        setContentView(R.layout.aty_polyv_play_tab);
        // The class id is sent with progress saves only for a class row (fileType "1"); other rows
        // save with "".
        player = new PolyvPlayer(this, (PolyvVideoView) findViewById(R.id.video_view),
                "1".equals(mCourseInfo.getFileType()) ? mCourseInfo.getId() : "", new Runnable() {
            @Override
            public void run() {
                next();
            }
        });
        NavigationTopBarNormal viewBar = (NavigationTopBarNormal) findViewById(R.id.nav_main_top);
        // Rows of some lists carry only a courseware name, which is used when name is empty.
        viewBar.setTitleName(StringUtils.isEmpty(mCourseInfo.getName()) ? mCourseInfo.getCoursewarename() : mCourseInfo.getName());
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        // FrgPlayDetail hands its listener to the tabs when it builds its view
        FrgPlayDetail.setListener(this);
        frgPlayDetail = new FrgPlayDetail();
        frgPlayDetail.setOnVideoVoiceListener(this);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_play_detail, frgPlayDetail).commit();
        alertHelper = new AlertHelper(this);
        // Nothing is played from onCreate; the first item comes when a tab calls back.
        alertHelper.showCancelLoading();
    }

    @Override
    public void playClick(CourseInfo course, View view, List<CourseInfo> courseList, int position, boolean isDown) {
        // view and isDown are not used, so a tap and an automatic start take the same path.
        play(course, courseList, position);
    }

    @Override
    public void playingVideo(CourseInfo course, List<CourseInfo> courseList, int position) {
        play(course, courseList, position);
    }

    private void play(CourseInfo course, List<CourseInfo> list, final int position) {
        playList = list;
        playPosition = position;
        HttpServiceManagerLesson.getLessonInfo(PolyvPlayer.idOf(course), new HttpCallback<LessonInfo>() {
            @Override
            public void success(LessonInfo info) {
                if (isActDestroyed()) return;
                // The loader is closed on every reply, including later ones after it is already
                // gone.
                alertHelper.dissmiss();
                if (info != null && info.isCode() && info.getData() != null && info.getData().size() > 0) {
                    // Only the first course of the reply is played, and FrgPlayDetail then gets
                    // the same course and position.
                    CourseInfo c = info.getData().get(0);
                    // "看课" on the switch: the audio is playing now
                    player.play(c, PolyvPlayer.urlOf(c, "看课".equals(frgPlayDetail.playing_tv.getText().toString())));
                    frgPlayDetail.getLessonTeacher(c, position, true);
                } else {
                    ToastMng.getInstance().showToast(info == null || StringUtils.isEmpty(info.getMessage()) ? "请求失败！" : info.getMessage());
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isActDestroyed()) return;
                alertHelper.dissmiss();
                ToastMng.getInstance().showToast("请求失败！");
            }
        });
    }

    /** The item ended (and is saved): the next one, after the last the first. */
    private void next() {
        // Needs at least two items: with one, or none yet, the ended item simply stays ended.
        if (isActDestroyed() || playList == null || playList.size() < 2) return;
        // Wraps after the last item: with three items, position 2 goes to 0 and position 0 goes to
        // 1.
        int next = playPosition + 1 < playList.size() ? playPosition + 1 : 0;
        // Tells the fragment the new position before the details request goes out.
        frgPlayDetail.setNextVideo(next);
        play(playList.get(next), playList, next);
    }

    @Override
    public void updateVid(String videoUrl) {
        // Changes only the source; the position and whether it was playing are kept, and no
        // progress is saved.
        player.switchUrl(videoUrl);
    }

    @Override
    protected void onPause() {
        super.onPause();
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    public void onBackPressed() {
        // Does not call super; the player finishes the screen after the progress save returns.
        player.leave();
    }
}
