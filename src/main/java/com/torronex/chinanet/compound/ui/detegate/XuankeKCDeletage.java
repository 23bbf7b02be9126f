/*
 * Renders course rows with the delegate_type_two_for_delete layout, for CourseInfo items whose
 * otherType is 6, 8, 10, 12, 16, 18 or 20. convert fills in the duration, a media-type icon, the
 * image, the title, the speaker, the play progress and three counts. It shows a delete strip only
 * for type 16. Taps go to the BiItemClickListener given at construction. The delete button passes
 * itself as the second argument, while a tap on the content passes null.
 */
package com.torronex.chinanet.compound.ui.detegate;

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
import com.torronex.UserSession;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.TimeUtil;
import com.torronex.chinanet.compound.ui.view.RoundImageView;
import com.torronex.chinanet.compound.utils.DoubleUtil;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.course.CourseInfo;

public class XuankeKCDeletage implements ItemViewDelegate<CourseInfo> {
    private Context  mContext;
    /**
     * May be null; taps on both delete and content are ignored while it is null.
     */
    private BiItemClickListener mListener;

    public XuankeKCDeletage(Context  mContext,BiItemClickListener  mListener) {
        this.mContext = mContext;
        this.mListener = mListener;
    }

    @Override
    public boolean isForViewType(CourseInfo courseInfo, int position) {

        // Null items and empty otherType values are rejected. Matching is on the exact string, so
        // "06" or " 6" does not match.
        return courseInfo != null &&
                !StringUtils.isEmpty(courseInfo.getOtherType())&&
                (
                        courseInfo.getOtherType().equals("6") ||
                                courseInfo.getOtherType().equals("8") ||
                                courseInfo.getOtherType().equals("10")||
                                courseInfo.getOtherType().equals("12")||
                                courseInfo.getOtherType().equals("16")||
                                courseInfo.getOtherType().equals("18")||
                                courseInfo.getOtherType().equals("20")
                );
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo courseInfo, int position) {
        RelativeLayout ll_content = (RelativeLayout) holder.getView(R.id.ll_content);
        LinearLayout progress_lin  = (LinearLayout) holder.getView(R.id.progress_lin);
        RoundImageView image_icon = (RoundImageView) holder.getView(R.id.image_icon);
        TextView title_tv = (TextView) holder.getView(R.id.title_tv);
        TextView time_tv = (TextView) holder.getView(R.id.time_tv);
        TextView teacher_tv = (TextView) holder.getView(R.id.teacher_tv);
        ImageView type_iv = (ImageView) holder.getView(R.id.type_iv);
        TextView progress_tv = (TextView) holder.getView(R.id.progress_tv);
        ProgressBar pb_progress = (ProgressBar) holder.getView(R.id.pb_progress);
        TextView look_num = (TextView) holder.getView(R.id.look_num);
        TextView grade_tv = (TextView) holder.getView(R.id.grade_tv);
        TextView studytime_tv = (TextView) holder.getView(R.id.studytime_tv);
        /**********数据赋值**********************************************/
        if (StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())) {
            progress_lin.setVisibility(View.GONE);

        } else {
            progress_lin.setVisibility(View.VISIBLE);
        }
        LinearLayout rowBG = (LinearLayout)holder.getView(R.id.rowBG);
        final Button btn_delete = (Button)holder.getView(R.id.btn_delete);
        // Only otherType "16" shows rowBG and wires delete to this row's course. Other codes hide it
        // and drop the listener, so a recycled row keeps no earlier course's delete.
        if (!StringUtils.isEmpty(courseInfo.getOtherType()) && courseInfo.getOtherType().equals("16")) {
            rowBG.setVisibility(View.VISIBLE);
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Passing the button lets the listener tell a delete apart from a content
                        // tap, which passes null.
                        mListener.itemClick(courseInfo,btn_delete);
                    }
                }
            });
        } else {
            rowBG.setVisibility(View.GONE);
            btn_delete.setOnClickListener(null);
        }



        // A positive duration is multiplied by 60 before secToTime and takes priority; for
        // example, 5 becomes secToTime(300). Otherwise a non-empty realduration is shown as is. In
        // every other case, including a negative duration with no realduration, "00:00:00" is
        // shown.
        int duration = courseInfo.getDuration();
        String realduration = courseInfo.getRealduration();
        if (duration == 0 && StringUtils.isEmpty(realduration)) {
            time_tv.setText("00:00:00");
        } else if (duration > 0) {
            time_tv.setText(TimeUtil.secToTime(duration * 60));
        } else if (!StringUtils.isEmpty(realduration)) {
            time_tv.setText(realduration);
        }else {
            time_tv.setText("00:00:00");
        }


        /******************视频，音频图标************************************************************************************/
        String teachervideo = courseInfo.getTeachervideo();
        String audio_url = courseInfo.getAudio_url();
        // Both sources give list_li_pl, video only gives list_play and audio only gives list_lis.
        // With neither, the icon is cleared.
        if (!StringUtils.isEmpty(teachervideo)&&!StringUtils.isEmpty(audio_url)){//既有音频又有视频
            type_iv.setImageResource(R.mipmap.list_li_pl);
        }else if (!StringUtils.isEmpty(teachervideo)){//有视频
            type_iv.setImageResource(R.mipmap.list_play);
        }else if (!StringUtils.isEmpty(audio_url)){
            type_iv.setImageResource(R.mipmap.list_lis);
        }else {
            type_iv.setImageDrawable(null);
        }
        // The image URL is the base image URL plus getImagephoto, not the server image name used
        // in ZTAdapter; if loading fails, img_default is shown.
        String baseImgUrl = MyApplication.getBaseImgUrl();
        String imageUrl = baseImgUrl + courseInfo.getImagephoto();
        Glide.with(mContext).load(imageUrl).error(R.mipmap.img_default).into(image_icon);
        // The title falls back from name to coursewarename, then to an empty string, so a recycled
        // row is always overwritten.
        String name = "";
        if (!StringUtils.isEmpty(courseInfo.getName())) {
            name = courseInfo.getName();
        } else {
            name = "";
        }

        if (StringUtils.isEmpty(name)) {
            if (!StringUtils.isEmpty(courseInfo.getCoursewarename())) {
                name = courseInfo.getCoursewarename();
            } else {
                name = "";
            }
        }
        if (!StringUtils.isEmpty(name)) {
            title_tv.setText(name);
        } else {
            title_tv.setText("");
        }
        // Built as "主讲人：" followed by the speaker's name and the description in parentheses.
        teacher_tv.setText("主讲人：" + courseInfo.getTeachersname() + "(" + courseInfo.getDescription() + ")");

        String playpercentage = courseInfo.getPlaypercentage();
        if (!StringUtils.isEmpty(playpercentage)) {
            // A value like "75%" or "75.5%" has its last character cut and the rest parsed, giving
            // 75. The label shows the raw string; an empty value shows an empty bar at 0%.
            pb_progress.setProgress((int) Double.parseDouble(playpercentage.substring(0, playpercentage.length() - 1)));//数字 1-100
            progress_tv.setText(courseInfo.getPlaypercentage());
            // The check reads the parsed value back from the bar; for example, "100%" gives 100
            // and turns the row green.
            if (pb_progress.getProgress()==100){
                progress_tv.setTextColor(Color.parseColor("#67AC68"));//100% 绿色
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style_100));

            }else {
                pb_progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style));//默认的
                progress_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            }
        } else {
            // The drawable and text colour are reset as well, so a recycled row never keeps the
            // green style.
            pb_progress.setProgress(0);
            progress_tv.setText("0%");
            pb_progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style));
            progress_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
        }


        String clickrate = courseInfo.getClickrate();
        String grade = courseInfo.getGrade();
        String studytime = courseInfo.getStudytime();

        // Click rate and grade are shown as their raw strings, or "0" when empty.
        if (!StringUtils.isEmpty(clickrate)) {
            look_num.setText(clickrate);
        } else {
            look_num.setText("0");
        }
        if (!StringUtils.isEmpty(grade)) {
            grade_tv.setText(grade);
        } else {
            grade_tv.setText("0");
        }
        if (!StringUtils.isEmpty(studytime)) {
            // Study time is parsed as a double and passed to DoubleUtil.getDouble with 1 as the
            // second argument. Its result is shown as text.
            studytime_tv.setText(DoubleUtil.getDouble(Double.parseDouble(studytime), 1)+"");
        } else {
            studytime_tv.setText("0");
        }
        /****************itemView设置点击监听****************************************************************************************************/

        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes null as the view; only the delete button sends itself, which is how the
                // listener tells the two taps apart.
                if (mListener != null) {
                    mListener.itemClick(courseInfo,null);
                }
            }
        });


    }

    @Override
    public int getItemViewLayoutId() {
        // This is a different layout from ZTAdapter's delegate_type_one. It carries the rowBG
        // strip and the btn_delete button used for type 16.
        return R.layout.delegate_type_two_for_delete;
    }
}
