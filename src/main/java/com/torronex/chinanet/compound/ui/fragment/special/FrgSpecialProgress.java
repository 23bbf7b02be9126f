/*
 * Shows a user's progress in a special course: required and elective course counts with progress
 * bars, exam scores, and a questionnaire button. onCreateView reads classid and isSign from the
 * arguments, creates the handler, starts the progress request and registers for the
 * "SPECIAL_REFRESH" broadcast. Each HTTP callback stores its result in a field and posts a
 * numbered message; the handler then updates views or shows a toast. Drawing the progress can
 * start two more score requests. Progress is reloaded on the broadcast, through refreshData or
 * setSign, and on resume after either button has opened another screen.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.SpecialBean1;
import com.torronex.http.entity.special.SpecialBean2;
import com.torronex.http.entity.special.SpecialProgress;
import com.torronex.http.entity.special.SpecialScore;
import com.torronex.http.entity.special.UserExam;
import com.torronex.http.project.HttpServiceManagerSpecial;

import java.util.List;

/**
 * @desc: 专题微课程进度
 */

public class FrgSpecialProgress extends BaseFragment {



    @Bind(R.id.ll_request)
    LinearLayout llRequest;
    @Bind(R.id.tv_request_progress)
    TextView tvRequestProgress;
    @Bind(R.id.pb_request_progress)
    ProgressBar pbRequestProgress;
    @Bind(R.id.ll_request_progress)
    LinearLayout llRequestProgress;
    @Bind(R.id.tv_choice_progress)
    TextView tvChoiceProgress;
    @Bind(R.id.pb_choice_progress)
    ProgressBar pbChoiceProgress;
    @Bind(R.id.ll_choice_progress)
    LinearLayout llChoiceProgress;
    @Bind(R.id.tv_current_point)
    TextView tvCurrentPoint;
    @Bind(R.id.btn_test)
    Button btnTest;
    @Bind(R.id.tv_request_request)
    TextView tvRequestRequest;
    @Bind(R.id.tv_choice_request)
    TextView tvChoiceRequest;
    @Bind(R.id.ll_point)
    LinearLayout llPoint;
    @Bind(R.id.tv_height_point)
    TextView tvHeightPoint;
    @Bind(R.id.ll_progress)
    LinearLayout llProgress;
    @Bind(R.id.btn_question)
    Button btnQuestion;
    @Bind(R.id.ll_question)
    LinearLayout llQuestion;

    /**
     * The class id is read from the arguments. It is the key for every request and is passed on to
     * the questionnaire and exam screens.
     */
    private String classid;
    /**
     * This flag is set when a button starts another screen; onResume reloads the progress once and
     * then clears it.
     */
    private boolean isRefreshData;
    /**
     * When false, initViewProgress hides the progress block, the score row and the exam button.
     */
    private boolean isSign;

    /**
     * Holds the first record of the last successful progress response; initViewProgress reads it.
     */
    private SpecialProgress progress;
    private SpecialScore specialScore;
    /**
     * userExamMax holds the first record of the best-score response, and userExamLast holds the
     * first record of the latest-score response. Each is set before the message that reads it is
     * posted.
     */
    private UserExam userExamMax;
    private UserExam userExamLast;

    /**
     * Created in initHandler and nulled in onDestroyView. sendHandlerMessage checks for null, so
     * replies that arrive after that are dropped.
     */
    private Handler handler;//消息处理

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_progress, container, false);
        ButterKnife.bind(this, view);
        // getArguments must be non-null here, so the fragment has to be created with a bundle that
        // carries "classid".
        classid = getArguments().getString("classid");
        isSign = getArguments().getBoolean("isSign", false);
        // The handler must exist before the first request, because sendHandlerMessage silently
        // drops messages while it is null.
        initHandler();
        getDataProgress();
        IntentFilter filter = new IntentFilter();
        filter.addAction("SPECIAL_REFRESH");
        // Registered on the context here and unregistered in onDestroyView, so each view lifecycle
        // has one matching pair.
        getContext().registerReceiver(receiver, filter);
        return view;
    }

    /**
     * Marks the user as signed up and reloads progress from the server, so the parts that were
     * hidden appear with fresh data.
     */
    public void setSign() {
        isSign = true;
        getDataProgress();
    }

    /**
     * Marks the user as signed up and redraws from the progress already held, without making a new
     * request.
     */
    public void setSignInfo() {
        isSign = true;
        initViewProgress();
    }

    public void refreshData() {
        getDataProgress();
    }

    /**
     * Posts code 0 when the server reports success with at least one record. Every other outcome
     * posts code 1, including an empty or null list and a network failure.
     */
    private void getDataProgress() {
        HttpServiceManagerSpecial.getSpecialGuideProgress(classid, new HttpCallback<SpecialBean1>() {
            @Override
            public void success(SpecialBean1 speciaBeanPass) {
                // The callback can fire after the fragment is gone; returning early avoids
                // touching fields or posting messages at that point.
                if (isDestroyed()) {
                    return;
                }
                if (speciaBeanPass.getCode()) {
                    List<SpecialProgress> data = speciaBeanPass.getData();
                    if (data == null || data.size() == 0) {
                        sendHandlerMessage(1);
                    } else {
                        // Only the first record is used; any further entries are ignored.
                        progress = data.get(0);
                        sendHandlerMessage(0);
                    }
                } else {
                    sendHandlerMessage(1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }
                sendHandlerMessage(1);
            }
        });
    }

    /**
     * Starts two independent requests, one for the best score and one for the latest score, whose
     * replies may arrive in either order. Each posts its own pair of codes (2/3 and 4/5), so a
     * failure in one does not stop the other from updating its text view.
     */
    private void getCore() {
        HttpServiceManagerSpecial.getSpecialGuideScore(classid, new HttpCallback<SpecialBean2>() {
            @Override
            public void success(SpecialBean2 specialBean) {
                if (isDestroyed()) {
                    return;
                }
                if (specialBean.getCode()) {
                    if (specialBean.getData() == null || specialBean.getData().getUserexam() == null || specialBean.getData().getUserexam().size() == 0) {
                        sendHandlerMessage(3);
                    } else {
                        userExamMax = specialBean.getData().getUserexam().get(0);
                        sendHandlerMessage(2);
                    }
                } else {
                    sendHandlerMessage(3);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }
                sendHandlerMessage(3);
            }
        });
        HttpServiceManagerSpecial.getLastSpecialGuideScore(classid, new HttpCallback<SpecialBean2>() {
            @Override
            public void success(SpecialBean2 specialBean) {
                if (isDestroyed()) {
                    return;
                }
                if (specialBean.getCode()) {
                    if (specialBean.getData() == null || specialBean.getData().getUserexam() == null || specialBean.getData().getUserexam().size() == 0) {
                        sendHandlerMessage(5);
                    } else {
                        userExamLast = specialBean.getData().getUserexam().get(0);
                        sendHandlerMessage(4);
                    }
                } else {
                    sendHandlerMessage(5);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }
                sendHandlerMessage(5);
            }
        });
    }

    @Override
    public View initViews() {
        return null;
    }

    /**
     * Any broadcast with the "SPECIAL_REFRESH" action triggers a full progress reload; the
     * intent's contents are not read.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getDataProgress();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        getContext().unregisterReceiver(receiver);
        // Removing pending messages stops any from being handled against view fields that unbind
        // has just nulled. Nulling the handler then makes sendHandlerMessage drop late replies.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    private void initHandler() {
        // Messages run on the thread that created the handler, the one running onCreateView. Code
        // 0 draws the progress, 2 sets the best score and 4 sets the latest score. Each odd code
        // shows a failure toast.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        initViewProgress();
                        break;
                    case 1:
                        ToastMng.toastShow("数据请求失败");
                        break;
                    case 2:
                        // The cast drops any fractional part, so a best score of 87.9 shows as 87.
                        tvHeightPoint.setText("" + (int) userExamMax.getMaxexamscore());
                        break;
                    case 3:
                        ToastMng.toastShow("获取最高分失败");
                        break;
                    case 4:
                        tvCurrentPoint.setText("" + (int) userExamLast.getExamscore());
                        break;
                    case 5:
                        ToastMng.toastShow("获取本次分数失败");
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Drawing is skipped once the views are unbound, because unbind sets them to null.
     */
    private void initViewProgress() {
        if (tvRequestRequest == null) {
            return;
        }
        tvRequestRequest.setText("必修课共" + progress.getRequirecount() + "门，需修满" + progress.getRequiredpassmark() + "门");
        tvChoiceRequest.setText("选修课共" + progress.getElectivecount() + "门，需修满" + progress.getElectivepassmark() + "门");
        tvRequestProgress.setText("已完成" + progress.getCu_compulsorynumber() + "门");
        tvChoiceProgress.setText("已完成" + progress.getCu_electivenumber() + "门");
        // The full-style drawable is chosen once the completed count reaches the pass mark. For
        // example, a pass mark of 3 with 4 courses done gets the full style.
        if (progress.getRequiredpassmark() <= progress.getCu_compulsorynumber()) {
            pbRequestProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style_100));
        } else {
            pbRequestProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style));
        }
        // A pass mark of 0 would give the bar a max of 0, so 1 is used instead. With 0 courses
        // completed the bar is empty but still drawn in the full style, since 0 <= 0.
        if (progress.getRequiredpassmark() == 0) {
            pbRequestProgress.setMax(1);
        } else {
            pbRequestProgress.setMax(progress.getRequiredpassmark());
        }
        pbRequestProgress.setProgress(progress.getCu_compulsorynumber());
        // The electives bar follows the same drawable and max rules as the required bar.
        if (progress.getElectivepassmark() <= progress.getCu_electivenumber()) {
            pbChoiceProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style_100));
        } else {
            pbChoiceProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(), R.drawable.progressbar_style));
        }
        if (progress.getElectivepassmark() == 0) {
            pbChoiceProgress.setMax(1);
        } else {
            pbChoiceProgress.setMax(progress.getElectivepassmark());
        }
        pbChoiceProgress.setProgress(progress.getCu_electivenumber());
        // The exam button and score row show only when isexam is the string "1". Any other value,
        // including null, hides them.
        if ("1".equals(progress.getIsexam())) {
            btnTest.setVisibility(View.VISIBLE);
            llPoint.setVisibility(View.VISIBLE);
            btnTest.setText("考试");
        } else {
            llPoint.setVisibility(View.GONE);
            btnTest.setVisibility(View.GONE);
        }
        // Sign-up is applied after the exam flag, so an unsigned user has the progress block,
        // score row and exam button hidden whatever the flag says.
        if (isSign) {
            if ("1".equals(progress.getIsexam())) {
                llPoint.setVisibility(View.VISIBLE);
            }
            llProgress.setVisibility(View.VISIBLE);
        } else {
            llProgress.setVisibility(View.GONE);
            llPoint.setVisibility(View.GONE);
            btnTest.setVisibility(View.GONE);

        }

        // A positive exam count loads the scores and relabels the button for a retake. This runs
        // even when the button is hidden.
        if (progress.getExamcount() <= 0) {
            btnTest.setText("考试");
        } else {
            getCore();
            btnTest.setText("再考一次");
        }
        //问卷体现
        if ("1".equals(progress.getIsquestionnaire())) {
            // Once the questionnaire is submitted, its button turns grey and is disabled so it
            // cannot be opened again. Otherwise it is enabled with the normal style.
            llQuestion.setVisibility(View.VISIBLE);
            if ("1".equals(progress.getIssubmitquestionnaire())) {//已经提交
                btnQuestion.setText("已提交");
                btnQuestion.setBackgroundResource(R.drawable.bg_btn_gray);
                btnQuestion.setEnabled(false);
            } else {//未提交
                btnQuestion.setText("开始填写");
                btnQuestion.setBackgroundResource(R.drawable.bg_btn_login);
                btnQuestion.setEnabled(true);
            }
        } else {
            llQuestion.setVisibility(View.GONE);
        }
    }

    private void initViewScore() {
        tvCurrentPoint.setText("" + (int) userExamMax.getExamscore());
        tvHeightPoint.setText("" + (int) userExamMax.getMaxexamscore());
    }

    /**
     * Posts an empty message carrying the given code. It does nothing once onDestroyView has
     * nulled the handler.
     */
    private void sendHandlerMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Both buttons open another screen for classid and set isRefreshData, so the progress is
     * reloaded when the user comes back.
     */
    @OnClick({R.id.btn_question, R.id.btn_test})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_question:
                Navigator.startQuestion(getContext(),classid);
                isRefreshData=true;
                break;
            case R.id.btn_test:
                Navigator.startTestDetail(getContext(), classid);
                isRefreshData=true;
                break;
        }
    }

    /**
     * Reloads at most once per return, because the flag is cleared right after the request starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRefreshData){
            refreshData();
            isRefreshData = false;
        }
    }
}
