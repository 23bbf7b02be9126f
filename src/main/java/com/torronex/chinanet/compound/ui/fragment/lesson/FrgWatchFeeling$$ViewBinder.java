/*
 * Binds the feeling-list fragment's RecyclerView and refresh layout by id into its fields, failing
 * with a field description if either view is missing.
 */
package com.torronex.chinanet.compound.ui.fragment.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;

public class FrgWatchFeeling$$ViewBinder<T extends FrgWatchFeeling>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.rvContent = finder.castView(
                (RecyclerView) finder.findRequiredView(source, R.id.rv_content,
                        "field 'rvContent'"), R.id.rv_content, "field 'rvContent'");
        target.viewRefresh = finder.castView(
                (BGARefreshLayout) finder.findRequiredView(source, R.id.view_refresh,
                        "field 'viewRefresh'"), R.id.view_refresh, "field 'viewRefresh'");
    }

    @Override
    public void unbind(T target) {
        // Clearing both fields drops the fragment's references to the destroyed view hierarchy.
        target.rvContent = null;
        target.viewRefresh = null;
    }
}
