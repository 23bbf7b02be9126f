/*
 * Binds FrgSpecialLesson's list and refresh layout by id, failing with the field name if either is
 * missing from the layout. unbind clears both fields so the fragment holds no views after its
 * layout is destroyed.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;

public class FrgSpecialLesson$$ViewBinder<T extends FrgSpecialLesson> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
  }

  @Override
  public void unbind(T target) {
    target.rvContent = null;
    target.viewRefresh = null;
  }
}
