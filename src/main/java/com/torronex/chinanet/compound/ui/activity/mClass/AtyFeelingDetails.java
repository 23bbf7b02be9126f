/*
 * Reads pageType, 0 when missing, to pick the title and the source. Type 0 requests the reflection
 * by id and fills title, author and content from the first detail returned. Any other type fills
 * title and content straight from the extras and hides the author line. The loader and the failure
 * toast belong only to the request path.
 */
package com.torronex.chinanet.compound.ui.activity.mClass;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.FeelingGE2;
import com.torronex.http.project.HttpServiceLesson;

/**
 * pageType 0: a course reflection (学后感), loaded by its "id"; pageType 1: a topic experience (心得),
 * shown from the "title" and "content" extras.
 */
public class AtyFeelingDetails extends BiBaseActivity {
    private TextView tvTitle;
    private TextView tvAuthor;
    private TextView tvContent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_feeling_details);
        int pageType = getIntent().getIntExtra("pageType", 0);
        NavigationTopBarNormal viewTop = (NavigationTopBarNormal) findViewById(R.id.nav_main_top);
        viewTop.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void rightClick(View rightText) {
            }
        });
        // Any pageType other than 0 is treated as the experience page.
        viewTop.setTitleName(pageType == 0 ? "学后感" : "心得");
        tvTitle = (TextView) findViewById(R.id.tv_feeling_title);
        tvAuthor = (TextView) findViewById(R.id.tv_feeling_author);
        tvContent = (TextView) findViewById(R.id.tv_feeling_content);
        if (pageType == 0) {
            getData(getIntent().getStringExtra("id"));
        } else {
            tvTitle.setText(getIntent().getStringExtra("title"));
            tvContent.setText(getIntent().getStringExtra("content"));
            tvAuthor.setVisibility(View.GONE);
        }
    }

    private void getData(String id) {
        // The loader is closed in both callbacks, but only while the screen still exists.
        showLoading();
        HttpServiceLesson.getFeelingDetails(id, new HttpCallback<FeelingGE2>() {
            @Override
            public void success(FeelingGE2 result) {
                if (isActDestroyed()) {
                    return;
                }
                dismiss();
                // Both the outer code and the inner one must succeed. The inner code has to equal
                // 1 and carry at least one detail; otherwise the same toast as for a network
                // failure is shown.
                if (result == null || !result.isCode() || result.getData() == null || result.getData().getCode() != 1
                        || result.getData().getData() == null || result.getData().getData().isEmpty()) {
                    ToastMng.toastShow("数据请求失败");
                    return;
                }
                // Only the first detail is shown; any others are ignored.
                FeelingGE2.Detail detail = result.getData().getData().get(0);
                tvTitle.setText(detail.getFltitle());
                // The student name and the created time are joined by four spaces after the author
                // label.
                tvAuthor.setText("作者：" + detail.getStudentname() + "    " + detail.getCreatedtime());
                tvContent.setText(detail.getFlcontent());
            }

            @Override
            public void fail(HttpError error) {
                if (isActDestroyed()) {
                    return;
                }
                dismiss();
                ToastMng.toastShow("数据请求失败");
            }
        });
    }
}
