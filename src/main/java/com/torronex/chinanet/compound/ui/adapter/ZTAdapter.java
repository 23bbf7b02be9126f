/*
 * Binds a list of CourseInfo rows into RecyclerView items built from the delegate_type_one layout.
 * Each row shows an image fetched by Glide, a title, a completion bar with a percent label, and
 * required and elective study-time counts. onCreateViewHolder inflates the layout, and
 * ZTViewHolder looks up the child views once. onBindViewHolder then fills those views for the item
 * at the given position, and getItemCount reads the size of the caller's list on every call. The
 * OnItemListener is read only when a row is tapped, so it can be set before or after binding.
 */
package com.torronex.chinanet.compound.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torronex.UserSession;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.OnItemListener;
import com.torronex.chinanet.compound.ui.view.RoundImageView;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.http.entity.course.CourseInfo;

import java.math.BigDecimal;
import java.util.List;

public class ZTAdapter extends RecyclerView.Adapter<ZTAdapter.ZTViewHolder> {

    /**
     * The caller's list, kept by reference: onBindViewHolder indexes it and getItemCount reports
     * its size.
     */
    private List<CourseInfo> bixue_list;
    private Context mContext;
    /**
     * Stays null until setOnItemListener is called; taps on rows are ignored while it is null.
     */
    private OnItemListener mListener;

    public ZTAdapter(Context mContext, List<CourseInfo> bixue_list) {
        this.mContext = mContext;
        this.bixue_list = bixue_list;
    }


    @Override
    public ZTViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent; the RecyclerView attaches the returned view itself.
        View view = View.inflate(mContext, R.layout.delegate_type_one, null);
        return new ZTViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ZTViewHolder holder, int position) {
        final CourseInfo courseInfo = bixue_list.get(position);
        int graduatestatus = courseInfo.getGraduatestatus();//总体课程 是否毕业
        // Only otherType "13" shows tv_yijieye, when graduatestatus is 1. Other types hide it, as a
        // recycled row may still show it from an earlier item.
        if (!StringUtils.isEmpty(courseInfo.getOtherType()) && courseInfo.getOtherType().equals("13")) {
            if (graduatestatus==1){
                holder.tv_yijieye.setVisibility(View.VISIBLE);
            }else {
                holder.tv_yijieye.setVisibility(View.GONE);
            }
        } else {
            holder.tv_yijieye.setVisibility(View.GONE);
        }
        // The progress row appears only when the session user has a non-empty student id;
        // visibility is set both ways, so a recycled row always matches the current user.
        if (StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())) {
            holder.progress_lin.setVisibility(View.GONE);
        } else {
            holder.progress_lin.setVisibility(View.VISIBLE);
        }
        String name = courseInfo.getName();
        String image_servername = courseInfo.getImage_servername();
        String baseImgUrl = MyApplication.getBaseImgUrl();
        // The image URL is the application's base image URL followed by the course's server image
        // name; if loading fails, Glide shows img_default.
        String url = baseImgUrl + image_servername;
        Glide.with(mContext).load(url).error(R.mipmap.img_default).into(holder.image_icon);
        // The source of progress is chosen in this order: finishprogress; schedulecomp when
        // finishprogress parses above 1; progress when finishprogress is empty; then
        // playpercentage. For example, "0.4" is used as is. For "1.5", schedulecomp is used
        // instead. If every field is empty, progress2 stays 0 and the row shows 0%.
        double progress2 = 0;
        String finishprogress = courseInfo.getFinishprogress();
        if (!StringUtils.isEmpty(finishprogress) && Double.parseDouble(finishprogress) > 1) {
            finishprogress = "" + courseInfo.getSchedulecomp();
        }
        if (StringUtils.isEmpty(finishprogress)) {
            finishprogress = courseInfo.getProgress();
            if (StringUtils.isEmpty(finishprogress)) {
                finishprogress = courseInfo.getPlaypercentage();
            }
        }
        if (!StringUtils.isEmpty(finishprogress)) {
            progress2 = Double.parseDouble(finishprogress);
        }
        // A fraction becomes a floored percent, e.g. 0.756 gives 75 and 0.999 gives 99. The product
        // is taken in decimal, so 0.29 gives 29 and not 28.
        int progress = (int) Math.floor(BigDecimal.valueOf(progress2).movePointRight(2).doubleValue());
        // The bar and the label get the same whole-number percent.
        holder.pb_progress.setProgress(progress);
        holder.progress_tv.setText(progress + "%");
        // The check reads the value back from the bar. The green style is used only when the
        // stored progress is exactly 100. Both branches set the drawable and the text colour, so a
        // recycled row never keeps the style of an earlier item.
        if (holder.pb_progress.getProgress() == 100) {
            holder.progress_tv.setTextColor(Color.parseColor("#67AC68"));//100% 绿色
            holder.pb_progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style_100));

        } else {
            holder.pb_progress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style));//默认的
            holder.progress_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
        }
        // An empty or missing name clears the title, so a recycled row never shows an earlier
        // course's name.
        if (!StringUtils.isEmpty(name)) {
            holder.title_tv.setText(name);
        } else {
            holder.title_tv.setText("");
        }
        // Each of the four study-time values is shown through its string form. The "0" branch is
        // taken only when that string is empty.
        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getRequiredfinishedstudytime()))) {
            holder.bixiu_ok.setText("" + courseInfo.getRequiredfinishedstudytime());
        } else {
            holder.bixiu_ok.setText("0");
        }
        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getRequiredstudytime()))) {
            holder.bixiu_all.setText("" + courseInfo.getRequiredstudytime());
        } else {
            holder.bixiu_all.setText("0");
        }
        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getElectivefinishedstudytime()))) {
            holder.xuanxiu_ok.setText("" + courseInfo.getElectivefinishedstudytime());
        } else {
            holder.xuanxiu_ok.setText("0");
        }
        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getElectivestudytime()))) {
            holder.xuanxiu_all.setText("" + courseInfo.getElectivestudytime());
        } else {
            holder.xuanxiu_all.setText("0");
        }

        /**********设置点击监听**************************/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.itemClicks(courseInfo);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bixue_list.size();
    }

    /**
     * Holds the row's child views, looked up by id once when the holder is created, so binding
     * does no further lookups.
     */
    public class ZTViewHolder extends RecyclerView.ViewHolder {

        RoundImageView image_icon;
        TextView title_tv, progress_tv, bixiu_ok, bixiu_all, xuanxiu_ok, xuanxiu_all,tv_yijieye;
        ProgressBar pb_progress;
        LinearLayout progress_lin;

        public ZTViewHolder(View view) {
            super(view);
            progress_lin = (LinearLayout) view.findViewById(R.id.progress_lin);
            image_icon = (RoundImageView) view.findViewById(R.id.image_icon);
            title_tv = (TextView) view.findViewById(R.id.title_tv);
            pb_progress = (ProgressBar) view.findViewById(R.id.pb_progress);
            progress_tv = (TextView) view.findViewById(R.id.progress_tv);
            bixiu_ok = (TextView) view.findViewById(R.id.bixiu_ok);
            bixiu_all = (TextView) view.findViewById(R.id.bixiu_all);
            xuanxiu_ok = (TextView) view.findViewById(R.id.xuanxiu_ok);
            xuanxiu_all = (TextView) view.findViewById(R.id.xuanxiu_all);
            tv_yijieye = (TextView) view.findViewById(R.id.tv_yijieye);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops click callbacks.
     */
    public void setOnItemListener(OnItemListener mListener) {
        this.mListener = mListener;
    }
}
