/*
 * Binds the three views FrgExperience needs by looking each id up in the given source and casting
 * it to the field's type: the list, the refresh layout and the hint text. A missing id makes the
 * lookup fail with a message naming the field. unbind nulls the same three fields so the fragment
 * keeps no views once its layout is gone.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;

public class FrgExperience$$ViewBinder<T extends FrgExperience> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_content, "field 'rvContent'");
    target.rvContent = finder.castView(view, R.id.rv_content, "field 'rvContent'");
    view = finder.findRequiredView(source, R.id.view_refresh, "field 'viewRefresh'");
    target.viewRefresh = finder.castView(view, R.id.view_refresh, "field 'viewRefresh'");
    view = finder.findRequiredView(source, R.id.tv_hint, "field 'tvHint'");
    target.tvHint = finder.castView(view, R.id.tv_hint, "field 'tvHint'");
  }

  @Override
  public void unbind(T target) {
    target.rvContent = null;
    target.viewRefresh = null;
    target.tvHint = null;
  }
}
