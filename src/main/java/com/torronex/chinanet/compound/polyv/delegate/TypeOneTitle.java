/*
 * Binds CourseInfo items whose fileType is "0" to the deletage_one_title layout and shows only the
 * item's name in its title TextView. TypeOneDeletage claims fileType "1", so items of both kinds
 * can share one multi-type adapter.
 */
package com.torronex.chinanet.compound.polyv.delegate;

import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.course.CourseInfo;

public class TypeOneTitle implements ItemViewDelegate<CourseInfo> {
    @Override
    public boolean isForViewType(CourseInfo item, int position) {
        return !StringUtils.isEmpty(item.getFileType())&&item.getFileType().equals("0");
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.deletage_one_title;
    }

    @Override
    public void convert(ViewHolder holder, CourseInfo item, int position) {
        TextView titleView = holder.getView(R.id.title);
        // Nothing else is bound, so progress and image fields of these items are ignored.
        titleView.setText(item.getName());
    }
}
