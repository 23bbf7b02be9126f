/*
 * Binds every CourseInfo row into a swipe layout with image, title, lecturer, progress, counts,
 * duration and a type badge, because isForViewType accepts all items. A tap on the delete button
 * or on the content goes to the BiItemClickListener. The delete tap passes the button as the view
 * and the content tap passes null, so one callback can tell them apart. The shared videoid and
 * isFirst fields make the first bound row whose id equals videoid notify the OnChoiceListener once
 * and become marked as playing.
 */
package com.torronex.chinanet.compound.polyv.delegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.TimeUtil;
import com.torronex.chinanet.compound.ui.view.EasySwipeMenuLayout;
import com.torronex.chinanet.compound.ui.view.RoundImageView;
import com.torronex.chinanet.compound.utils.DoubleUtil;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.course.CourseInfo;

/**
 * 包含进度的列表适配器
 */
public class PlayTabListDeletage implements ItemViewDelegate<CourseInfo> {
    private Context mContext;
    private BiItemClickListener mListener;
    /**
     * Compared with courseInfo.getId() in convert to find the row to mark as playing.
     */
    private String videoid = "";
    /**
     * Cleared after the first match and never set again here, so later setVideoid calls do not
     * make choiceItem fire.
     */
    private boolean isFirst = true;

    public PlayTabListDeletage(Context mContext, BiItemClickListener listener) {
        this.mContext = mContext;
        mListener = listener;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    @Override
    public boolean isForViewType(CourseInfo course, int position) {
        // Returning true unconditionally claims every item for this layout.
        return true;
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_two_for_delete;
    }

    @Override
    public void convert(ViewHolder holder, CourseInfo courseInfo, final int position) {
        final EasySwipeMenuLayout llParent = holder.getView(R.id.ll_parent);
        RelativeLayout llContent = (RelativeLayout) holder.getView(R.id.ll_content);
        RoundImageView imageIcon = holder.getView(R.id.image_icon);
        TextView titleTv = holder.getView(R.id.title_tv);

        ImageView timeIv = (ImageView) holder.getView(R.id.time_iv);
        final View viewLine = holder.getView(R.id.view_line);
        TextView teacherTv = holder.getView(R.id.teacher_tv);
        final TextView typeTv = holder.getView(R.id.type_tv);
        final TextView timeTv = holder.getView(R.id.time_tv);
        ImageView typeIv = holder.getView(R.id.type_iv);

        TextView progressTv = holder.getView(R.id.progress_tv);
        ProgressBar progressBar = holder.getView(R.id.pb_progress);
        TextView lookNumTv = holder.getView(R.id.look_num);
        TextView gradeTv = holder.getView(R.id.grade_tv);
        TextView studyTimeTv = holder.getView(R.id.studytime_tv);


        final LinearLayout rowBG = (LinearLayout) holder.getView(R.id.rowBG);
        final Button btn_delete = (Button) holder.getView(R.id.btn_delete);
        rowBG.setVisibility(View.VISIBLE);

        // Passing btn_delete as the view tells the listener that this is a delete tap.
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemClick(courseInfo,btn_delete);
                }
            }
        });
        // The image URL is the base image URL joined to imagephoto. If loading fails, img_default
        // is shown.
        String imgUrl = MyApplication.getBaseImgUrl() + courseInfo.getImagephoto();
        Glide.with(mContext).load(imgUrl).error(R.mipmap.img_default).into(imageIcon);
        // The title uses name, falls back to coursewarename, and is empty when both are empty.
        String name = StringUtils.isEmpty(courseInfo.getName()) ? "" : courseInfo.getName();
        if (StringUtils.isEmpty(name)) {
            name = StringUtils.isEmpty(courseInfo.getCoursewarename()) ? "" : courseInfo.getCoursewarename();
        }
        if (!StringUtils.isEmpty(name)) {
            titleTv.setText(name);
        } else {
            titleTv.setText("");
        }
        // For teacher A and description B the text reads "主讲人：A(B)".
        teacherTv.setText("主讲人：" + courseInfo.getTeachersname() + "(" + courseInfo.getDescription() + ")");
        String progressStr = courseInfo.getPlaypercentage();
        if (!StringUtils.isEmpty(progressStr)) {
            // The last character is dropped before parsing, e.g. "85%" gives progress 85 and
            // "85.5%" 85. The original string is still shown as the text.
            progressBar.setProgress((int) Double.parseDouble(progressStr.substring(0, progressStr.length() - 1)));
            progressTv.setText(courseInfo.getPlaypercentage());
            // Exactly 100 switches the text colour and drawable to the finished style. Any other
            // value resets them to the orange style, because a recycled row may carry the finished
            // style.
            if (progressBar.getProgress() == 100) {
                progressTv.setTextColor(Color.parseColor("#67AC68"));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style_100));
            } else {
                progressTv.setTextColor(mContext.getResources().getColor(R.color.orange));
                progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style));
            }
        } else {
            // No percentage: an empty bar in the default style, not the recycled row's values.
            progressBar.setProgress(0);
            progressTv.setText("0%");
            progressTv.setTextColor(mContext.getResources().getColor(R.color.orange));
            progressBar.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style));
        }
        String clcik = courseInfo.getClickrate();
        String grade = courseInfo.getGrade();
        String studytime = courseInfo.getStudytime();
        // Each of the three counters shows its string as is, or "0" when it is empty.
        if (!StringUtils.isEmpty(clcik)) {
            lookNumTv.setText(clcik);
        } else {
            lookNumTv.setText("0");
        }
        if (!StringUtils.isEmpty(grade)) {
            gradeTv.setText(grade);
        } else {
            gradeTv.setText("0");
        }
        if (!StringUtils.isEmpty(studytime)) {
            // studytime is parsed as a double and then passed through DoubleUtil.getDouble with 1
            // before it is shown.
            studyTimeTv.setText(DoubleUtil.getDouble(Double.parseDouble(studytime),1) + "");
        } else {
            studyTimeTv.setText("0");
        }
        // Runs only for the first bound row that matches. It hands the listener this row's time
        // TextView and flags the course as playing so the indicator below shows.
        if (videoid.equals(courseInfo.getId())&&isFirst){
            mOnChoiceListener.choiceItem(courseInfo, timeTv,position);
            courseInfo.setPlaying(true);
            isFirst = false;
        }
        // Both branches set the visibility so a recycled row never keeps another row's playing
        // indicator.
        if (courseInfo.isPlaying()) {
            viewLine.setVisibility(View.VISIBLE);
        }else {
            viewLine.setVisibility(View.GONE);
        }
        int duration = courseInfo.getDuration();
        String realDuration = courseInfo.getRealduration();
        // duration is in minutes and wins when positive. For example, 45 becomes 2700 seconds for
        // TimeUtil.secToTime. Otherwise realDuration is shown as is, and otherwise "00:00:00".
        if (duration == 0 && StringUtils.isEmpty(realDuration)) {
            timeTv.setText("00:00:00");
        } else if (duration>0) {
            timeTv.setText(TimeUtil.secToTime(duration * 60));
        } else if (!StringUtils.isEmpty(realDuration)){
            timeTv.setText(realDuration);
        } else {
            timeTv.setText("00:00:00");
        }
        typeTv.setVisibility(View.VISIBLE);
        // isrequire "0" to "3" map to the four badges, and only "3" enables left swipe. Any other
        // value hides the badge and disables swiping.
        if ("0".equals(courseInfo.getIsrequire())) {
            typeTv.setText("必");
            llParent.setCanLeftSwipe(false);
        } else if ("1".equals(courseInfo.getIsrequire())) {
            typeTv.setText("选");
            llParent.setCanLeftSwipe(false);
        } else if ("2".equals(courseInfo.getIsrequire())) {
            typeTv.setText("案");
            llParent.setCanLeftSwipe(false);
        } else if ("3".equals(courseInfo.getIsrequire())) {
            typeTv.setText("自");
            llParent.setCanLeftSwipe(true);
        } else {
            llParent.setCanLeftSwipe(false);
            typeTv.setVisibility(View.GONE);
        }

        String video = courseInfo.getTeachervideo();
        String audio = courseInfo.getAudio_url();

        // Both URLs give the combined icon, and only one gives its own icon. When neither is
        // present, the ImageView is left unchanged.
        if (!StringUtils.isEmpty(video) && !StringUtils.isEmpty(audio)) {
            typeIv.setImageResource(R.mipmap.list_li_pl);
        } else if (!StringUtils.isEmpty(video)) {
            typeIv.setImageResource(R.mipmap.list_play);
        } else if (!StringUtils.isEmpty(audio)) {
            typeIv.setImageResource(R.mipmap.list_lis);
        }

        // A content tap passes a null view, unlike the delete button.
        llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemClick(courseInfo,null);
                }
            }
        });
    }

    /**
     * Dereferenced in convert without a check, so it must be set before a row that matches videoid
     * is bound.
     */
    private OnChoiceListener mOnChoiceListener;

    public void setOnChoiceListener(OnChoiceListener onChoiceListener){
        mOnChoiceListener = onChoiceListener;
    }

    public interface OnChoiceListener {
        /**
         * Receives the matching course, its row's time TextView and its adapter position.
         */
        void choiceItem(CourseInfo courseInfo, View view,int position);
    }
}
