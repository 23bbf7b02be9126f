/*
 * Binds the web screen's title bar to the activity's viewBar field and clears that reference on
 * unbind.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

public class AtyX5WebView$$ViewBinder<T extends com.torronex.chinanet.compound.ui.activity.AtyX5WebView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = (NavigationTopBarNormal) finder.castView(view, R.id.view_bar, "field 'viewBar'");
  }

  @Override
  public void unbind(T target) {
    target.viewBar = null;
  }
}
