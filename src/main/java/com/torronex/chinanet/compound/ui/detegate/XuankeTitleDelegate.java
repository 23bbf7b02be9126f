/*
 * Renders a list row that holds only a course name. The multi-type adapter uses it for items whose
 * otherType is "1", "3", "5", "7" or "9". isForViewType decides the match, convert fills the title
 * and sends clicks on the row content to the shared BiItemClickListener, and getItemViewLayoutId
 * names the layout to inflate.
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

/*** 视频课程标题 模板
 */
public class XuankeTitleDelegate implements ItemViewDelegate<CourseInfo> {
    private BiItemClickListener itemClickListener;

    public XuankeTitleDelegate(BiItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public boolean isForViewType(CourseInfo courseInfo, int position) {
        // Null items and a null or empty otherType never match. The comparison is exact string
        // equality, so values such as " 1" or "01" fail.
        if (courseInfo != null && !StringUtils.isEmpty(courseInfo.getOtherType()) && (courseInfo.getOtherType().equals("1") || courseInfo.getOtherType().equals("3") ||
                courseInfo.getOtherType().equals("5") || courseInfo.getOtherType().equals("7") || courseInfo.getOtherType().equals("9"))) {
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
                // The listener is checked at click time, so a null listener makes the click do
                // nothing; the view argument passed on is null.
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
