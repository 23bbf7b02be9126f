/*
 * Connects the special-topic detail screen's layout views to the activity's fields and routes taps
 * on the sign-up button to the activity's onViewClicked. bind looks up each id as a required view
 * in the source, casts it to the field's declared type and stores it on the target. unbind only
 * nulls the five references; it does not detach the click listener.
 */
package com.torronex.chinanet.compound.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.view.CustomTab;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

public class AtySpecialDetails$$ViewBinder<T extends com.torronex.chinanet.compound.ui.activity.AtySpecialDetails> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = (NavigationTopBarNormal) finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = (View) finder.findRequiredView(source, R.id.vp_content, "field 'vpContent'");
    target.vpContent = (ViewPager) finder.castView(view, R.id.vp_content, "field 'vpContent'");
    // The description names both the field and the click method, so a failed lookup reports both
    // uses of this one view.
    view = (View) finder.findRequiredView(source, R.id.btn_sign, "field 'btnSign' and method 'onViewClicked'");
    target.btnSign = (Button) finder.castView(view, R.id.btn_sign, "field 'btnSign'");
    // The debouncing listener drops a quick repeat tap, so a burst of taps on the sign button
    // leads to one onViewClicked call and one sign request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'");
    target.ivIcon = (ImageView) finder.castView(view, R.id.iv_icon, "field 'ivIcon'");
    view = (View) finder.findRequiredView(source, R.id.view_tab, "field 'viewTab'");
    target.viewTab = (CustomTab) finder.castView(view, R.id.view_tab, "field 'viewTab'");
  }

  @Override
  public void unbind(T target) {
    target.viewBar = null;
    target.vpContent = null;
    target.btnSign = null;
    target.ivIcon = null;
    target.viewTab = null;
  }
}
