/*
 * Opens with the course passed in, shows the loader and fetches that course's lesson details.
 * show() then titles the bar, hands the play URL to the shared PolyvPlayer and fills both
 * fragments; a radio button in FrgPlayIntroduce reloads the same way with its position. The player
 * has no end action here, so a finished course is only saved. Back goes through the player, which
 * saves the progress before finishing, and finish() returns type as the result code.
 */
package com.torronex.chinanet.compound.polyv;

import android.os.Bundle;
import android.view.View;

import com.easefun.polyvsdk.video.PolyvVideoView;
import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.fragment.playDetail.FrgPlayIntroduce;
import com.torronex.chinanet.compound.ui.fragment.playDetail.FrgPolyvDetail;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.LessonInfo;
import com.torronex.http.entity.insertStudy.InsertStudyGet;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放详情: plays a course, with its introduction, favourite and rating (FrgPolyvDetail) and its
 * teacher and the lessons of its package (FrgPlayIntroduce, whose radio buttons switch the lesson).
 * Extras: "CourseInfo", "type" (the result code, 100/200/300 for the home tabs), "classId".
 */
public class PolyvPlayDetailAtivity extends BiBaseActivity implements FrgPlayIntroduce.OnRadioLisrener {
    /** Loader of the first course load; FrgPolyvDetail closes it while request is set. */
    public AlertHelper alertHelper;
    public boolean request;
    private int type;
    private NavigationTopBarNormal viewBar;
    private FrgPolyvDetail frgPolyvDetail;
    private FrgPlayIntroduce frgPlayIntroduce;
    private PolyvPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_polyv_play_detail);
        CourseInfo courseInfo = (CourseInfo) getIntent().getSerializableExtra("CourseInfo");
        type = getIntent().getIntExtra("type", 0);
        // A missing classId extra becomes "" inside PolyvPlayer; the null end action means nothing
        // runs after the end is saved.
        player = new PolyvPlayer(this, (PolyvVideoView) findViewById(R.id.video_view), getIntent().getStringExtra("classId"), null);
        viewBar = (NavigationTopBarNormal) findViewById(R.id.nav_main_top);
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                onBackPressed();
            }

            @Override
            public void rightClick(View view) {
            }
        });
        frgPolyvDetail = new FrgPolyvDetail();
        frgPlayIntroduce = new FrgPlayIntroduce();
        frgPlayIntroduce.setOnRadioLisrener(this);
        // Both fragments are added before the first request, so the objects show() calls on
        // already exist when a reply comes.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_play_introduce, frgPlayIntroduce)
                .add(R.id.fl_polyv_detail, frgPolyvDetail).commit();
        alertHelper = new AlertHelper(this);
        alertHelper.showCancelLoading();
        request = true;
        // idOf prefers the row's coursewareid over its own id; position 0 goes with the first
        // radio button.
        load(PolyvPlayer.idOf(courseInfo), 0);
    }

    /** Loads a course (position: its radio button) and plays it. */
    private void load(String id, final int position) {
        HttpServiceManagerLesson.getLessonInfo(id, new HttpCallback<LessonInfo>() {
            @Override
            public void success(LessonInfo info) {
                // Replies that arrive after the screen is destroyed are dropped, so no view or
                // fragment is touched.
                if (isActDestroyed()) return;
                // Only the first course of the reply is shown, and on success the loader is left
                // open here. A failed code, null data or an empty list closes it and shows the
                // server's message, or "请求失败！" when there is none.
                if (info != null && info.isCode() && info.getData() != null && info.getData().size() > 0) {
                    show(info.getData().get(0), position);
                } else {
                    alertHelper.dissmiss();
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

    private void show(CourseInfo course, int position) {
        viewBar.setTitleName(course.getName());
        // false asks for the video, though urlOf still falls back to the audio when the course has
        // no video.
        player.play(course, PolyvPlayer.urlOf(course, false));
        frgPolyvDetail.setLessonList(lessonsOf(course));
        frgPolyvDetail.getTeahcerInfo(course);
        frgPlayIntroduce.getTeahcerInfo(course, position);
        // Records that the student started this course; the reply is ignored either way, so a
        // failure changes nothing on screen.
        HttpServiceManagerLesson.addWithStudy(UserSession.getInstance().getUser().getStudentId(), PolyvPlayer.idOf(course), new HttpCallback<InsertStudyGet>() {
            @Override
            public void success(InsertStudyGet data) {
            }

            @Override
            public void fail(HttpError error) {
            }
        });
    }

    /** The lessons of the course's package (suitejson), which FrgPolyvDetail (un)collects together. */
    private List<ChoiceLesson> lessonsOf(CourseInfo course) {
        List<ChoiceLesson> list = new ArrayList<>();
        try {
            // A null or empty suitejson parses as "[]" and gives an empty list.
            JSONArray array = new JSONArray(StringUtils.isEmpty(course.getSuitejson()) ? "[]" : course.getSuitejson());
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ChoiceLesson lesson = new ChoiceLesson();
                // coursewareid is required: a row without it throws, which ends the loop and keeps
                // only the rows parsed before it. The other fields fall back to "" or 0, so
                // [{"coursewareid":"a"},{"shortname":"b"}] gives one lesson with id "a" and name
                // "".
                lesson.setCoursewareid(o.getString("coursewareid"));
                lesson.setCoursewarename(o.optString("coursewarename"));
                lesson.setRealduration(o.optInt("realduration"));
                lesson.setSuitesort(o.optString("suitesort"));
                lesson.setShortname(o.optString("shortname"));
                list.add(lesson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    @Override
    public void refreshVideo(ChoiceLesson choiceLesson, int position) {
        // Loads the chosen lesson like the first course; show() passes the position on to
        // FrgPlayIntroduce.
        load(choiceLesson.getCoursewareid(), position);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The player saves the progress on pause unless the screen is finishing; onResume restarts
        // only a video that was playing.
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    public void onBackPressed() {
        // Does not call super: the player finishes the screen itself once the progress save
        // returns, whether it succeeded or failed.
        player.leave();
    }

    @Override
    public void finish() {
        // FrgHomeTabList reloads the home section whose code comes back
        setResult(type);
        // Runs after setResult, so the code reaches the caller; without a "type" extra the code is
        // 0.
        super.finish();
    }
}
