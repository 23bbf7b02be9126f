/*
 * Screen for sending a question or an answer about a lesson. The launching intent supplies
 * pageType, lessonId and commentId. Pressing 发送 runs commit, which rejects blank text, shows the
 * loading dialog and posts the content with a random UUID. If the outer response succeeds and the
 * inner data code is 1, the screen sets result PAGE_CODE and closes. Any other response, or a
 * request failure, dismisses the dialog and shows a toast while the screen stays open.
 */
package com.torronex.chinanet.compound.ui.activity.lesson;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.chinanet.compound.utils.ContentUtils;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.ResultBean2;
import com.torronex.http.project.HttpServiceLesson;

import java.util.UUID;

public class AtyCommentCommit extends BiBaseActivity
{
    /**
     * Intent extra keys that callers use to start this screen.
     */
    public static final String KEY_PAGE_TYPE = "pageType";
    public static final String KEY_ID_LESSON = "lessonId";
    public static final String KEY_ID_COMMENT = "commentId";
    /**
     * Passed to setResult as the result code, not as a request code, so callers compare resultCode
     * with it.
     */
    public static final int PAGE_CODE = 10003;


    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.et_content)
    EditText etContent;

    /**
     * The default 0 gives the title 提问; any other value gives 回答问题.
     */
    private int pageType = 0;
    private String lessonId;
    /**
     * Null when the extra is absent; it is sent to the server unchanged.
     */
    private String commentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_commit);
        // Binding must follow setContentView, and initView relies on the bound viewBar.
        ButterKnife.bind(this);
        initParams();
        initView();
    }

    private void initParams()
    {
        pageType = getIntent().getIntExtra(KEY_PAGE_TYPE, 0);
        lessonId = getIntent().getStringExtra(KEY_ID_LESSON);
        commentId = getIntent().getStringExtra(KEY_ID_COMMENT);
    }

    private void initView()
    {
        if(pageType == 0)
        {
            viewBar.setTitleName("提问");
        }
        else {
            viewBar.setTitleName("回答问题");
        }
        viewBar.setRightText("发送");
        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void rightClick(View rightText) {
                commit();
            }
        });
    }

    private void commit()
    {
        // Trimming makes whitespace-only input count as blank, so it is rejected before any
        // request.
        String content = etContent.getText().toString().trim();
        if(StringUtils.isBlank(content))
        {
            ToastMng.toastShow("请填写内容");
            return;
        }
        showLoading();
        // A new UUID is made for each send, so two presses send two requests with different ids.
        String uuid = UUID.randomUUID().toString();
        HttpServiceLesson.commitComment(lessonId, uuid, commentId, content, new HttpCallback<ResultBean2>() {
            @Override
            public void success(ResultBean2 object) {
                // The response can arrive after the screen is closed, so nothing is shown or
                // dismissed once isActDestroyed is true.
                if(isActDestroyed())
                {
                    return;
                }
                dismiss();
                // Success needs both levels: isCode on the outer result and a data code of exactly
                // 1.
                if(object.isCode())
                {
                    if(object.getData().getCode() == 1)
                    {
                        ToastMng.toastShow("提交成功");
                        setResult(PAGE_CODE);
                        finish();
                    }
                    else {
                        // The data object's message is shown, with 提交失败 passed as the second
                        // argument to getStringContent.
                        ToastMng.toastShow(ContentUtils.getStringContent(object.getData().getMessage(), "提交失败"));
                    }
                }
                else {
                    ToastMng.toastShow(ContentUtils.getStringContent(object.getMessage(), "提交失败"));
                }
            }

            @Override
            public void fail(HttpError error) {
                // Same guard as in success, since a failure can also arrive after the screen is
                // closed.
                if(isActDestroyed())
                {
                    return;
                }
                dismiss();
                ToastMng.toastShow("接口请求失败");
            }
        });
    }
}
