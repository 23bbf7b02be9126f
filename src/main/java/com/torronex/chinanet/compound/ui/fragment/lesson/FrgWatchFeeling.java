/*
 * Shows a paged list of Feeling items for an id taken from the arguments under KEY_ID or passed to
 * startRefresh(String). init sets the base class's list fields, builds a MultiItemAdapter with a
 * FeelingDelegate inside an EmptyWrapper and hands it to initView. getData requests page `page`
 * with 10 items per page, then signals 0 with the results or -1 on any failure. The binding made
 * in bindView is undone in onDestroyView.
 */
package com.torronex.chinanet.compound.ui.fragment.lesson;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.ui.detegate.FeelingDelegate;
import com.torronex.chinanet.compound.ui.fragment.base.BaseListFragment;
import com.torronex.common_ui.adapter.MultiItemTypeAdapter;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.Feeling;
import com.torronex.http.entity.special.FeelingGET;
import com.torronex.http.project.HttpServiceLesson;

/**
 * 所有感悟—课程
 */
public class FrgWatchFeeling extends BaseListFragment<Feeling> {

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;

    private String id;
    public static final String KEY_ID = "id";

    @Override
    public int getContentView() {
        return R.layout.fragment_feeling_list;
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }

    @Override
    public void init() {
        // The base class fields must be set before initView uses them.
        mRvContent = rvContent;
        mViewRefresh = viewRefresh;

        initParams();

        MultiItemAdapter adapter = new MultiItemAdapter(getActivity(), data);
        adapter.addItemViewDelegate(new FeelingDelegate());

        EmptyWrapper wrapper = new EmptyWrapper(adapter);
        wrapper.setEmptyView(R.layout.empty_load_error);

        // The listener goes on the inner adapter, so positions index data directly. A tap opens
        // the detail screen with 0 and two empty strings; long clicks return false and are not
        // consumed.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Navigator.starAtyFeelingDetails(getContext(), 0, data.get(position).getId(), "", "");
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initView(wrapper, true, true);
    }

    private void initParams() {
        if (getArguments() == null) return;
        id = getArguments().getString(KEY_ID);
    }

    /**
     * id is replaced so the reload fetches that id's list.
     */
    public void startRefresh(String id) {
        this.id = id;
        startRefresh();
    }

    @Override
    public void getData() {
        // Success needs isCode, an inner code of 1 and a non-null list. Anything else, including a
        // network failure, signals -1.
        HttpServiceLesson.getLessonFeeling(id, page, 10, new HttpCallback<FeelingGET>() {
            @Override
            public void success(FeelingGET resultBean) {
                if (isDestroyed()) return;
                if (resultBean.isCode()) {
                    if (resultBean.getData().getCode() == 1 && resultBean.getData().getData() != null) {
                        loadData = resultBean.getData().getData();
                        sendHandlerMessage(0);
                    } else {
                        sendHandlerMessage(-1);
                    }
                } else {
                    sendHandlerMessage(-1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                sendHandlerMessage(-1);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here clears rvContent and viewRefresh once the view is gone.
        ButterKnife.unbind(this);
    }
}
