/*
 * Binds the nine views FrgSpecialGuide uses: four pairs of a text view and the row that holds it,
 * plus the parent layout. Each id is looked up in the source, and the lookup fails with the field
 * name in its message if the id is absent, so the layout must contain all nine. unbind clears the
 * same nine fields so none of them outlive the layout.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torronex.chinanet.compound.R;

public class FrgSpecialGuide$$ViewBinder<T extends FrgSpecialGuide> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One reused local holds each found view only long enough to cast it into its field.
    View view;
    view = finder.findRequiredView(source, R.id.tv_ideology, "field 'tvIdeology'");
    target.tvIdeology = finder.castView(view, R.id.tv_ideology, "field 'tvIdeology'");
    view = finder.findRequiredView(source, R.id.ll_ideology, "field 'llIdeology'");
    target.llIdeology = finder.castView(view, R.id.ll_ideology, "field 'llIdeology'");
    view = finder.findRequiredView(source, R.id.tv_target, "field 'tvTarget'");
    target.tvTarget = finder.castView(view, R.id.tv_target, "field 'tvTarget'");
    view = finder.findRequiredView(source, R.id.ll_target, "field 'llTarget'");
    target.llTarget = finder.castView(view, R.id.ll_target, "field 'llTarget'");
    view = finder.findRequiredView(source, R.id.tv_plan, "field 'tvPlan'");
    target.tvPlan = finder.castView(view, R.id.tv_plan, "field 'tvPlan'");
    view = finder.findRequiredView(source, R.id.ll_plan, "field 'llPlan'");
    target.llPlan = finder.castView(view, R.id.ll_plan, "field 'llPlan'");
    view = finder.findRequiredView(source, R.id.tv_request, "field 'tvRequest'");
    target.tvRequest = finder.castView(view, R.id.tv_request, "field 'tvRequest'");
    view = finder.findRequiredView(source, R.id.ll_request, "field 'llRequest'");
    target.llRequest = finder.castView(view, R.id.ll_request, "field 'llRequest'");
    view = finder.findRequiredView(source, R.id.ll_parent, "field 'llParent'");
    target.llParent = finder.castView(view, R.id.ll_parent, "field 'llParent'");
  }

  /**
   * The fields are independent, so the order of nulling has no effect.
   */
  @Override
  public void unbind(T target) {
    target.tvIdeology = null;
    target.llIdeology = null;
    target.tvTarget = null;
    target.llTarget = null;
    target.tvPlan = null;
    target.llPlan = null;
    target.tvRequest = null;
    target.llRequest = null;
    target.llParent = null;
  }
}
