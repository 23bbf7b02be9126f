/*
 * A bottom bar of six tabs, each a clickable LinearLayout holding an indicator view and a label,
 * built by inflating one layout into this LinearLayout. Clicks go to onClick, which reports a
 * zero-based index to the OnNavigatorClickListener. For the first, second, fifth and sixth entries
 * it then calls setSelected with the one-based index to recolor that tab. setSelected first calls
 * setAllNormal, so at most one indicator and label carry the highlight color at a time.
 * setGoneView discards and rebuilds the whole bar, replacing every view field, while the listener
 * field is kept.
 */
package com.torronex.chinanet.compound.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;

public class CustomTab extends LinearLayout implements View.OnClickListener {
    private Context context;
    /**
     * Indicator strips, labels and click containers for tabs one to six; all three groups are
     * replaced each time initView runs.
     */
    private View view_hint1, view_hint2, view_hint3, view_hint4,view_hint5,view_hint6;
    private TextView tv_hint1, tv_hint2, tv_hint3, tv_hint4,tv_hint5,tv_hint6;
    private LinearLayout ll_hint1, ll_hint2, ll_hint3, ll_hint4,ll_hint5,ll_hint6;
    private OnNavigatorClickListener listener;


    public CustomTab(Context context) {
        this(context, null);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Both the third and fourth tabs start hidden.
        initView(false, false);
    }

    /**
     * Rebuilds the bar from scratch: removeAllViews drops the old inflated layout so the new one
     * does not stack beside it. Highlight colors from earlier setSelected calls are lost, because
     * the fresh views come straight from the layout; the listener stays registered.
     */
    public void setGoneView(boolean isGone3, boolean isGone4){
        removeAllViews();
        initView(isGone3, isGone4);
    }

    /**
     * @param isGone3 为 true 时显示第三个标签
     * @param isGone4 为 true 时显示第四个标签
     */
    private void initView(boolean isGone3, boolean isGone4) {
        // Inflated without a parent, so the layout's own root params are not applied and are
        // replaced by the MATCH_PARENT params set next.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_navigator, null);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(view);

        view_hint1 = view.findViewById(R.id.view_hint1);
        view_hint2 = view.findViewById(R.id.view_hint2);
        view_hint3 = view.findViewById(R.id.view_hint3);
        view_hint4 = view.findViewById(R.id.view_hint4);
        view_hint5 = view.findViewById(R.id.view_hint5);
        view_hint6 = view.findViewById(R.id.view_hint6);

        tv_hint1 = (TextView) view.findViewById(R.id.tv_hint1);
        tv_hint2 = (TextView) view.findViewById(R.id.tv_hint2);
        tv_hint3 = (TextView) view.findViewById(R.id.tv_hint3);
        tv_hint4 = (TextView) view.findViewById(R.id.tv_hint4);
        tv_hint5 = (TextView) view.findViewById(R.id.tv_hint5);
        tv_hint6 = (TextView) view.findViewById(R.id.tv_hint6);
        // These lookups search this view rather than view; they find the containers only because
        // addView above has already attached the inflated layout.
        ll_hint1 = (LinearLayout) findViewById(R.id.ll_hint1);
        ll_hint2 = (LinearLayout) findViewById(R.id.ll_hint2);
        ll_hint3 = (LinearLayout) findViewById(R.id.ll_hint3);
        ll_hint4 = (LinearLayout) findViewById(R.id.ll_hint4);
        ll_hint5 = (LinearLayout) findViewById(R.id.ll_hint5);
        ll_hint6 = (LinearLayout) findViewById(R.id.ll_hint6);

        ll_hint1.setOnClickListener(this);
        ll_hint2.setOnClickListener(this);
        ll_hint3.setOnClickListener(this);
        ll_hint4.setOnClickListener(this);
        ll_hint5.setOnClickListener(this);
        ll_hint6.setOnClickListener(this);

        // Despite the parameter name, true makes the tab visible and false removes it with GONE,
        // so it takes no space in the bar.
        if (isGone3) {
            ll_hint3.setVisibility(VISIBLE);
        } else {
            ll_hint3.setVisibility(GONE);
        }

        if (isGone4) {
            ll_hint4.setVisibility(VISIBLE);
        } else {
            ll_hint4.setVisibility(GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // Listener indices are zero-based while setSelected takes one-based indices, so tapping
        // the first tab reports 0 and highlights 1. The listener runs before the highlight
        // changes.
        switch (v.getId()) {
            case R.id.ll_hint1:
                if (listener!=null)
                    listener.onClick(0);
                setSelected(1);
                break;

            case R.id.ll_hint2:
                if (listener!=null)
                    listener.onClick(1);
                setSelected(2);
                break;

            // The third and fourth tabs only notify the listener; the highlight stays on whichever
            // tab had it.
            case R.id.ll_hint3:
                if (listener!=null)
                    listener.onClick(2);
                break;

            case R.id.ll_hint4:
                if (listener!=null)
                    listener.onClick(3);
                break;
            case R.id.ll_hint5:
                if (listener!=null)
                    listener.onClick(4);
                setSelected(5);
                break;
            case R.id.ll_hint6:
                if (listener!=null)
                    listener.onClick(5);
                setSelected(6);
                break;
            default:
                break;
        }
    }

    /**
     * Highlights a tab by its one-based position 1 to 6; any other value leaves every tab in the
     * normal look from setAllNormal and highlights none. Needs initView to have run, which the
     * constructors ensure.
     */
    public void setSelected(int index){
        setAllNormal();
        switch (index){
            case 1:
                view_hint1.setBackgroundColor(ContextCompat.getColor(context, R.color.top_backgroug));
                tv_hint1.setTextColor(ContextCompat.getColor(context, R.color.top_backgroug));
                break;

            case 2:
                view_hint2.setBackgroundColor(ContextCompat.getColor(context, R.color.top_backgroug));
                tv_hint2.setTextColor(ContextCompat.getColor(context, R.color.top_backgroug));
                break;

            case 3:
                view_hint3.setBackgroundColor(ContextCompat.getColor(context, R.color.top_backgroug));
                tv_hint3.setTextColor(ContextCompat.getColor(context, R.color.top_backgroug));
                break;

            case 4:
                view_hint4.setBackgroundColor(ContextCompat.getColor(context, R.color.top_backgroug));
                tv_hint4.setTextColor(ContextCompat.getColor(context, R.color.top_backgroug));
                break;
            case 5:
                view_hint5.setBackgroundColor(ContextCompat.getColor(context, R.color.top_backgroug));
                tv_hint5.setTextColor(ContextCompat.getColor(context, R.color.top_backgroug));
                break;
            case 6:
                view_hint6.setBackgroundColor(ContextCompat.getColor(context, R.color.top_backgroug));
                tv_hint6.setTextColor(ContextCompat.getColor(context, R.color.top_backgroug));
                break;
            default:
                break;
        }
    }

    /**
     * Sets every indicator to white and every label to the gray text color, the unselected look.
     */
    private void setAllNormal() {
        view_hint1.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_hint1.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        view_hint2.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_hint2.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        view_hint3.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_hint3.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        view_hint4.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_hint4.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        view_hint5.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_hint5.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
        view_hint6.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        tv_hint6.setTextColor(ContextCompat.getColor(context, R.color.text_gray));
    }

    /**
     * Receives the zero-based tab index, 0 to 5, of each click.
     */
    public interface OnNavigatorClickListener {
        void onClick(int index);
    }

    /**
     * Can be set at any time; with null, clicks still change the highlight but report nothing.
     */
    public void setOnNavigatorClickListener(OnNavigatorClickListener listener){
        this.listener = listener;
    }

}
