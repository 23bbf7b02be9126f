/*
 * Shows a lesson introduction as HTML text inside a scroll view.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;

public class FrgLessonIntroduce extends BaseFragment {
    private ImageView imageView;
    private TextView text_content;
    private ScrollView scrollview;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_lesson_introduce, null);
        text_content = (TextView) view.findViewById(R.id.text_content);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        scrollview = (ScrollView) view.findViewById(R.id.scrollview);
        return view;
    }

    /**
     * Renders content with Html.fromHtml and makes the scroll view visible; null or empty content
     * leaves both unchanged. Call it only after initViews, which looks up the views.
     */
    public void setContent(String content) {
        if (!StringUtils.isEmpty(content)) {
            text_content.setText(Html.fromHtml(content));
            scrollview.setVisibility(View.VISIBLE);
        }

    }

}
