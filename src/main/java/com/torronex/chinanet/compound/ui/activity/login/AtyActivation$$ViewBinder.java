/*
 * Connects the activation layout to AtyActivation. bind looks up eight views by id from source,
 * casts each to its field's type and stores it in target, and gives three of those views a click
 * listener. unbind clears the same eight fields. The three clickable views (tv_time,
 * btn_activation, iv_code) all forward to the single onViewClicked(View), which tells them apart
 * by view id.
 */
package com.torronex.chinanet.compound.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

public class AtyActivation$$ViewBinder<T extends AtyActivation> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and the quoted field name
    // goes into the error message, so every view listed here must exist in activity_activation.
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.et_name, "field 'etName'");
    target.etName = finder.castView(view, R.id.et_name, "field 'etName'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    // The debouncing listener drops rapid repeat taps, so a quick double tap on tvTime produces
    // one verification-code request rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verification, "field 'etVerification'");
    target.etVerification = finder.castView(view, R.id.et_verification, "field 'etVerification'");
    view = finder.findRequiredView(source, R.id.btn_activation, "field 'btnActivation' and method 'onViewClicked'");
    target.btnActivation = finder.castView(view, R.id.btn_activation, "field 'btnActivation'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.iv_code, "field 'ivCode' and method 'onViewClicked'");
    target.ivCode = finder.castView(view, R.id.iv_code, "field 'ivCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets go of the view references, and AtyActivation's countdown tick checks
    // tvTime for null, so a tick still pending after this does nothing.
    target.viewBar = null;
    target.etName = null;
    target.etPhone = null;
    target.tvTime = null;
    target.etVerification = null;
    target.btnActivation = null;
    target.etCode = null;
    target.ivCode = null;
  }
}
