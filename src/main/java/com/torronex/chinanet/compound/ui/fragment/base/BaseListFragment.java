/*
 * Drives a paged RecyclerView through BGARefreshLayout. The layout's delegate callbacks set page
 * and loadingMore and call getData; the subclass's reply posts a what code to a main-thread
 * Handler, which merges loadData into data and ends the refresh or load-more animation. initViews
 * inflates, binds and calls init, which must end in initView; only then is ready set and a
 * deferred startRefresh run. onDestroyView clears ready and drops queued messages, so replies that
 * arrive after the view is gone change nothing.
 */
package com.torronex.chinanet.compound.ui.fragment.base;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common_ui.utils.AlertHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list with pull-to-refresh and load-more. Subclasses bind the views in bindView, hand the
 * adapter to initView from init, request page {@link #page} in getData and report through
 * sendHandlerMessage: 0 = loadData holds the page, -1 = failed.
 */
public abstract class BaseListFragment<T> extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /** Pages are numbered from 1. */
    private static final int FIRST_PAGE = 1;

    protected RecyclerView mRvContent;
    protected BGARefreshLayout mViewRefresh;
    /** The rows shown; adapters hold this list, so it is only changed in place. */
    protected List<T> data = new ArrayList<>();
    /** The page a reply brought, set before sendHandlerMessage(0). */
    protected List<T> loadData;
    /** The page to request: 1 on refresh, one more per load-more. */
    protected int page = FIRST_PAGE;

    /**
     * The adapter given to initView; the handler notifies it after every successful reply.
     */
    private RecyclerView.Adapter mAdapter;
    private DefineBAGRefreshWithLoadViewHolder mRefreshHolder;
    /**
     * Set from initView; when false, load-more is refused and page never advances.
     */
    private boolean canLoadMore;
    /**
     * Tells the handler whether the reply it gets belongs to a load-more or a refresh; only the
     * most recently begun request is tracked.
     */
    private boolean loadingMore;
    /** initView has run for the current view. */
    private boolean ready;
    /** startRefresh came before the view existed: run it once initView has run. */
    private boolean pendingRefresh;
    private AlertHelper alertHelper;

    /**
     * Bound to the main looper, so sendHandlerMessage may be called from a network thread while
     * the list and adapter are still only touched on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Drops replies that come before initView, or after the view or host is gone, when
            // mAdapter and the views may not be usable.
            if (!ready || isDestroyed()) return;
            if (msg.what == 0) {
                // A refresh replaces the rows and a load-more appends: with 20 rows shown and a
                // 10-row page, a refresh leaves 10 and a load-more leaves 30.
                if (!loadingMore) data.clear();
                if (loadData != null) data.addAll(loadData);
                mAdapter.notifyDataSetChanged();
            }
            // Any reply to a refresh, success or failure, only ends the refresh animation; the
            // load-more footer text is left as it was.
            if (!loadingMore) {
                mViewRefresh.endRefreshing();
                return;
            }
            loadingMore = false;
            mViewRefresh.endLoadingMore();
            if (msg.what != 0) {
                // A failed load-more steps page back, so the next pull asks for the same page
                // again: if page 3 fails, page returns to 2 and the next pull requests 3.
                page--;
            } else if (loadData == null || loadData.isEmpty()) {
                mRefreshHolder.updateLoadingMoreText("没有更多数据");
                mRefreshHolder.hideLoadingMoreImg();
            } else {
                mRefreshHolder.updateLoadingMoreText("加载更多");
                mRefreshHolder.showLoadingMoreImg();
            }
        }
    };

    public abstract int getContentView();

    public abstract void bindView(View v);

    /** Sets mRvContent and mViewRefresh, then calls initView. */
    public abstract void init();

    public abstract void getData();

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), getContentView(), null);
        bindView(view);
        init();
        return view;
    }

    public void initView(RecyclerView.Adapter adapter, boolean canRefresh, boolean canLoadMore) {
        mAdapter = adapter;
        this.canLoadMore = canLoadMore;
        // A vertical LinearLayoutManager is always installed here, replacing any set earlier in
        // bindView.
        mRvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvContent.setAdapter(adapter);
        // Kept so the handler can change the load-more footer text and image later.
        mRefreshHolder = new DefineBAGRefreshWithLoadViewHolder(getActivity(), canLoadMore, canRefresh);
        mViewRefresh.setDelegate(this);
        mViewRefresh.setRefreshViewHolder(mRefreshHolder);
        // ready is set only after the adapter, delegate and holder are in place, because a
        // deferred startRefresh below needs mViewRefresh fully configured.
        ready = true;
        if (pendingRefresh) {
            pendingRefresh = false;
            startRefresh();
        }
    }

    /**
     * Reloads from the first page. Before the view exists the call is kept and runs from initView.
     */
    public void startRefresh() {
        if (!ready) {
            pendingRefresh = true;
            return;
        }
        mViewRefresh.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from page 1 and marks the coming reply as a refresh.
        page = FIRST_PAGE;
        loadingMore = false;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false declines the load-more without touching page or loadingMore.
        if (!canLoadMore) return false;
        // page is advanced before getData so the subclass requests the next one: after page 1 this
        // asks for 2.
        page++;
        loadingMore = true;
        getData();
        return true;
    }

    /**
     * what 0 means loadData holds the new page; the handler treats any nonzero value as a failure.
     */
    protected void sendHandlerMessage(int what) {
        handler.sendEmptyMessage(what);
    }

    /** Loading dialog; cancelable when true. */
    public void showLoading(boolean cancelable) {
        // Created on first use with the current activity and reused afterwards.
        if (alertHelper == null) alertHelper = new AlertHelper(getActivity());
        if (cancelable) {
            alertHelper.showCancelLoading();
        } else {
            alertHelper.showLoading();
        }
    }

    public void dismiss() {
        if (alertHelper != null) alertHelper.dissmiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A recreated view must pass through initView again before replies are applied, and
        // removing all messages drops replies posted for the old view.
        ready = false;
        handler.removeCallbacksAndMessages(null);
        dismiss();
    }
}
