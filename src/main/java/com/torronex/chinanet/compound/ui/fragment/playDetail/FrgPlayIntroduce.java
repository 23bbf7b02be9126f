/*
 * Shows the teacher and course introduction for one course and lets the user pick among up to
 * three lessons of its suite. getTeahcerInfo stores the course and requests teacher data for the
 * session's student. On success, setData fills the texts and photo and parses the course's
 * suitejson into lessons, then setRadioButton labels and shows the radio buttons. Checking a
 * button shows the loading dialog and passes that lesson and its index to the OnRadioLisrener. The
 * dialog is dismissed when the next teacher response or button setup arrives.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torronex.UserSession;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.TeacherInfo;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgPlayIntroduce extends BaseFragment {

    private TextView teacher_tv;
    private TextView introduce_tv;
    private TextView lesson_introduce;
    private TextView description_tv;
    private ImageView image_icon;
    /**
     * Stays null until showLoading first creates it; the request callbacks and setRadioButton
     * dismiss it.
     */
    private AlertHelper alertHelper;
    /**
     * Course from the latest getTeahcerInfo call; setData reads its id, comment and suitejson.
     */
    private CourseInfo lesson;

    //选课按钮
    private LinearLayout radio_lin;
    private RadioButton rbtn_0, rbtn_1, rbtn_2;
    /**
     * Lets only the first parse replace the caller's position with the index of the suite entry
     * that matches the course id.
     */
    private boolean isFirst = true;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_paly_introduce, null);

        initView(view);
        return view;
    }

    private void initView(View view) {
        teacher_tv = (TextView) view.findViewById(R.id.teacher_tv);
        introduce_tv = (TextView) view.findViewById(R.id.introduce_tv);
        lesson_introduce = (TextView) view.findViewById(R.id.lesson_introduce);
        description_tv = (TextView) view.findViewById(R.id.description_tv);
        image_icon = (ImageView) view.findViewById(R.id.image_icon);

        radio_lin = (LinearLayout) view.findViewById(R.id.radio_lin);
        rbtn_0 = (RadioButton) view.findViewById(R.id.rbt_0);
        rbtn_1 = (RadioButton) view.findViewById(R.id.rbt_1);
        rbtn_2 = (RadioButton) view.findViewById(R.id.rbt_2);
    }


    /**
     * position is the radio index to check, unless the first parse finds the course in its suite.
     * Must run after initViews; the student id comes from the session user.
     */
    public void getTeahcerInfo(CourseInfo lesson, final int position) {
        this.lesson = lesson;
        String Id = lesson.getId();
        String studentId = UserSession.getInstance().getUser().getStudentId();
        HttpServiceManagerLesson.getLessonTeacherInfo(studentId, Id, new HttpCallback<TeacherInfo>() {
            @Override
            public void success(TeacherInfo teacherInfo) {
                if (isDestroyed()) {
                    return;
                }
                // The loading dialog is dismissed on both success and failure.
                if (alertHelper != null) {
                    alertHelper.dissmiss();
                }

                if (teacherInfo != null) {
                    List<TeacherInfo.DataBean> data_list = teacherInfo.getData();
                    // With no teacher data, nothing on screen changes.
                    if (data_list != null && data_list.size() > 0) {
                        setData(data_list, position);
                    }
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }
                if (alertHelper != null) {
                    alertHelper.dissmiss();
                }
            }
        });

    }

    private void setData(List<TeacherInfo.DataBean> data_list, int position) {
        //默认取第一个教师数据
        TeacherInfo.DataBean dataBean = data_list.get(0);
        if (dataBean == null) {
            return;
        }
        String teacher_name = dataBean.getName();          //教师姓名
        String teacher_profession = dataBean.getComment(); //职称
        String teacher_description = dataBean.getDescription();//教师介绍
        String lesson_tv = lesson.getComment();            //课介绍
        String suitejson = lesson.getSuitejson();          //课程包下所有课课屏显名

        if (!StringUtils.isEmpty(teacher_name)) {
            teacher_tv.setText(teacher_name);
        }

        if (!StringUtils.isEmpty(teacher_description)) {
            introduce_tv.setText(teacher_description);
        }

        if (!StringUtils.isEmpty(lesson_tv)) {
            // The four tabs indent the first line of the paragraph.
            lesson_introduce.setText("\t\t\t\t" + lesson_tv);
        }

        if (!StringUtils.isEmpty(teacher_profession)) {
            description_tv.setText("\t\t\t\t" + teacher_profession);
        }


        // The photo URL is the app's base image URL followed by the server file name; Glide shows
        // head_teacher if the load fails.
        String img_icon = MyApplication.getBaseImgUrl() + dataBean.getPhoto_servername();

        Glide.with(getActivity()).load(img_icon).error(R.mipmap.head_teacher).into(image_icon);

        final List<ChoiceLesson> lesson_list = new ArrayList<>();


        // Any JSONException, such as one from a missing key, skips setRadioButton, so the buttons
        // keep their previous text, visibility and checked state.
        try {
            String lesson_id = lesson.getId();
            // suitejson is read as an array of entries with coursewareid, coursewarename,
            // realduration, suitesort and shortname.
            JSONArray jsonArray = new JSONArray(suitejson);
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                ChoiceLesson choiceLesson = new ChoiceLesson();
                JSONObject optJSONObject = jsonArray.optJSONObject(i);
                String coursewareid = optJSONObject.getString("coursewareid");
                String coursewarename = optJSONObject.getString("coursewarename");
                int realduration = optJSONObject.getInt("realduration");
                String suitesort = optJSONObject.getString("suitesort");
                String shortname = optJSONObject.getString("shortname");
                choiceLesson.setCoursewareid(coursewareid);
                choiceLesson.setCoursewarename(coursewarename);
                choiceLesson.setRealduration(realduration);
                choiceLesson.setSuitesort(suitesort);
                choiceLesson.setShortname(shortname);
                lesson_list.add(choiceLesson);
                // Example: if entry 2's coursewareid equals the course id on the first call,
                // position becomes 2 and rbtn_2 is checked.
                if (coursewareid.equals(lesson_id) && isFirst) {
                    isFirst = false;
                    position = i;
                }
            }
            setRadioButton(lesson_list, position);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void setRadioButton(final List<ChoiceLesson> lesson_list, int position) {

        if (alertHelper != null) {
            alertHelper.dissmiss();
        }
        // Only sizes 0 to 3 are handled; with four or more entries none of these branches runs, so
        // the buttons keep their earlier text and visibility.
        if (lesson_list.size() == 0) {
            radio_lin.setVisibility(View.GONE);
        } else if (lesson_list.size() == 1) {
            rbtn_0.setText(lesson_list.get(0).getShortname());
            // With one lesson there is nothing to choose, so the whole row is hidden.
            radio_lin.setVisibility(View.GONE);
            rbtn_0.setVisibility(View.GONE);
            rbtn_1.setVisibility(View.GONE);
            rbtn_2.setVisibility(View.GONE);

        } else if (lesson_list.size() == 2) {
            rbtn_0.setText(lesson_list.get(0).getShortname());
            rbtn_1.setText(lesson_list.get(1).getShortname());
            radio_lin.setVisibility(View.VISIBLE);
            rbtn_0.setVisibility(View.VISIBLE);
            rbtn_1.setVisibility(View.VISIBLE);
            rbtn_2.setVisibility(View.GONE);

        } else if (lesson_list.size() == 3) {
            rbtn_0.setText(lesson_list.get(0).getShortname());
            rbtn_1.setText(lesson_list.get(1).getShortname());
            rbtn_2.setText(lesson_list.get(2).getShortname());
            radio_lin.setVisibility(View.VISIBLE);
            rbtn_0.setVisibility(View.VISIBLE);
            rbtn_1.setVisibility(View.VISIBLE);
            rbtn_2.setVisibility(View.VISIBLE);

        }

        // Any other position checks no button. On the first call no listener is attached yet, so
        // this preselection does not call refreshVideo.
        if (position == 0) {
            rbtn_0.setChecked(true);
        } else if (position == 1) {
            rbtn_1.setChecked(true);
        } else if (position == 2) {
            rbtn_2.setChecked(true);
        }
        // Each listener acts only when its button becomes checked; it then shows the loading
        // dialog and reports that lesson with its index. mLisrener must be set before a button is
        // checked, and each listener uses the list captured in this call.
        rbtn_0.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    mLisrener.refreshVideo(lesson_list.get(0), 0);
                }
            }
        });
        rbtn_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    mLisrener.refreshVideo(lesson_list.get(1), 1);
                }
            }
        });
        rbtn_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    showLoading();
                    mLisrener.refreshVideo(lesson_list.get(2), 2);
                }
            }
        });


    }

    private OnRadioLisrener mLisrener;

    //选课的回调
    public interface OnRadioLisrener {

        /**
         * Receives the chosen suite entry and its index, which is 0, 1 or 2.
         */
        public void refreshVideo(ChoiceLesson choiceLesson, int position);
    }

    public void setOnRadioLisrener(OnRadioLisrener mOnRadioLisrener) {
        this.mLisrener = mOnRadioLisrener;
    }

    /**
     * Reuses a single AlertHelper; if a dialog is already showing, it is dismissed before
     * showCancelLoading is called again.
     */
    public void showLoading() {
        if (alertHelper == null) {
            alertHelper = new AlertHelper(getActivity());

        }
        if(alertHelper.isShowing()){
            alertHelper.dissmiss();
        }
        alertHelper.showCancelLoading();
    }

}
