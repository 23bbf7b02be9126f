/*
 * Serves as a list delegate for Experience items. isForViewType accepts every item, and convert
 * writes the raw title with no fallback text.
 */
package com.torronex.chinanet.compound.ui.detegate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.special.Experience;

/**
 * Uses the same item_watch_feeling layout as FeelingDelegate. Here only the title is shown, and
 * rl_bottom is hidden.
 */
public class ExperienceDelegate implements ItemViewDelegate<Experience> {
    @Override
    public void convert(ViewHolder holder, Experience experience, int position) {
        TextView tvTitle = holder.getView(R.id.tv_title);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        TextView tvDate = holder.getView(R.id.tv_date);
        RelativeLayout rlBottom = holder.getView(R.id.rl_bottom);

        tvTitle.setText(experience.getTitle());
        // The row is hidden on every bind, not left to the layout, so it stays hidden whatever
        // state the reused view held.
        rlBottom.setVisibility(View.GONE);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_watch_feeling;
    }

    @Override
    public boolean isForViewType(Experience experience, int position) {
        return true;
    }
}
