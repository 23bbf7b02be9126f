/*
 * Fills the header of the playing course (title, click count, grade, study time) and an
 * audio/video switch, and hosts FrgPlayTabDetail as a child fragment in frame_detail.
 * getLessonTeacher takes a course, updates the header, and stores the two play URLs through
 * setVid. It then forwards the course to the child, which loads the play list and sets the bottom
 * bar. The static listener must be set before initViews, because initView hands its current value
 * to the child; the video/voice listener must be set before the switch is tapped.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.OnPlayListTabListener;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CourseInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 播放页面-详情
 */

public class FrgPlayDetail extends BaseFragment implements View.OnClickListener {
    /**
     * 切换钮
     */
    private LinearLayout listener_lin;
    /**
     * 切换钮
     */
    private ImageView Switching;
    private TextView studytime_tv;
    private TextView clickrate_tv;
    /**
     * Its text, 听课 or 看课, is the switch state that onClick reads and flips.
     */
    public TextView playing_tv;

    private TextView grade_tv;
    private View view;
    private TextView mTitle_tv;

    /**
     * 标题切换listener
     */
    private static OnPlayListTabListener listener;
    private FrgPlayTabDetail mFrgPlayTabDetail;
    private CourseInfo courseInfo;
    private String course_id = "";
    private int type;

    /**
     * Rebuilt from the course's suitejson on each getLessonTeacher call.
     */
    private List<ChoiceLesson> mLesson_list;

    private OnVideoVoiceListener mOnVideoVoiceListener;

    /**
     * 切换播放,点击时候，判断当前状态，来切换视频或启动地址
     */
    private String mVideoUrl;
    /**
     * setVid sets both URLs, and onClick hands one of them to the video/voice listener each time
     * the switch is tapped.
     */
    private String mAudioUrl;

    @Override
    public View initViews() {
        view = View.inflate(getActivity(), R.layout.frg_play_detail, null);

        // Without arguments, courseInfo stays null.
        if (getArguments() != null) {
            courseInfo = (CourseInfo) getArguments().getSerializable("CourseInfo");
        }
        initView(view);
        return view;
    }


    /**
     * 标题切换listener
     */
    public static void setListener(OnPlayListTabListener mListener) {

        listener = mListener;
    }

    private void initView(View view) {

        listener_lin = (LinearLayout) view.findViewById(R.id.listener_lin);
        Switching = (ImageView) view.findViewById(R.id.Switching);


        studytime_tv = (TextView) view.findViewById(R.id.studytime_tv);
        clickrate_tv = (TextView) view.findViewById(R.id.clickrate_tv);
        playing_tv = (TextView) view.findViewById(R.id.playing_tv);
        grade_tv = (TextView) view.findViewById(R.id.grade_tv);
        mTitle_tv = (TextView) view.findViewById(R.id.title_tv);
        listener_lin.setOnClickListener(this);


        
        mFrgPlayTabDetail = new FrgPlayTabDetail();
        // Passes the listener's current value; a later setListener call does not reach this child.
        mFrgPlayTabDetail.setListener(listener);
        // The child goes into this fragment's own manager, as it sits in this fragment's layout.
        // commit is asynchronous, so its views may not exist right after this returns.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add( R.id.frame_detail, mFrgPlayTabDetail, "frame_detail");
        fragmentTransaction.commit();

    }


    /**
     * Must run after initViews, since it writes to the views and the child set up there. position
     * is not read here; isVideo is passed on to the child's play-list load.
     */
    public void getLessonTeacher(final CourseInfo mCourseInfo,final int position, boolean isVideo) {
        this.course_id = mCourseInfo.getId();
        mTitle_tv.setText(mCourseInfo.getName());
        // These parses are outside any try. A null or non-numeric click rate or grade throws out
        // of this method before the title bar, switch and child are updated; an empty study time
        // shows as 0.
        double clickrate = Double.parseDouble(mCourseInfo.getClickrate());    //访问量
        double grade_f = Double.parseDouble(mCourseInfo.getGrade());          //评分
        double studytime = StringUtils.isEmpty(mCourseInfo.getStudytime()) ? 0 : Double.parseDouble(mCourseInfo.getStudytime());    //学习人数

        // The cast truncates toward zero; for example, a click rate of 12.7 shows as 12.
        int clickNum = (int) clickrate;

        try {
            clickrate_tv.setText(clickNum + "");

        } catch (Exception e) {
        }

        // Doubles print with a decimal; for example, a grade of 4 shows as 4.0 and a study time of
        // 35 as 35.0.
        grade_tv.setText(grade_f + "");
        studytime_tv.setText(studytime + "");

        setVid(mCourseInfo);



       //通知video播放
        if (mFrgPlayTabDetail!=null){
            // This is sent before the suite is parsed, so the child loads its play list even if
            // suitejson is empty or malformed.
            mFrgPlayTabDetail.getPlayListData(mCourseInfo,isVideo);
        }



        String suitejson = mCourseInfo.getSuitejson();
        // Reset on every call. An empty suitejson returns here, after the bottom bar is set for
        // this course.
        mLesson_list = new ArrayList<>();
        try {
            if (StringUtils.isEmpty(suitejson)) {
                if (mFrgPlayTabDetail!=null){
                    mFrgPlayTabDetail.initBottomBarState(mCourseInfo);
                }
                return;
            }

            // A missing key throws JSONException, which ends the loop; lessons parsed before it
            // stay in mLesson_list, and the bottom bar below is still set.
            JSONArray jsonArray = new JSONArray(suitejson);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ChoiceLesson choiceLesson = new ChoiceLesson();
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                String coursewarename = optJSONObject.getString("coursewarename");
                String coursewareid = optJSONObject.getString("coursewareid");
                int realduration = optJSONObject.getInt("realduration");
                String shortname = optJSONObject.getString("shortname");
                String suitesort = optJSONObject.getString("suitesort");
                choiceLesson.setCoursewareid(coursewareid);
                choiceLesson.setCoursewarename(coursewarename);
                choiceLesson.setRealduration(realduration);
                choiceLesson.setSuitesort(suitesort);
                choiceLesson.setShortname(shortname);
                mLesson_list.add(choiceLesson);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        if (mFrgPlayTabDetail!=null){
            mFrgPlayTabDetail.initBottomBarState(mCourseInfo);
        }
    }


    /***************************************************************切换听课看课*******************************************************/


    /**
     * 设置切换开关显示
     */
    private void setVid(CourseInfo mCourseInfo) {

        // The switch is shown only when both URLs are non-empty; if either one is missing, it is
        // hidden.
        mVideoUrl = mCourseInfo.getTeachervideo();
        mAudioUrl = mCourseInfo.getAudio_url();

        if (StringUtils.isEmpty(mVideoUrl)&&StringUtils.isEmpty(mAudioUrl)){
            listener_lin.setVisibility(View.GONE);
        }else if (StringUtils.isEmpty(mVideoUrl)){
            listener_lin.setVisibility(View.GONE);
        }else if (StringUtils.isEmpty(mAudioUrl)){
            listener_lin.setVisibility(View.GONE);
        }else {
            listener_lin.setVisibility(View.VISIBLE);
        }


    }




    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.listener_lin){
            // Tapping while the label reads 听课 sends the audio URL and changes the label to 看课;
            // the next tap sends the video URL and restores the label. mOnVideoVoiceListener must
            // be set before the first tap.
            if ("听课".equals(playing_tv.getText().toString())){
                playing_tv.setText("看课");
                mOnVideoVoiceListener.updateVid(mAudioUrl);
                Switching.setImageResource(R.mipmap.look_video);
            }else {
                playing_tv.setText("听课");
                mOnVideoVoiceListener.updateVid(mVideoUrl);
                Switching.setImageResource(R.mipmap.headset_iv);

            }

        }
    }

    public void setOnVideoVoiceListener(OnVideoVoiceListener onVideoVoiceLisrener) {
        this.mOnVideoVoiceListener = onVideoVoiceLisrener;
    }
    public interface OnVideoVoiceListener{
        void updateVid(String  videoUrl);
    }

    /*设置下一集的播放状态*/
    public void setNextVideo(int nextPosition) {

        // Forwards to the child; does nothing if the child was never created.
        if (mFrgPlayTabDetail!=null){
            mFrgPlayTabDetail.setNextVideo(nextPosition);
        }

    }
}
