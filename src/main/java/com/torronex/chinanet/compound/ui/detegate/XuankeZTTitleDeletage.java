/*
 * Renders a course-name row for items whose otherType is exactly "1" or "3", using the same layout
 * as the wider title template. isForViewType picks the items, and convert sets the name and hands
 * the item to the BiItemClickListener when the row content is clicked.
 */
package com.torronex.chinanet.compound.ui.detegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.course.CourseInfo;

/**
 * 视频课程标题 模板
 */
public class XuankeZTTitleDeletage implements ItemViewDelegate<CourseInfo> {
    private BiItemClickListener itemClickListener;

    public XuankeZTTitleDeletage(BiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(CourseInfo courseInfo, int position) {
        // Null items and a null or empty otherType never match. Types such as "5", which the wider
        // title template accepts, are rejected here.
        if (courseInfo != null && !StringUtils.isEmpty(courseInfo.getOtherType()) && (courseInfo.getOtherType().equals("1") || courseInfo.getOtherType().equals("3"))) {
            return true;
        }
        return false;
    }


    @Override
    public void convert(ViewHolder holder, CourseInfo courseInfo, int position) {
        TextView title = (TextView) holder.getView(R.id.title);
        RelativeLayout rlContent = holder.getView(R.id.rl_content);
        title.setText(courseInfo.getName());
        rlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener leaves the click without effect; the view argument is passed as
                // null.
                if (itemClickListener != null) {
                    itemClickListener.itemClick(courseInfo, null);
                }
            }
        });
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.deletage_one_title;
    }
}
