/*
 * Connects the login layout to AtyLogin. bind finds seven views by id from source, casts each to
 * its field type and stores it, and only the login button gets a click listener. unbind nulls the
 * same seven fields. Each lookup fails, naming the quoted field in its message, if the id is
 * missing from the layout.
 */
package com.torronex.chinanet.compound.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

public class AtyLogin$$ViewBinder<T extends AtyLogin> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.iv_icon_big, "field 'ivIconBig'");
    target.ivIconBig = finder.castView(view, R.id.iv_icon_big, "field 'ivIconBig'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.et_pass, "field 'etPass'");
    target.etPass = finder.castView(view, R.id.et_pass, "field 'etPass'");
    view = finder.findRequiredView(source, R.id.ll_pass, "field 'llPass'");
    target.llPass = finder.castView(view, R.id.ll_pass, "field 'llPass'");
    view = finder.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = finder.castView(view, R.id.btn_login, "field 'btnLogin'");
    // The debouncing listener drops rapid repeat taps. It calls the no-argument onViewClicked
    // because the login button is the only clickable view bound here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields once the screen is done lets go of the view references held by the
    // activity.
    target.viewBar = null;
    target.ivIconBig = null;
    target.etAccount = null;
    target.llAccount = null;
    target.etPass = null;
    target.llPass = null;
    target.btnLogin = null;
  }
}
