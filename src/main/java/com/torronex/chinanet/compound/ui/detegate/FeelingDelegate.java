/*
 * Fills the shared item_watch_feeling row for a Feeling: the title, the author after a "作者："
 * prefix, and the created time. "暂无" is passed to ContentUtils.getStringContent as the fallback
 * for author and date. The title gets an empty fallback. Unlike ExperienceDelegate, it leaves the
 * visibility of rl_bottom as the layout sets it.
 */
package com.torronex.chinanet.compound.ui.detegate;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.utils.ContentUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.special.Feeling;

public class FeelingDelegate implements ItemViewDelegate<Feeling> {
    @Override
    public void convert(ViewHolder holder, Feeling feeling, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        TextView tvDate = holder.getView(R.id.tv_date);
        RelativeLayout rlBottom = holder.getView(R.id.rl_bottom);

        tvTitle.setText(ContentUtils.getStringContent(feeling.getFltitle(), ""));
        tvAuthor.setText("作者：" + ContentUtils.getStringContent(feeling.getStudentname(), "暂无"));
        tvDate.setText(ContentUtils.getStringContent(feeling.getCreatedtime(), "暂无"));

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_watch_feeling;
    }

    @Override
    public boolean isForViewType(Feeling feeling, int position) {
        // Accepts every item, so any Feeling given to the adapter is drawn with this layout.
        return true;
    }
}
