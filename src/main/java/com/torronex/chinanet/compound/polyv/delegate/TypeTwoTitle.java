/*
 * Supplies a fixed header row for lesson items of type "2": convert adds nothing, so the row shows
 * only what its layout defines.
 */
package com.torronex.chinanet.compound.polyv.delegate;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.model.LessonData;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;

public class TypeTwoTitle implements ItemViewDelegate<LessonData> {

    @Override
    public int getItemViewLayoutId() {
        return R.layout.deletage_two_title;
    }


    @Override
    public boolean isForViewType(LessonData item, int position) {

        // A null or empty type never matches, and only the exact string "2" does.
        return !StringUtils.isEmpty(item.getType()) && item.getType().equals("2");
    }

    @Override
    public void convert(ViewHolder holder,final LessonData lessonData, int position) {
        //不加内容


    }
}
