/*
 * Shows up to four guide sections of a special, each a text in its own row, taken from a
 * SpecialInfo passed as the "specialInfo" argument. onCreateView inflates and binds the layout,
 * then copies each section's text and show flag out of that object. setData then decides row by
 * row whether each section is shown. A row is hidden when its flag is "0" or its text is blank;
 * otherwise it is shown with the text indented by four tabs. Without the argument, the layout is
 * returned untouched.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torronex.chinanet.compound.R;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.http.entity.special.SpecialInfo;

public class FrgSpecialGuide extends BaseFragment {
    /**
     * Section texts, read once in onCreateView.
     */
    private String ideology;
    private String target;
    private String plan;
    private String request;

    /**
     * Per-section show flags; only the exact string "0" hides a section, so null or any other
     * value leaves the decision to the text.
     */
    private String isIdeology;
    private String isTarget;
    private String isPlan;
    private String isRequest;

    @Bind(R.id.tv_ideology)
    TextView tvIdeology;


    @Bind(R.id.ll_ideology)
    LinearLayout llIdeology;

    @Bind(R.id.tv_target)
    TextView tvTarget;

    @Bind(R.id.ll_target)
    LinearLayout llTarget;

    @Bind(R.id.tv_plan)
    TextView tvPlan;

    @Bind(R.id.ll_plan)
    LinearLayout llPlan;


    @Bind(R.id.tv_request)
    TextView tvRequest;

    @Bind(R.id.ll_request)
    LinearLayout llRequest;

    @Bind(R.id.ll_parent)
    LinearLayout llParent;

    @Override
    public View initViews() {
        // The view comes from onCreateView below, which this class overrides, so this hook
        // supplies nothing.
        return null;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_guide, container, false);
        ButterKnife.bind(this, view);
        // Without arguments or the serialized info, setData is skipped and every row keeps the
        // visibility the layout gives it.
        if (getArguments() == null || getArguments().getSerializable("specialInfo") == null) {
            return view;
        }
        SpecialInfo specialInfo = (SpecialInfo) getArguments().getSerializable("specialInfo");
        ideology = specialInfo.getGuidingideology();
        target = specialInfo.getTargetrequirements();
        plan = specialInfo.getTeachingarrangforapp();
        request = specialInfo.getGraduationrequirement();

        isIdeology = specialInfo.getIsguidingideology();
        isTarget = specialInfo.getIstargetrequirements();
        isPlan = specialInfo.getIsteachingarrangement();
        isRequest = specialInfo.getIsgraduationrequirement();

        initView();
        return view;
    }

    private void initView() {
        setData();
    }

    private void setData() {
        // Example: flag "1" with text "x" shows the row with four tabs before "x"; flag "0" with
        // the same text, or flag "1" with blank text, hides it. The same rule repeats for the
        // other three rows.
        if ("0".equals(isIdeology) || StringUtils.isBlank(ideology)) {
            llIdeology.setVisibility(View.GONE);
        } else {
            llIdeology.setVisibility(View.VISIBLE);
            tvIdeology.setText("\t\t\t\t"+ideology);
        }
        if ("0".equals(isTarget) || StringUtils.isBlank(target)) {
            llTarget.setVisibility(View.GONE);
        } else {
            llTarget.setVisibility(View.VISIBLE);
            tvTarget.setText("\t\t\t\t"+target);
        }
        if ("0".equals(isPlan) || StringUtils.isBlank(plan)) {
            llPlan.setVisibility(View.GONE);
        } else {
            llPlan.setVisibility(View.VISIBLE);
            tvPlan.setText("\t\t\t\t"+plan);
        }
        if ("0".equals(isRequest) || StringUtils.isBlank(request)) {
            llRequest.setVisibility(View.GONE);
        } else {
            llRequest.setVisibility(View.VISIBLE);
            tvRequest.setText("\t\t\t\t"+request);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views so they are not held after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
