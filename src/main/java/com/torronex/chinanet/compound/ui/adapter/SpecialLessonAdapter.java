/*
 * Binds a list of CourseInfo lessons to item_special_lesson rows showing name, lecturer, duration
 * and progress text. The list is held by reference, not copied, so its owner changes it and
 * notifies the adapter itself. Taps go to the listener set by setListener, which receives the
 * row's adapter position and looks the lesson up in its own list.
 */
package com.torronex.chinanet.compound.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.TimeUtil;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

/**
 * The lessons of a topic: name, lecturer, duration and progress. A tap reports the row's index in
 * the list.
 */
public class SpecialLessonAdapter extends RecyclerView.Adapter<SpecialLessonAdapter.Holder> {

    public interface OnLessonClickListener {
        void onClick(int position);
    }

    private List<CourseInfo> data;
    /**
     * The listener may stay null, in which case taps are ignored.
     */
    private OnLessonClickListener listener;

    public SpecialLessonAdapter(List<CourseInfo> data) {
        this.data = data;
    }

    public void setListener(OnLessonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_lesson, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        CourseInfo info = data.get(position);
        // The name falls back to coursewarename when it is empty.
        holder.tvName.setText(StringUtils.isEmpty(info.getName()) ? info.getCoursewarename() : info.getName());
        // An empty lecturer name shows just the "主讲人：" prefix.
        holder.tvTeacher.setText("主讲人：" + (StringUtils.isEmpty(info.getTeachersname()) ? "" : info.getTeachersname()));
        // The duration is multiplied by 60 before formatting, so a duration of 45 reaches
        // secToTime as 2700.
        holder.tvTime.setText(TimeUtil.secToTime(info.getDuration() * 60));
        // Empty progress shows "0%"; otherwise the string is shown exactly as it arrives.
        holder.tvProgress.setText(StringUtils.isEmpty(info.getPlaypercentage()) ? "0%" : info.getPlaypercentage());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The position is read at tap time rather than captured at bind time, so it
                    // stays right after rows move. RecyclerView gives -1 (NO_POSITION) while the
                    // row is being removed, and that value reaches the listener unchanged.
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * The four text views are looked up once, when the holder is created, so binding only sets
     * text.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName, tvTeacher, tvTime, tvProgress;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTeacher = (TextView) itemView.findViewById(R.id.tv_teacher);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvProgress = (TextView) itemView.findViewById(R.id.tv_progress);
        }
    }
}
