/*
 * Binds CourseInfo rows whose fileType is "1" (TypeOneTitle takes "0"). Each row shows the name,
 * an image, a whole-number percentage derived from a fraction, and four study-time figures. A tap
 * on the whole row calls the listener with a null view.
 */
package com.torronex.chinanet.compound.polyv.delegate;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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

public class TypeOneDeletage implements ItemViewDelegate<CourseInfo> {
    private Context mContext;
    private BiItemClickListener mListener;
    public TypeOneDeletage(Context context, BiItemClickListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        return !StringUtils.isEmpty(item.getFileType())&&item.getFileType().equals("1");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_one;
    }

    @Override
    public void convert(ViewHolder holder, final CourseInfo item, int position) {
        RoundImageView image_icon =  holder.getView(R.id.image_icon);
        TextView title_tv = holder.getView(R.id.title_tv);
        TextView progress_tv =  holder.getView(R.id.progress_tv);
        TextView bixiu_ok =  holder.getView(R.id.bixiu_ok);
        TextView bixiu_all =  holder.getView(R.id.bixiu_all);
        TextView xuanxiu_ok =  holder.getView(R.id.xuanxiu_ok);
        TextView xuanxiu_all =  holder.getView(R.id.xuanxiu_all);
        ProgressBar pb_progress =  holder.getView(R.id.pb_progress);
        title_tv.setText(item.getName());
        // This uses image_servername, not imagephoto as the play-list delegate does, and falls
        // back to the icon drawable.
        String imgUrl = MyApplication.getBaseImgUrl() + item.getImage_servername();
        Glide.with(mContext).load(imgUrl).error(R.drawable.icon).into(image_icon);
        int progress = 0;
        // When finishprogress is non-empty, progress stays 0. Otherwise the fraction comes from
        // progress, or from playpercentage when progress is empty. For example, "0.29" becomes 29
        // and "0.875" becomes 87.5, floored to 87.
        if (StringUtils.isEmpty(item.getFinishprogress())){
            String percent = item.getProgress();
            if (StringUtils.isEmpty(percent)){
                percent = item.getPlaypercentage();
            }
            if (!StringUtils.isEmpty(percent)){
                double percent2 = Double.parseDouble(percent);
                // Moved by two decimal places exactly, as 0.29 * 100 is 28.999999999999996.
                percent2 = BigDecimal.valueOf(percent2).movePointRight(2).doubleValue();
                progress = (int) Math.floor(percent2);
            }
        }
        pb_progress.setProgress(progress);
        progress_tv.setText(progress + "%");
        // Green styling is applied only at exactly 100, the default style otherwise (a recycled
        // row may come from a finished course). The drawable switch needs API 21 for
        // Context.getDrawable.
        if (pb_progress.getProgress() == 100) {
            progress_tv.setTextColor(Color.parseColor("#67AC68"));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){ // for android 5.0以上
                pb_progress.setProgressDrawable(mContext.getDrawable(R.drawable.progressbar_style_100));
            }
        } else {
            progress_tv.setTextColor(mContext.getResources().getColor(R.color.orange));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                pb_progress.setProgressDrawable(mContext.getDrawable(R.drawable.progressbar_style));
            }
        }
        // The four figures below are shown through string concatenation, with "0" in the else
        // branches.
        if (!StringUtils.isEmpty(String.valueOf(item.getRequiredfinishedstudytime()))) {
            bixiu_ok.setText(item.getRequiredfinishedstudytime()+"");
        } else {
            bixiu_ok.setText("0");
        }
        if (!StringUtils.isEmpty(String.valueOf(item.getRequiredstudytime()))) {
            bixiu_all.setText(item.getRequiredstudytime()+"");
        } else {
            bixiu_all.setText("0");
        }
        if (!StringUtils.isEmpty(String.valueOf(item.getElectivefinishedstudytime()))) {
            xuanxiu_ok.setText(item.getElectivefinishedstudytime()+"");
        } else {
            xuanxiu_ok.setText("0");
        }
        if (!StringUtils.isEmpty(String.valueOf(item.getElectivestudytime()))) {
            xuanxiu_all.setText(item.getElectivestudytime()+"");
        } else {
            xuanxiu_all.setText("0");
        }
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check is made, so the listener passed to the constructor must not be
                // null.
                mListener.itemClick(item,null);
            }
        });
    }
}
