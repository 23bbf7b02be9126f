/*
 * Shows a refreshable list of courses inside a fragment and opens the play-detail screen for a
 * tapped course. initViews runs the setup in order: find the views, build the multi-type adapter
 * and its empty-view wrapper, configure the refresh layout, then call getData, which needs both
 * adapters to exist. The list field is handed to the adapter when it is built, and the row
 * delegates report taps through one shared BiItemClickListener. Starting a pull-to-refresh posts a
 * Handler message that ends the refresh indicator one second later.
 */
package com.torronex.chinanet.compound.ui.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.polyv.delegate.TypeOneDeletage;
import com.torronex.chinanet.compound.polyv.delegate.TypeOneTitle;
import com.torronex.chinanet.compound.polyv.delegate.TypeTwoDeletage;
import com.torronex.chinanet.compound.polyv.delegate.TypeTwoTitle;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.entity.course.CourseInfo;

import java.util.ArrayList;
import java.util.List;

/*** 课程列表
 */
public class FrgCourseList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyler_list;
    private BGARefreshLayout bgaRl;
    private MultiItemAdapter multiItemAdapter;
    private DefineBAGRefreshWithLoadViewHolder mDefineBAGRefreshWithLoadView;
    private EmptyWrapper<CourseInfo> mEmptyWrapper;
    private List<CourseInfo> lesson_list = new ArrayList<>();
    /**
     * key must be set through setKey before initViews runs; while it is empty, getData returns
     * right after the adapter notifications.
     */
    private String key = "";

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_course_list, null);
        initView(view);
        initRecyler();
        setBgaRefreshLayout();
        getData();
        return view;
    }



    /**
     * 获取课程列表数据
     */
    private void getData() {
        // Both adapters are notified because the RecyclerView is attached to the wrapper, not to
        // multiItemAdapter.
        multiItemAdapter.notifyDataSetChanged();
        mEmptyWrapper.notifyDataSetChanged();

        if (StringUtils.isEmpty(key)) {
            return;
        }


        String studentId = "";   // 学生编号
        if (!StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())) {
            studentId = UserSession.getInstance().getUser().getStudentId();
        }
    }


    /**
     * As a field initializer it already exists when initRecyler passes it to the delegates.
     * Objects other than CourseInfo are ignored. A course goes to PolyvPlayDetailAtivity as an
     * extra under the key "CourseInfo", which the receiving screen must read with the same key.
     */
    private BiItemClickListener itemClickListener = new BiItemClickListener() {

        @Override
        public void itemClick(Object obj, View view) {
            if (obj != null && obj instanceof CourseInfo) {
                CourseInfo c = (CourseInfo) obj;
                Intent intent = new Intent(getActivity(), PolyvPlayDetailAtivity.class);
                intent.putExtra("CourseInfo", c);
                startActivity(intent);
            }
        }
    };

    private void initRecyler() {
        // The title and content delegates for both types are registered here; the two content
        // delegates share getActivity() and itemClickListener.
        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);
        TypeOneTitle typeOneTitle = new TypeOneTitle();
        TypeTwoTitle typeTwoTitle = new TypeTwoTitle();
        TypeOneDeletage typeOneDeletage = new TypeOneDeletage(getActivity(), itemClickListener);
        TypeTwoDeletage typeTwoDeletage = new TypeTwoDeletage(getActivity(), itemClickListener);
        multiItemAdapter.addItemViewDelegate(typeOneTitle);
        multiItemAdapter.addItemViewDelegate(typeTwoTitle);
        multiItemAdapter.addItemViewDelegate(typeOneDeletage);
        multiItemAdapter.addItemViewDelegate(typeTwoDeletage);
        // 设置空视图
        mEmptyWrapper = new EmptyWrapper<>(multiItemAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        // recyler_list comes from initView, which must run first; if the layout lacks it, the
        // adapter is built but never attached.
        if (recyler_list != null) {
            recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyler_list.setAdapter(mEmptyWrapper);
        }
    }


    /**
     * The Handler is bound to the looper of the thread that constructs the fragment, so
     * handleMessage runs there; it acts only when what == 0.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                bgaRl.endRefreshing();
            }
        }
    };


    private void initView(View view) {
        recyler_list = view.findViewById(R.id.recyler_list);
        bgaRl = view.findViewById(R.id.bga_rl);
    }

    private void setBgaRefreshLayout() {
        bgaRl.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadViewHolder(getActivity(), true, true);
        bgaRl.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        //刷新，发消息1s钟后结束正在刷新状态
        mHandler.sendEmptyMessageDelayed(0, 1000);
    }


    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout that no load-more is in progress, so the footer
        // does not stay in its loading state.
        return false;
    }
}
