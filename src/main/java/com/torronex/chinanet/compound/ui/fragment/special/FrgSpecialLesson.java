/*
 * Lists the lessons of one class in pages and lets the user open one for playback, signing up
 * first if needed. The refresh layout calls this fragment as its delegate: a pull refresh resets
 * paging, a load-more advances it, and both call getData, which fetches a page by offset. Network
 * callbacks never touch views; they store results in fields such as getData and message and post a
 * numbered message to a Handler. The Handler's callback updates the list, rolls back paging or
 * shows a toast. After playback starts, every onResume reloads the list.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.adapter.SpecialLessonAdapter;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialLessonBean;
import com.torronex.http.project.HttpServiceManagerSpecial;

import java.util.ArrayList;
import java.util.List;

public class FrgSpecialLesson extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {


    @Bind(R.id.rv_content)
    RecyclerView rvContent;

    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    private String classid;
    /**
     * Zero-based number of the last page requested; load-more increments it and a failed load
     * rolls it back.
     */
    private int page = 0;
    /**
     * Offset sent to the server, set to page times pagesize.
     */
    private int pageIndex = 0;
    private int pagesize = 10;
    /**
     * 1 means the pending request is a refresh that replaces the list, 2 a load-more that appends
     * to it.
     */
    private int loadType = 1;
    private SpecialLessonAdapter adapter;
    private DefineBAGRefreshWithLoadViewHolder defineBAGRefreshWithLoadViewHolder;
    private List<CourseInfo> data;
    /**
     * The page most recently received, passed from the network callback to the handler.
     */
    private List<CourseInfo> getData;
    private Handler handler;
    /**
     * When true, a click plays at once and skips the sign request; it comes from the arguments or
     * setSign.
     */
    private boolean isSign;
    private AlertHelper alertHelper;
    /**
     * Text for the next toast, set by sign before it posts message 5.
     */
    private String message;
    /**
     * Position of the last clicked lesson; startPlay reads the lesson from data at this index.
     */
    private int mPosition;
    /**
     * Set once playback starts, so every later onResume refreshes the list.
     */
    private boolean isRefresh;

    public void setSign(boolean isSign) {
        this.isSign = isSign;
    }

    @Override
    public View initViews() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_special_lesson, container, false);
        ButterKnife.bind(this, view);
        // Requires arguments that carry "classid"; isSign defaults to false when absent.
        classid = getArguments().getString("classid");
        isSign = getArguments().getBoolean("isSign", false);
        initHandler();
        initView();
        // beginRefreshing calls back onBGARefreshLayoutBeginRefreshing, which loads the first
        // page, so no separate load call is needed here.
        if (null != viewRefresh) {
            viewRefresh.beginRefreshing();
        }
        return view;
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 0 is a received page, 1 a failed page load, 4 a successful sign and 5 a message
                // to show.
                switch (msg.what) {
                    case 0:
                        if (loadType == 1) {
                            viewRefresh.endRefreshing();
                            data.clear();
                            data.addAll(getData);
                            adapter.notifyDataSetChanged();
                        } else {
                            viewRefresh.endLoadingMore();
                            // An empty page ends paging: the list is left as it is and the footer
                            // switches to its end text and hides its image.
                            if (getData.size() == 0) {
                                defineBAGRefreshWithLoadViewHolder.updateLoadingMoreText("没有更多数据");
                                defineBAGRefreshWithLoadViewHolder.hideLoadingMoreImg();
                            } else {
                                data.addAll(getData);
                                adapter.notifyDataSetChanged();
                                defineBAGRefreshWithLoadViewHolder.updateLoadingMoreText("加载更多");
                                defineBAGRefreshWithLoadViewHolder.showLoadingMoreImg();
                            }
                        }
                        break;
                    case 1:
                        if (loadType == 1) {
                            viewRefresh.endRefreshing();
                        } else {
                            viewRefresh.endLoadingMore();
                        }
                        // Undoes the load-more increment so the same page is requested again.
                        // Example: load-more moves page from 1 to 2 and the offset to 20; if that
                        // fails, page returns to 1 and the next load-more asks for offset 20
                        // again. On a refresh, page is already 0 and stays there.
                        if (page != 0) {
                            page--;
                        }
                        break;
                    case 4:
                        // Any exception from starting playback or sending the broadcast is
                        // swallowed, and isRefresh then stays unchanged.
                        try {
                            startPlay();
                            getActivity().sendBroadcast(new Intent("SIGN_SUCCESS"));
                            isRefresh = true;
                        } catch (Exception e) {

                        }
                        break;
                    case 5:
                        ToastMng.getInstance().showToast(message);
                        break;
                }
                return false;
            }
        });
    }

    private void startPlay() {
        Intent intent = new Intent(getActivity(), PolyvPlayDetailAtivity.class);
        intent.putExtra("CourseInfo", data.get(mPosition));
        intent.putExtra("classId", classid);
        // Started through the activity with request code 10000, so any result is delivered to the
        // activity rather than to this fragment.
        getActivity().startActivityForResult(intent, 10000);
    }

    private void sendHandlerMessage(int what) {
        // handler is null after onDestroyView, so results arriving later are dropped here.
        if (null != handler) {
            handler.sendEmptyMessage(what);
        }
    }

    private void initView() {
        data = new ArrayList<>();
        getData = new ArrayList<>();
        // 加载更多的类
        defineBAGRefreshWithLoadViewHolder = new DefineBAGRefreshWithLoadViewHolder(getContext(), true, true);
        viewRefresh.setDelegate(this);
        viewRefresh.setRefreshViewHolder(defineBAGRefreshWithLoadViewHolder);
        defineBAGRefreshWithLoadViewHolder.updateLoadingMoreText("加载更多");
        // The adapter holds the same data list that the handler clears and refills, so
        // notifyDataSetChanged is all it needs.
        adapter = new SpecialLessonAdapter(data);
        rvContent.setFocusableInTouchMode(true);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvContent.setAdapter(adapter);
        adapter.setListener(new SpecialLessonAdapter.OnLessonClickListener() {
            @Override
            public void onClick(int position) {
                // Recorded first because both startPlay and the sign success path read mPosition.
                mPosition = position;
                if (isSign) {
                    startPlay();
                    isRefresh = true;
                } else {
                    sign();
                }
            }
        });
    }


    private void getData() {
        HttpServiceManagerSpecial.getSpecialLesson(classid, pagesize, pageIndex, new HttpCallback<SpecialLessonBean>() {
            @Override
            public void success(SpecialLessonBean info) {
                if (isDestroyed()) return;
                if (info.isCode()) {
                    getData = info.getData();
                    // A null list becomes an empty one: on a load-more the handler treats it as
                    // the end of data, and on a refresh it clears the list.
                    if (getData == null) {
                        getData = new ArrayList<>();
                    }
                    sendHandlerMessage(0);
                } else {
                    sendHandlerMessage(1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                sendHandlerMessage(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh always restarts from the first page at offset 0.
        page = 0;
        pageIndex = 0;
        loadType = 1;
        getData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Example: from page 0 the next load asks for offset 10 with pagesize 10, then 20, and so
        // on. Returning true tells the layout that a load is under way.
        page++;
        pageIndex = page * pagesize;
        loadType = 2;
        getData();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Drops queued messages and nulls the handler so no callback runs against unbound views.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the list and sends SPECIAL_REFRESH whenever playback has started before;
        // nothing clears isRefresh, so this repeats on every resume.
        if (isRefresh) {
            if (null != viewRefresh) {
                viewRefresh.beginRefreshing();
                getContext().sendBroadcast(new Intent("SPECIAL_REFRESH"));
            }
        }
    }

    /**
     * Posts 4 when the server confirms the sign; otherwise posts 5 with the server's message or a
     * fixed failure text.
     */
    private void sign() {
        alertHelper = new AlertHelper(getContext());
        HttpServiceManagerSpecial.putSign(classid, new HttpCallback<ResultBean>() {
            @Override
            public void success(ResultBean info) {
                if (isDestroyed()) return;
                if (info.isCode()) {
                    // A success code with a false result carries its own message, and that message
                    // is what the toast shows.
                    if (info.getData().isResult()) {
                        sendHandlerMessage(4);
                    } else {
                        message = info.getData().getMessage();
                        sendHandlerMessage(5);
                    }
                } else {
                    message = "接口请求失败";
                    sendHandlerMessage(5);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                message = "接口请求失败";
                sendHandlerMessage(5);
            }
        });
    }
}
