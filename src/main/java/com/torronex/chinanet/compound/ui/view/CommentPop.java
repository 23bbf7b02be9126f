/*
 * Builds one row of label plus RatingBar per ITEMS entry into ll_items and keeps the bars in
 * ratingBars in the same order; on commit they are read back by index into Evaluate objects for
 * postEvaluate. While the popup shows, the activity window's alpha drops to 0.5, and the dismiss
 * listener restores it to 1 however the popup closes. Each reply re-enables the commit button and
 * reports to the OnCommitListener, if one is set.
 */
package com.torronex.chinanet.compound.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.Evaluate;
import com.torronex.http.entity.special.ResultBean1;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程评价: a bottom popup with one star rating per item, submitted through postEvaluate for the
 * course it was made for. It can be shown again after a failed or cancelled attempt.
 */
public class CommentPop extends PopupWindow implements View.OnClickListener {
    /** itemid, itemname of the rated items. */
    private static final String[][] ITEMS = {{"1", "课程内容"}, {"2", "讲师讲解"}, {"3", "学习收获"}};
    /**
     * Star count of every bar, also sent as each Evaluate's maximum.
     */
    private static final int MAX = 5;

    private Activity activity;
    private String courseId;
    private OnCommitListener listener;
    /**
     * Parallel to ITEMS: bar i rates ITEMS[i].
     */
    private List<RatingBar> ratingBars = new ArrayList<>();
    private View btnCommit;

    public CommentPop(Activity activity, String courseId) {
        // The popup spans the screen width, wraps its content height and is focusable.
        super(View.inflate(activity, R.layout.pop_comment, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        this.courseId = courseId;
        View view = getContentView();
        LinearLayout llItems = (LinearLayout) view.findViewById(R.id.ll_items);
        for (String[] item : ITEMS) {
            LinearLayout row = new LinearLayout(activity);
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView name = new TextView(activity);
            name.setText(item[1]);
            row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            RatingBar ratingBar = new RatingBar(activity);
            ratingBar.setNumStars(MAX);
            // Whole stars only, starting at full marks, so an untouched bar submits 5 of 5.
            ratingBar.setStepSize(1);
            ratingBar.setRating(MAX);
            row.addView(ratingBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            llItems.addView(row);
            ratingBars.add(ratingBar);
        }
        btnCommit = view.findViewById(R.id.btn_commit);
        btnCommit.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        // A non-null background lets outside touches dismiss a PopupWindow on older platform
        // versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setOnCommitListener(OnCommitListener listener) {
        this.listener = listener;
    }

    /** The activity whose window is dimmed while the popup shows. */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /** Only the anchor's window is used, so any view of the screen will do. */
    public void showPop(View anchor) {
        // Enabled again on every show, so a popup reopened after being dismissed during a pending
        // request can still be committed.
        btnCommit.setEnabled(true);
        showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
        setBackgroundAlpha(0.5f);
    }

    private void setBackgroundAlpha(float alpha) {
        // Changes the alpha of the activity's own window; the popup has a separate window and
        // stays fully opaque.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onClick(View v) {
        // Any other click comes from the commit button, the only other view given this listener.
        if (v.getId() == R.id.btn_cancel) {
            dismiss();
            return;
        }
        List<Evaluate> itemList = new ArrayList<>();
        for (int i = 0; i < ITEMS.length; i++) {
            // getRating is a float; with step size 1 the cast keeps whole stars, so 4.0 becomes 4.
            itemList.add(new Evaluate(ITEMS[i][0], ITEMS[i][1], (int) ratingBars.get(i).getRating(), MAX));
        }
        // Disabled until the reply, so one tap sends one appraisal.
        btnCommit.setEnabled(false);
        HttpServiceManagerLesson.postEvaluate(courseId, itemList, new HttpCallback<ResultBean1>() {
            @Override
            public void success(ResultBean1 data) {
                // Enabled on every outcome so a failed appraisal can be sent again.
                btnCommit.setEnabled(true);
                // Success needs all three: the call's code, a data object and its result flag;
                // anything else is reported as a failure.
                if (data.isCode() && data.getData() != null && data.getData().isResult()) {
                    dismiss();
                    ToastMng.getInstance().showToast(StringUtils.isEmpty(data.getData().getMessage()) ? "评价成功" : data.getData().getMessage());
                    if (listener != null) {
                        listener.onSuccess();
                    }
                    return;
                }
                // The failure text prefers the inner message, then the outer one, then a fixed
                // fallback.
                String message = data.getData() != null ? data.getData().getMessage() : data.getMessage();
                ToastMng.getInstance().showToast(StringUtils.isEmpty(message) ? "评价失败" : message);
                if (listener != null) {
                    listener.onFail();
                }
            }

            @Override
            public void fail(HttpError error) {
                // A transport failure always shows the same fixed text, whatever the error.
                btnCommit.setEnabled(true);
                ToastMng.getInstance().showToast("请求失败");
                if (listener != null) {
                    listener.onFail();
                }
            }
        });
    }

    public interface OnCommitListener {
        void onSuccess();

        void onFail();
    }
}
