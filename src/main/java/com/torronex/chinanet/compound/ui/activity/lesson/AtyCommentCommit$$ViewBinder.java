/*
 * Binds AtyCommentCommit's viewBar and etContent fields to the views with ids view_bar and
 * et_content. Each view is looked up as required, so a missing id fails at bind time with the
 * quoted field name. unbind clears both fields.
 */
package com.torronex.chinanet.compound.ui.activity.lesson;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;

public class AtyCommentCommit$$ViewBinder<T extends AtyCommentCommit> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_bar, "field 'viewBar'");
    target.viewBar = (NavigationTopBarNormal) finder.castView(view, R.id.view_bar, "field 'viewBar'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
    target.etContent = (EditText) finder.castView(view, R.id.et_content, "field 'etContent'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override
  public void unbind(T target) {
    target.viewBar = null;
    target.etContent = null;
  }
}
