/*
 * Lists the current student's exams, one row per class, in a pull-to-refresh list with no paging.
 * onCreate builds the top bar and inflates the shared course-list layout into the page's content
 * frame. It then wires a MultiItemAdapter with a single row delegate inside an EmptyWrapper and
 * starts a refresh. The refresh callback fetches everything with getMyKS and replaces the rows.
 * The list field is shared by reference with the adapter, so it is cleared and refilled in place
 * rather than reassigned.
 */
package com.torronex.chinanet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.myKS.MyKsGet;
import com.torronex.http.project.HttpServiceHomeCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的考试: my classes' exams; a row opens the class's exam page.
 */
public class AtyMyKS extends BiBaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private BGARefreshLayout bgaRl;
    private MultiItemAdapter multiItemAdapter;
    private EmptyWrapper<MyKsGet.MyKs> mEmptyWrapper;
    private List<MyKsGet.MyKs> list = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_search_pager);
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
        viewTop.setTitleName("我的考试");
        // The content frame gets frg_course_list, which supplies the recyler_list and bga_rl views
        // looked up below, so this inflate must come before those lookups.
        View.inflate(this, R.layout.frg_course_list, (ViewGroup) findViewById(R.id.fl_home_content));

        multiItemAdapter = new MultiItemAdapter(this, list);
        multiItemAdapter.addItemViewDelegate(new ItemViewDelegate<MyKsGet.MyKs>() {
            @Override
            public int getItemViewLayoutId() {
                return R.layout.item_my_ks;
            }

            @Override
            public boolean isForViewType(MyKsGet.MyKs item, int position) {
                // Every item uses this one delegate, so it answers true for all rows.
                return true;
            }

            @Override
            public void convert(ViewHolder holder, final MyKsGet.MyKs ks, int position) {
                ((TextView) holder.getView(R.id.tv_name)).setText(ks.getClassname());
                ((TextView) holder.getView(R.id.tv_info)).setText("考试次数：" + ks.getExamcount() + "    成绩："
                        + ks.getExamscore() + "    " + ("1".equals(ks.getIsfinished()) ? "已完成" : "未完成"));
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ks is final, so each row's listener opens the class that row was bound
                        // to.
                        Navigator.startTestDetail(AtyMyKS.this, ks.getClassid());
                    }
                });
            }
        });
        mEmptyWrapper = new EmptyWrapper<>(multiItemAdapter);
        // The empty_load_error layout stands in for the list while it has no rows, which includes
        // after a failed first load.
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        RecyclerView recyler_list = (RecyclerView) findViewById(R.id.recyler_list);
        recyler_list.setLayoutManager(new LinearLayoutManager(this));
        recyler_list.setAdapter(mEmptyWrapper);

        bgaRl = (BGARefreshLayout) findViewById(R.id.bga_rl);
        bgaRl.setDelegate(this);
        bgaRl.setRefreshViewHolder(new DefineBAGRefreshWithLoadViewHolder(this, false, true));
        // Starting the refresh calls onBGARefreshLayoutBeginRefreshing, which makes the first
        // request; there is no separate initial load.
        bgaRl.beginRefreshing();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        HttpServiceHomeCourse.getMyKS(UserSession.getInstance().getUser().getStudentId(), new HttpCallback<MyKsGet>() {
            @Override
            public void success(MyKsGet result) {
                // The reply can arrive after the page has closed; stopping here keeps it away from
                // the finished activity's views.
                if (isActDestroyed()) {
                    return;
                }
                bgaRl.endRefreshing();
                // On any failure the previous rows stay on screen, and only the toast reports it.
                if (result == null || !result.isCode() || result.getData() == null) {
                    ToastMng.toastShow("请求失败");
                    return;
                }
                list.clear();
                list.addAll(result.getData());
                multiItemAdapter.notifyDataSetChanged();
                // Both the inner adapter and the wrapper that the RecyclerView holds are told that
                // the data changed.
                mEmptyWrapper.notifyDataSetChanged();
            }

            @Override
            public void fail(HttpError error) {
                if (isActDestroyed()) {
                    return;
                }
                bgaRl.endRefreshing();
                ToastMng.toastShow("请求失败");
            }
        });
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false refuses load-more, because getMyKS takes no page arguments and one reply
        // carries the whole list.
        return false;
    }
}
