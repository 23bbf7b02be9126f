/*
 * Binds one course row in a multi-type list for courses whose file type is "2". The adapter calls
 * isForViewType to choose this delegate and inflates the layout it names. It then calls convert
 * for each bound position. convert fills the cover image, title, speaker line and watch progress,
 * and switches the progress colours when progress reaches 100. It also sets a click on the whole
 * row that passes the course to the listener given in the constructor.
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

public class TypeTwoDeletage  implements ItemViewDelegate<CourseInfo> {

    private Context mContext;


    private BiItemClickListener mListener;
    public TypeTwoDeletage(Context context,BiItemClickListener Listener) {
        mContext= context;

        mListener=Listener;
    }
    @Override
    public int getItemViewLayoutId() {
        return R.layout.delegate_type_two;
    }


    @Override
    public boolean isForViewType(CourseInfo item, int position) {

        // The empty check runs first so a null file type never reaches equals. Any value other
        // than exactly "2" leaves the item to another delegate.
        return !StringUtils.isEmpty(item.getFileType()) && item.getFileType().equals("2");
    }

    @Override
    public void convert(ViewHolder holder,final CourseInfo lessonData, int position) {
        RoundImageView imageIcon = holder.getView(R.id.image_icon);
        TextView titleTv = holder.getView(R.id.title_tv);
        TextView teacherTv = holder.getView(R.id.teacher_tv);
        TextView look_num_tv = holder.getView(R.id.look_num);
        TextView progressTv = holder.getView(R.id.progress_tv);
        ProgressBar pbProgress = holder.getView(R.id.pb_progress);

        // The stored image path is appended to the app's base image URL. Glide shows
        // R.drawable.icon when loading fails.
        String imageUrl = MyApplication.getBaseImgUrl()+lessonData.getImagephoto();
        Glide.with(this.mContext).load(imageUrl).error(R.drawable.icon).into(imageIcon);
        titleTv.setText(lessonData.getName());
        teacherTv.setText("主讲人："+lessonData.getTeachersname()+"("+lessonData.getDescription()+")");

        String playpercentage = lessonData.getPlaypercentage();
        // Expects a percent string such as "45%" or "45.5%": dropping the last character gives
        // "45" or "45.5", so progress is 45. A missing or empty value gives 0.
        pbProgress.setProgress(StringUtils.isEmpty(playpercentage) ? 0 : (int) Double.parseDouble(playpercentage.substring(0,playpercentage.length()-1)));
        progressTv.setText(lessonData.getPlaypercentage());

        // This reads back the value just set, so a percentage string that parses to 100, such as
        // "100%", selects the finished colour and drawable.
        if(pbProgress.getProgress()==100){
            progressTv.setTextColor(Color.parseColor("#67AC68"));
            // Context.getDrawable(int) exists only from API 21. On older devices the bar keeps
            // whatever drawable the row already had.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                pbProgress.setProgressDrawable(this.mContext.getDrawable(R.drawable.progressbar_style_100));
            }

        } else {
            // A recycled row may come from a finished course, so the default style is set again.
            progressTv.setTextColor(this.mContext.getResources().getColor(R.color.orange));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                pbProgress.setProgressDrawable(this.mContext.getDrawable(R.drawable.progressbar_style));
            }
        }

        // Each bind replaces the listener the recycled row had for its previous item, so a click
        // reports the course bound at that moment. The second argument is always null here.
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.itemClick(lessonData,null);
            }
        });


    }
}
