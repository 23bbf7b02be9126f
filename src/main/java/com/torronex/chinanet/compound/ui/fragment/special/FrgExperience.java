/*
 * Shows a refreshable list of experience entries for one id, which comes from the fragment
 * arguments or is passed to startRefresh. init hands this fragment's bound views to the list base
 * class, builds an adapter over the base class's data list, and wraps it so an error layout
 * appears when the list is empty. It then starts the first refresh. The base class calls getData,
 * which fetches from the server, stores the result in loadData and reports the outcome through
 * sendHandlerMessage: 0 for data, -1 otherwise.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.ui.detegate.ExperienceDelegate;
import com.torronex.chinanet.compound.ui.fragment.base.BaseListFragment;
import com.torronex.common_ui.adapter.MultiItemTypeAdapter;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.Experience;
import com.torronex.http.entity.special.ExperienceGET;
import com.torronex.http.project.HttpServiceClass;

public class FrgExperience extends BaseListFragment<Experience> {
    /**
     * Argument key under which the caller passes the id sent with every request.
     */
    public static final String KEY_ID = "id";

    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;

    @Bind(R.id.tv_hint)
    TextView tvHint;

    private String id;

    @Override
    public int getContentView() {
        return R.layout.fragment_class_experience;
    }

    @Override
    public void init() {
        initParams();
        // The base class works through these two fields, so they must be set before initView and
        // startRefresh run.
        mRvContent = rvContent;
        mViewRefresh = viewRefresh;
        MultiItemAdapter adapter = new MultiItemAdapter(getActivity(), data);
        adapter.addItemViewDelegate(new ExperienceDelegate());
        EmptyWrapper emptyWrapper = new EmptyWrapper<>(adapter);
        emptyWrapper.setEmptyView(R.layout.empty_load_error);
        // Clicks read the title and content from data at the clicked position, so the adapter and
        // this listener must share the same list.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Navigator.starAtyFeelingDetails(getContext(), 1, "", data.get(position).getTitle(), data.get(position).getContent());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        initView(emptyWrapper, true, false);
        startRefresh();
    }

    @Override
    public void bindView(View view) {
        ButterKnife.bind(this, view);
    }

    /**
     * Lets a caller switch to another id and reload; the new id replaces the one read from the
     * arguments.
     */
    public void startRefresh(String id){
        this.id = id;
        startRefresh();
    }

    private void initParams() {
        if (getArguments() != null){
            id = getArguments().getString(KEY_ID);
        }
    }

    @Override
    public void getData() {
        getClassExperience();
    }

    private void getClassExperience() {
        HttpServiceClass.getClassFeeling(id, new HttpCallback<ExperienceGET>() {
            @Override
            public void success(ExperienceGET info) {
                // The callback can arrive after the fragment is gone, so it returns before
                // touching any state.
                if (isDestroyed()) return;
                // A success code with null data is treated as failure, so loadData is never set to
                // null here.
                if (info.isCode() && info.getData() != null){
                    loadData = info.getData();
                    sendHandlerMessage(0);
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
        // Clears the bound views so they are not held after the view is destroyed.
        ButterKnife.unbind(this);
    }
}
