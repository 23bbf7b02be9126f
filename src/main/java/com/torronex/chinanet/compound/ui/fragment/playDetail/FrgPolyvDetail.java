/*
 * Shows a lesson's introduction and its teacher's introduction, with a bottom bar holding a
 * favourite button and a rate button. getTeahcerInfo is the entry point: setTitle stores the
 * lesson, drops the rating popup and sets both buttons from the lesson's flags, then a teacher
 * request fills the texts through setData. The type field holds the next favourite action;
 * setTitle sets it, and each successful add or remove flips it. setLessonList must supply the
 * lessons before the favourite button does anything. When the teacher request finishes, it closes
 * this fragment's loading dialog and, if its request flag is set, the host's dialog, so the host
 * must be a PolyvPlayDetailAtivity.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.view.CommentPop;
import com.torronex.chinanet.compound.utils.ContentUtils;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.AddDeleteColl;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CollectionInfo;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.TeacherInfo;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程介绍
 * */
public class FrgPolyvDetail extends BaseFragment  implements View.OnClickListener, CommentPop.OnCommitListener{
    private View contentView;
    private LinearLayout bottom_lin;
    private TextView collectionTv;
    private TextView isappraisedTv;
    private TextView tvIntroduceTeacher;
    private TextView tvIntroduceLesson;
    private CommentPop commentPop;
    private List<ChoiceLesson> mLesson_list;
    private CourseInfo mlesson;
    private String course_id = "";
    /**
     * Kept in step with collectionTv's text: the text always names the action that the current
     * type will send.
     */
    private int type;//0 收藏  1  取消收藏
    private AlertHelper alertHelper;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_polyv_detail, null);
        initView(view);
        return view;
    }
    /**
     * Inflates the same layout as initViews; the view fields point at whichever view initView ran
     * on last.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.frg_polyv_detail, container, false);
        initView(contentView);
        return contentView;
    }

    private void initView(View view) {
        tvIntroduceTeacher = view.findViewById(R.id.tv_introduce_teacher);
        tvIntroduceLesson = view.findViewById(R.id.tv_introduce_lesson);
        bottom_lin = view.findViewById(R.id.bottom_lin);
        collectionTv = view.findViewById(R.id.Collection);
        isappraisedTv = view.findViewById(R.id.Isappraised_tv);

        collectionTv.setOnClickListener(this);
        isappraisedTv.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Collection://收藏
                setCollection();
                break;
            case R.id.Isappraised_tv://评价
                // The popup opens only while the button reads "评价"; when comments are disabled,
                // setTitle also shows "评价" but disables the button.
                if("评价".equals(isappraisedTv.getText().toString())) {
                    if (commentPop == null) {
                        // The popup is made for the current course_id; setTitle drops it when the
                        // lesson changes.
                        commentPop = new CommentPop(getActivity(), course_id);
                        commentPop.setOnCommitListener(this);
                        commentPop.setActivity(getActivity());
                        commentPop.showPop(v);
                    } else {
                        commentPop.showPop(v);
                    }
                }
                break;
        }
    }

    public void setLessonList(List<ChoiceLesson> lesson_list) {
        mLesson_list = lesson_list;
    }

    /**
     * Builds one AddDeleteColl per lesson, each with the current student id, and sends them all in
     * one request with type. It returns silently when there are no lessons. A failed request
     * leaves type and the text unchanged.
     */
    public void setCollection() {
        if (mLesson_list == null || mLesson_list.size() == 0) {
            return;
        }
        List<AddDeleteColl> list = new ArrayList<>();
        for (int i = 0; i < mLesson_list.size(); i++) {
            AddDeleteColl addDeleteColl = new AddDeleteColl();
            addDeleteColl.setStudentid(UserSession.getInstance().getUser().getStudentId());
            addDeleteColl.setCoursewareid(mLesson_list.get(i).getCoursewareid());
            list.add(addDeleteColl);
        }
        HttpServiceManagerLesson.addCollection(list, type, new HttpCallback<CollectionInfo>() {
            @Override
            public void success(CollectionInfo response) {
                // Callbacks can arrive after the fragment is destroyed; the guard keeps them from
                // touching its views.
                if (isDestroyed()) {
                    return;
                }
                if (response != null && response.isCode()) {
                    // Relies on getData() being non-null whenever isCode() is true. The toast is
                    // shown even when the result is false, but text and type flip only when it is
                    // true.
                    if (response.getData().isResult()) {
                        if (type == 0) {
                            collectionTv.setText("取消收藏");
                            type = 1;
                        } else {
                            collectionTv.setText("收藏");
                            type = 0;
                        }
                    }
                    ToastMng.getInstance().showToast(response.getData().getMessage());
                }
            }

            @Override
            public void fail(HttpError e) {
                if (isDestroyed()) {
                    return;
                }
                ToastMng.getInstance().showToast("请求失败");
            }
        });
    }

    /**
     * 获取老师的信息
     */
    public void getTeahcerInfo(CourseInfo lession) {
        // setTitle runs before the request, so the buttons show the new lesson at once and mlesson
        // is set before setData reads it.
        setTitle(lession);
        HttpServiceManagerLesson.getLessonTeacherInfo(UserSession.getInstance().getUser().getStudentId(), lession.getId(), new HttpCallback<TeacherInfo>() {
            @Override
            public void success(TeacherInfo response) {
                if (isDestroyed()) {
                    return;
                }
                // The host's dialog is closed only when it exists and the host's request flag is
                // true.
                final boolean isalertHelper = ((PolyvPlayDetailAtivity)getActivity()).alertHelper != null && ((PolyvPlayDetailAtivity)getActivity()).request;
                if (isalertHelper){
                    ((PolyvPlayDetailAtivity)getActivity()).alertHelper.dissmiss();
                }
                if (null != alertHelper) {
                    alertHelper.dissmiss();
                }
                // setData fills the lesson text even when there is no teacher data.
                setData(response != null ? response.getData() : null);
            }
            @Override
            public void fail(HttpError e) {
                if (isDestroyed()) {
                    return;
                }
                final boolean isalertHelper = ((PolyvPlayDetailAtivity)getActivity()).alertHelper != null && ((PolyvPlayDetailAtivity)getActivity()).request;
                if (isalertHelper){
                    ((PolyvPlayDetailAtivity)getActivity()).alertHelper.dissmiss();
                }
                if (null != alertHelper) {
                    alertHelper.dissmiss();
                }
                setData(null);
            }
        });
    }

    /**
     * Integer.parseInt throws NumberFormatException on a null or non-numeric flag. An
     * ifcollectedcourse of "0" gives "收藏" with type 0, and any other number gives "取消收藏" with type
     * 1. The comment-disabled check runs last, so it overrides the rated state: even a rated
     * lesson then shows "评价", greyed out and disabled.
     */
    private void setTitle(CourseInfo lession) {
        mlesson = lession;
        course_id = lession.getId();
        commentPop = null;
        lession.getComment();
        lession.getSuitejson();
        int ifcollected = Integer.parseInt(lession.getIfcollectedcourse());//是否收藏
        int isappraised = Integer.parseInt(lession.getIsappraised());//是否评价  0未评价
        if (ifcollected == 0) {
            collectionTv.setText("收藏");
            type = 0;
        } else {
            collectionTv.setText("取消收藏");
            type = 1;
        }
        bottom_lin.setVisibility(View.VISIBLE);
        if (isappraised == 0) {
            isappraisedTv.setText("评价");
            isappraisedTv.setFocusable(true);
            isappraisedTv.setEnabled(true);
        } else {
            isappraisedTv.setText("已评价");
            isappraisedTv.setFocusable(false);
            isappraisedTv.setEnabled(false);
        }
        if (lession.getIfenablecomment() == 0) {
            isappraisedTv.setText("评价");
            isappraisedTv.setBackgroundColor(Color.parseColor("#a8a8a8"));
            isappraisedTv.setFocusable(false);
            isappraisedTv.setEnabled(false);
        }
    }

    /**
     * Called by CommentPop after a comment is submitted; it locks the button as rated without
     * changing the lesson's own flag.
     */
    @Override
    public void onSuccess() {
        isappraisedTv.setText("已评价");
        isappraisedTv.setFocusable(false);
        isappraisedTv.setEnabled(false);
    }

    @Override
    public void onFail() {

    }

    /**
     * The lesson text is always set first, from mlesson's comment with "暂无" as the fallback, so
     * mlesson must already be set by setTitle. Only the first teacher entry is shown.
     */
    private void setData(List<TeacherInfo.DataBean> data) {
        String content = mlesson.getComment();
        tvIntroduceLesson.setText(Html.fromHtml(ContentUtils.getStringContent(content, "暂无")));
        if(data == null || data.size() == 0) {
            return;
        }
        TeacherInfo.DataBean dataBean = data.get(0);
        if(dataBean == null) {
            return;
        }
        String comment = dataBean.getComment();
        tvIntroduceTeacher.setText(Html.fromHtml(ContentUtils.getStringContent(comment, "暂无")));
    }

    /**
     * Reuses one AlertHelper and dismisses it if it is already showing, so only one loading dialog
     * is open; the teacher request callbacks close it.
     */
    public void showLoading() {
        if (null == alertHelper) {
            alertHelper = new AlertHelper(getActivity());
        }
        if (alertHelper.isShowing()) {
            alertHelper.dissmiss();
        }
        alertHelper.showCancelLoading();
    }

}
