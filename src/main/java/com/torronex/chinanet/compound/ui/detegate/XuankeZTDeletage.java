/*
 * Binds a course-progress row for items whose otherType is "2", "4", "13", "14" or "15": icon,
 * title, completion percentage with a bar, four study-time counters and an extra label for type
 * "13". convert takes a progress string from several CourseInfo fields in turn, scales it to a
 * whole percent, and styles the bar by whether it reached 100. Every view is set on each bind, so
 * a holder reused from another item shows nothing stale. A click anywhere on the row passes the
 * item to the BiItemClickListener.
 */
package com.torronex.chinanet.compound.ui.detegate;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.view.RoundImageView;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.course.CourseInfo;

import java.math.BigDecimal;

/**
 * 选课及主体 模板
 */
public class XuankeZTDeletage implements ItemViewDelegate<CourseInfo> {
    private Context mContext;
    private BiItemClickListener mListener;

    public XuankeZTDeletage(Context mContext, BiItemClickListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    @Override
    public boolean isForViewType(CourseInfo courseInfo, int position) {
        // Matching is exact string equality on otherType. Null items and a null or empty type
        // never match, which is what lets convert call getOtherType().equals without a null check.
        if (courseInfo != null && !StringUtils.isEmpty(courseInfo.getOtherType()) && (courseInfo.getOtherType().equals("2") || courseInfo.getOtherType().equals("4")
                || courseInfo.getOtherType().equals("13") || courseInfo.getOtherType().equals("14")
                || courseInfo.getOtherType().equals("15"))) {
            return true;
        }
        return false;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo courseInfo, int position) {
        RoundImageView image = holder.getView(R.id.image_icon);
        TextView titleTv = holder.getView(R.id.title_tv);
        ProgressBar pbProgress = holder.getView(R.id.pb_progress);
        TextView progressTv = holder.getView(R.id.progress_tv);
        TextView bixiuOk = holder.getView(R.id.bixiu_ok);
        TextView bixiuAll = holder.getView(R.id.bixiu_all);
        TextView xuanxiuOk = holder.getView(R.id.xuanxiu_ok);
        TextView xuanxiuAll = holder.getView(R.id.xuanxiu_all);
        TextView yijieye = holder.getView(R.id.tv_yijieye);
        int flag = 0;
        int graduateStatus = courseInfo.getGraduatestatus();

        // tv_yijieye is shown only for type "13" with graduatestatus 1. Every other row hides it, so
        // a reused holder never keeps it from an earlier item.
        if (courseInfo.getOtherType().equals("13")) {
            if (graduateStatus == 1) {
                yijieye.setVisibility(View.VISIBLE);
            } else {
                yijieye.setVisibility(View.GONE);
            }
        } else {
            yijieye.setVisibility(View.GONE);
        }

        String title = courseInfo.getName();
        String img = courseInfo.getImage_servername();
        String baseImgUrl = MyApplication.getBaseImgUrl();
        // The image URL is the application-wide base URL joined directly to the stored name; if
        // loading fails, the default image is shown.
        Glide.with(mContext).load(baseImgUrl + img).error(R.mipmap.img_default).into(image);
        String finishProgress = courseInfo.getFinishprogress();
        // A finishprogress above 1 is not treated as a fraction and is replaced by
        // getSchedulecomp() as text, which then goes through the same scaling below. A string that
        // is not a number makes parseDouble throw here.
        if (!StringUtils.isEmpty(finishProgress) && Double.parseDouble(finishProgress) > 1) {
            finishProgress = "" + courseInfo.getSchedulecomp();
        }

        // When finishprogress is empty, the fallback order is progress, then playpercentage. If
        // all three are empty, flag stays 0 and the row shows 0%.
        if (StringUtils.isEmpty(finishProgress)) {
            finishProgress = courseInfo.getProgress();
            if (StringUtils.isEmpty(finishProgress)) {
                finishProgress = courseInfo.getPlaypercentage();
            }
        }
        if (!StringUtils.isEmpty(finishProgress)) {
            // The value is floored, so "0.456" gives 45.6, shown as 45%, and "0.999" gives 99.
            // Only a full 1.0 reaches 100. The product is taken in decimal, so "0.29" gives 29.
            flag = (int) Math.floor(BigDecimal.valueOf(Double.parseDouble(finishProgress)).movePointRight(2).doubleValue());
        }

        pbProgress.setProgress(flag);
        progressTv.setText(flag + "%");

        // This reads the bar's stored value rather than flag, so the style follows what
        // setProgress actually kept. Both branches set the drawable and the text color, so a
        // reused holder never keeps the 100% style.
        if (pbProgress.getProgress() == 100) {
            progressTv.setTextColor(Color.parseColor("#67AC68"));
            pbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style_100));
        } else {
            pbProgress.setProgressDrawable(ContextCompat.getDrawable(mContext, R.drawable.progressbar_style));
            progressTv.setTextColor(mContext.getResources().getColor(R.color.orange));
        }

        if (!StringUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setText("");
        }

        // Each of the four counters is written as the text of its getter's value on every bind,
        // replacing the number from any earlier item.
        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getRequiredfinishedstudytime()))) {
            bixiuOk.setText("" + courseInfo.getRequiredfinishedstudytime());
        } else {
            bixiuOk.setText("0");
        }

        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getRequiredstudytime()))) {
            bixiuAll.setText("" + courseInfo.getRequiredstudytime());
        } else {
            bixiuAll.setText("0");
        }

        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getElectivefinishedstudytime()))) {
            xuanxiuOk.setText("" + courseInfo.getElectivefinishedstudytime());
        } else {
            xuanxiuOk.setText("0");
        }

        if (!StringUtils.isEmpty(String.valueOf(courseInfo.getElectivestudytime()))) {
            xuanxiuAll.setText("" + courseInfo.getElectivestudytime());
        } else {
            xuanxiuAll.setText("0");
        }

        // The listener is attached to the whole row and replaced on each bind, capturing this
        // item; the view argument passed on is null.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.itemClick(courseInfo, null);
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_one;
    }
}
