/*
 * Connects the progress fragment's layout to its view fields and its click handler. bind looks up
 * each required view in source by resource id, casts it to the matching field's type and stores it
 * in target. The two buttons also get a click listener that forwards to target.onViewClicked.
 * unbind clears the same sixteen fields so the fragment stops holding views once its view is
 * destroyed. ButterKnife.bind and ButterKnife.unbind in the fragment invoke these two methods.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torronex.chinanet.compound.R;

public class FrgSpecialProgress$$ViewBinder<T extends com.torronex.chinanet.compound.ui.fragment.special.FrgSpecialProgress> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. If an id is missing from the layout or the view has another type,
   * the finder throws with the quoted description naming the field, and binding stops partway.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup, so it still points at the button when the listener is
    // attached right after the cast.
    View view;
    view = finder.findRequiredView(source, R.id.ll_request, "field 'llRequest'");
    target.llRequest = finder.castView(view, R.id.ll_request, "field 'llRequest'");
    view = finder.findRequiredView(source, R.id.tv_request_progress, "field 'tvRequestProgress'");
    target.tvRequestProgress = finder.castView(view, R.id.tv_request_progress, "field 'tvRequestProgress'");
    view = finder.findRequiredView(source, R.id.pb_request_progress, "field 'pbRequestProgress'");
    target.pbRequestProgress = finder.castView(view, R.id.pb_request_progress, "field 'pbRequestProgress'");
    view = finder.findRequiredView(source, R.id.ll_request_progress, "field 'llRequestProgress'");
    target.llRequestProgress = finder.castView(view, R.id.ll_request_progress, "field 'llRequestProgress'");
    view = finder.findRequiredView(source, R.id.tv_choice_progress, "field 'tvChoiceProgress'");
    target.tvChoiceProgress = finder.castView(view, R.id.tv_choice_progress, "field 'tvChoiceProgress'");
    view = finder.findRequiredView(source, R.id.pb_choice_progress, "field 'pbChoiceProgress'");
    target.pbChoiceProgress = finder.castView(view, R.id.pb_choice_progress, "field 'pbChoiceProgress'");
    view = finder.findRequiredView(source, R.id.ll_choice_progress, "field 'llChoiceProgress'");
    target.llChoiceProgress = finder.castView(view, R.id.ll_choice_progress, "field 'llChoiceProgress'");
    view = finder.findRequiredView(source, R.id.tv_current_point, "field 'tvCurrentPoint'");
    target.tvCurrentPoint = finder.castView(view, R.id.tv_current_point, "field 'tvCurrentPoint'");
    // The description names both the field and the method because this view feeds both, so a
    // failed lookup reports both.
    view = finder.findRequiredView(source, R.id.btn_test, "field 'btnTest' and method 'onViewClicked'");
    target.btnTest = finder.castView(view, R.id.btn_test, "field 'btnTest'");
    // The debouncing listener drops rapid repeat taps, so a double tap opens the next screen only
    // once. doClick passes the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_request_request, "field 'tvRequestRequest'");
    target.tvRequestRequest = finder.castView(view, R.id.tv_request_request, "field 'tvRequestRequest'");
    view = finder.findRequiredView(source, R.id.tv_choice_request, "field 'tvChoiceRequest'");
    target.tvChoiceRequest = finder.castView(view, R.id.tv_choice_request, "field 'tvChoiceRequest'");
    view = finder.findRequiredView(source, R.id.ll_point, "field 'llPoint'");
    target.llPoint = finder.castView(view, R.id.ll_point, "field 'llPoint'");
    view = finder.findRequiredView(source, R.id.tv_height_point, "field 'tvHeightPoint'");
    target.tvHeightPoint = finder.castView(view, R.id.tv_height_point, "field 'tvHeightPoint'");
    view = finder.findRequiredView(source, R.id.ll_progress, "field 'llProgress'");
    target.llProgress = finder.castView(view, R.id.ll_progress, "field 'llProgress'");
    // This follows the same pattern as the test button: both buttons share one handler in the
    // fragment, which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.btn_question, "field 'btnQuestion' and method 'onViewClicked'");
    target.btnQuestion = finder.castView(view, R.id.btn_question, "field 'btnQuestion'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_question, "field 'llQuestion'");
    target.llQuestion = finder.castView(view, R.id.ll_question, "field 'llQuestion'");
  }

  /**
   * Every field bound above is nulled here. A field added to bind needs a matching line here, or
   * the fragment keeps a reference to a destroyed view.
   */
  @Override
  public void unbind(T target) {
    target.llRequest = null;
    target.tvRequestProgress = null;
    target.pbRequestProgress = null;
    target.llRequestProgress = null;
    target.tvChoiceProgress = null;
    target.pbChoiceProgress = null;
    target.llChoiceProgress = null;
    target.tvCurrentPoint = null;
    target.btnTest = null;
    target.tvRequestRequest = null;
    target.tvChoiceRequest = null;
    target.llPoint = null;
    target.tvHeightPoint = null;
    target.llProgress = null;
    target.btnQuestion = null;
    target.llQuestion = null;
  }
}
