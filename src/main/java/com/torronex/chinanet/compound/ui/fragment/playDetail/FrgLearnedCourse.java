/*
 * Shows the user's learned courses as a paged list with pull-to-refresh and load-more. The refresh
 * layout's callbacks set isRefresh and the row offset, then call getListData to request a page.
 * Its callback appends rows to lesson_list and posts a status code to mHandler: 0 for rows, 1 for
 * none, 2 for an error. mHandler then notifies the adapters and ends the refresh or load-more
 * spinner. The first refresh runs once, when the page is visible and its views exist, triggered
 * from either setUserVisibleHint or initViews.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.polyv.delegate.PlayTabListDeletage;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.MyLearnedCourse;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.ArrayList;
import java.util.List;

public class FrgLearnedCourse extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
private RecyclerView recyler_list;
    private MultiItemAdapter multiItemAdapter;
    /**
     * Wraps multiItemAdapter and is the adapter the RecyclerView actually gets, with
     * empty_load_error set as its empty view; it must be notified along with the inner adapter
     * whenever lesson_list changes.
     */
    private EmptyWrapper<CourseInfo> mEmptyWrapper;
    /**
     * Handed to MultiItemAdapter in initRecyler; the request callback clears and appends to this
     * same list, and rows appear only after mHandler notifies the adapters.
     */
    private List<CourseInfo> lesson_list = new ArrayList<CourseInfo>();
    /**
     * Set to the current list size on each load-more and reset to 0 on refresh. For example, with
     * 20 rows shown the next request uses 20, with 40 rows 40.
     */
    private int pageindex = 0;
    private int pagesize = 20;//默认显示20条数据
    //刷新控件
    private BGARefreshLayout bgaRl;
    //上拉加载
    private DefineBAGRefreshWithLoadViewHolder mDefineBAGRefreshWithLoadView;
    /**
     * Guards the automatic first refresh in setUserVisibleHint so it runs a single time.
     */
    private boolean isFirst = true;

    /**
     * True while a refresh is the latest request, false after a load-more. The success callback
     * reads it to decide whether to clear the list, and mHandler reads it to choose endRefreshing
     * or endLoadingMore.
     */
    private boolean isRefresh = false;



    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_learned_course, null);
        initView(view);
        // initView must run first, because this step uses the refresh layout that initView looks
        // up; initRecyler must run before the visibility check below, so the adapters exist when
        // data arrives.
        setBgaRefreshLayout();
        initRecyler();
        // A pager may have made this page visible before its views existed; it loads now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }



    /**
     * 初始化recylerView
     */
    private void initRecyler() {
        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);
        PlayTabListDeletage playTabListDeletage = new PlayTabListDeletage(getActivity(), itemClickListener);
        multiItemAdapter.addItemViewDelegate(playTabListDeletage);
        mEmptyWrapper = new EmptyWrapper<CourseInfo>(multiItemAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        if (recyler_list != null) {
            recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyler_list.setAdapter(mEmptyWrapper);
        }
    }

    /**
     * 初始化控件
     *
     * @param view 布局view
     */
    private void initView(View view) {
        recyler_list = (RecyclerView) view.findViewById(R.id.recyler_list);

        bgaRl = (BGARefreshLayout) view.findViewById(R.id.bga_rl);

    }


    private void setBgaRefreshLayout() {
        bgaRl.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadViewHolder(getActivity(), true, true);
        bgaRl.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    public void getListData() {
        HttpServiceManagerLesson.getAllLearned(pageindex, pagesize, new HttpCallback<MyLearnedCourse>() {
            @Override
            public void success(MyLearnedCourse myLearnedCourse) {
                if (isDestroyed()) {
                    return;
                }
                // The list is cleared before the result is checked, so a refresh that fails or
                // returns no rows leaves the list empty.
                if (isRefresh) {
                    lesson_list.clear();
                }
                if (myLearnedCourse == null || !myLearnedCourse.isCode()) {
                    mHandler.sendEmptyMessage(2);
                } else {
                    if (myLearnedCourse.getData() != null && myLearnedCourse.getData().size() > 0) {
                        List<CourseInfo> datas = myLearnedCourse.getData();

                        lesson_list.addAll(datas);
                        // Adapter and view work is posted to mHandler, whose Looper belongs to the
                        // thread that created the fragment, rather than done in the callback.
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }

                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }

                mHandler.sendEmptyMessage(2);
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        if (bgaRl != null) {
            bgaRl.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        // A refresh starts again from offset 0 and replaces the list, since the success callback
        // clears it while isRefresh is true.
        pageindex = 0;
        getListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        isRefresh = false;
        pageindex = lesson_list.size();
        getListData();
        // Returning true tells BGARefreshLayout that a load is under way; it stays in the
        // loading-more state until mHandler calls endLoadingMore.
        return true;
    }

    /**
     * Message codes come from getListData: 0 means rows were added, 1 means the response was valid
     * but empty, and 2 means the request failed or the response was not a success.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //成功
                    // Rows came, so more may follow: an earlier no-more-data footer is reset.
                    mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
                    mDefineBAGRefreshWithLoadView.showLoadingMoreImg();
                    multiItemAdapter.notifyDataSetChanged();
                    mEmptyWrapper.notifyDataSetChanged();
                    if (isRefresh) {
                        if (bgaRl != null) bgaRl.endRefreshing();
                    } else {
                        if (bgaRl != null) bgaRl.endLoadingMore();
                    }
                    break;
                case 1:
                    //没有数据


                    multiItemAdapter.notifyDataSetChanged();
                    mEmptyWrapper.notifyDataSetChanged();

                    // A refresh with no rows only stops the spinner; the footer text is left as it
                    // was.
                    if (isRefresh) {
                        if (bgaRl != null) bgaRl.endRefreshing();
                    } else {
                        if (bgaRl != null) bgaRl.endLoadingMore();
                        // This footer text stays until a later page brings rows (case 0).
                        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("没有更多数据");
                        mDefineBAGRefreshWithLoadView.hideLoadingMoreImg();
                    }
                    break;
                case 2:

                    //平台报错
                    // A refresh has already emptied the list, so the adapters are told.
                    multiItemAdapter.notifyDataSetChanged();
                    mEmptyWrapper.notifyDataSetChanged();
                    // Code 2 does not record which request failed, so both the refresh state and
                    // the load-more state are ended.
                    if (bgaRl != null) {
                        bgaRl.endRefreshing();
                        bgaRl.endLoadingMore();
                    }
                    break;
            }
        }
    };



    BiItemClickListener itemClickListener = new BiItemClickListener() {
        @Override
        public void itemClick(Object object, View view) {
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Runs once the views exist (initViews calls this again for a page made visible
            // before them), and then only once.
            if (isFirst && bgaRl != null) {
                isFirst = false;
                refresh();
            }
        }
    }
}
