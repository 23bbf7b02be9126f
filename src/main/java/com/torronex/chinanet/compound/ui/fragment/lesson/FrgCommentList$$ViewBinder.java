/*
 * Binds the comment-list fragment's views from its layout by id: the RecyclerView, the refresh
 * layout and the comment bar go into its fields, and clicks on the comment bar go to
 * onViewClicked. unbind sets those three fields back to null.
 */
package com.torronex.chinanet.compound.ui.fragment.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;

public class FrgCommentList$$ViewBinder<T extends FrgCommentList>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rvContent = finder.castView(
                (RecyclerView) finder.findRequiredView(source, R.id.rv_content,
                        "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.viewRefresh = finder.castView(
                (BGARefreshLayout) finder.findRequiredView(source, R.id.view_refresh,
                        "field 'viewRefresh'"), R.id.view_refresh, "field 'viewRefresh'");
        View view;
        // One lookup serves both the field and the click listener, so its error text names both.
        view = finder.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'onViewClicked'");
        target.llComment = finder.castView(view, R.id.ll_comment, "field 'llComment'");
        // DebouncingOnClickListener drops rapid repeat taps, so a double tap calls onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.rvContent = null;
        target.viewRefresh = null;
        target.llComment = null;
    }
}
