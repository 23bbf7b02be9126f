/*
 * Loads a paged list of topics or courses into a pull-to-refresh RecyclerView and opens the row
 * that is tapped. initViews reads the kind from the arguments, registers both row delegates and
 * starts a refresh. The refresh and load-more callbacks set isRefresh and call getListData, which
 * picks the request for the kind and computes the offset. Every reply, good or failed, goes
 * through loaded, which ends the right spinner, stamps each row with fileType and otherType, and
 * then appends or replaces the rows. The stamped fileType later decides what a tap does.
 * signOrOpen is static and is also used by FrgXKBase.
 */
package com.torronex.chinanet.compound.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.ui.detegate.XuankeKCDeletage;
import com.torronex.chinanet.compound.ui.detegate.XuankeZTDeletage;
import com.torronex.chinanet.compound.ui.fragment.home.FrgHomePager;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.OnlineModel;
import com.torronex.http.entity.course.myKC.MyKcGet;
import com.torronex.http.entity.course.normalCourse.NormalCourseGet;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.project.HttpServiceHomeCourse;
import com.torronex.http.project.HttpServiceManagerSpecial;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多列表: the paged list behind the "more" links. Bundle "type" picks the rows:
 * FrgHomePager.TYPE_BIXIU (also without arguments) / TYPE_ONLINE topics, "gd_zt" topics by ifmustclass
 * "searchType", "wd_zt" my topics, "kecheng" courses (by "firstCatalogId"+"secondCatalogId", "keyword"
 * or "searchType"), "mysc" my favourites, "mykc" my unfinished courses.
 * Course lists are paged by 1-based pageIndex, the others by row offset (pageindex).
 */
public class FrgMoreZT extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * One page of rows; a reply at least this long is taken to mean more rows may follow.
     */
    private static final int PAGE_SIZE = 10;
    private BGARefreshLayout bgaRl;
    private MultiItemAdapter multiItemAdapter;
    private EmptyWrapper<CourseInfo> mEmptyWrapper;
    private List<CourseInfo> lesson_list = new ArrayList<>();
    private Bundle args;
    private String type;
    /**
     * The two layout callbacks set this before calling getListData, and both the offset and loaded
     * read it, so that order matters.
     */
    private boolean isRefresh;
    /**
     * False until a reply arrives, so load-more is refused before the first page has loaded.
     */
    private boolean hasMore;

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_course_list, null);
        // Without arguments an empty bundle stands in, so the reads below return their defaults.
        args = getArguments() != null ? getArguments() : new Bundle();
        type = args.getString("type", FrgHomePager.TYPE_BIXIU);

        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);
        multiItemAdapter.addItemViewDelegate(new XuankeZTDeletage(getActivity(), itemClickListener));
        multiItemAdapter.addItemViewDelegate(new XuankeKCDeletage(getActivity(), itemClickListener));
        mEmptyWrapper = new EmptyWrapper<>(multiItemAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        RecyclerView recyler_list = (RecyclerView) view.findViewById(R.id.recyler_list);
        recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyler_list.setAdapter(mEmptyWrapper);

        bgaRl = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
        bgaRl.setDelegate(this);
        DefineBAGRefreshWithLoadViewHolder holder = new DefineBAGRefreshWithLoadViewHolder(getActivity(), true, true);
        bgaRl.setRefreshViewHolder(holder);
        holder.updateLoadingMoreText("加载更多");
        // Starting the refresh triggers onBGARefreshLayoutBeginRefreshing and, through it, the
        // first request.
        refresh();
        return view;
    }

    public void refresh() {
        // bgaRl exists only after initViews, so a call made before that does nothing.
        if (bgaRl != null) {
            bgaRl.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        isRefresh = true;
        getListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout that nothing is loading.
        if (!hasMore) {
            return false;
        }
        isRefresh = false;
        getListData();
        return true;
    }

    private void getListData() {
        // A refresh asks from the start, while load-more asks from the rows already shown; for
        // example, 20 rows give offset 20.
        int offset = isRefresh ? 0 : lesson_list.size();
        // A missing student id is sent as an empty string.
        String studentId = StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId()) ? "" : UserSession.getInstance().getUser().getStudentId();
        if ("kecheng".equals(type)) {
            HttpCallback<CourseXuanKCGet> call = new HttpCallback<CourseXuanKCGet>() {
                @Override
                public void success(CourseXuanKCGet result) {
                    // Course replies wrap the rows in data.getList(), so data itself is checked
                    // here. In the other branches the data is the list itself, and a null list
                    // simply counts as a failure in loaded.
                    loaded(result != null && result.isCode() && result.getData() != null ? result.getData().getList() : null, "2", "18");
                }

                @Override
                public void fail(HttpError error) {
                    loaded(null, null, null);
                }
            };
            // The course services take a 1-based page number: offset 0 gives page 1, and offset 20
            // gives page 3.
            int page = offset / PAGE_SIZE + 1;
            // searchType defaults to 1 here, while the "gd_zt" branch below reads it with the
            // Bundle default of 0.
            int searchType = args.getInt("searchType", 1);
            String keyword = args.getString("keyword");
            // A second catalog id takes precedence over a keyword, and a keyword over the plain
            // searchType list.
            if (!StringUtils.isEmpty(args.getString("secondCatalogId"))) {
                HttpServiceHomeCourse.getCatalogKcData(args.getString("firstCatalogId"), args.getString("secondCatalogId"), page, PAGE_SIZE, studentId, call);
            } else if (!StringUtils.isEmpty(keyword)) {
                HttpServiceHomeCourse.getSearchKcData(searchType, keyword, page, PAGE_SIZE, studentId, call);
            } else {
                HttpServiceHomeCourse.getXuanKeKC(searchType, page, PAGE_SIZE, studentId, call);
            }
        } else if ("mysc".equals(type)) {
            // The mysc and mykc requests send the row offset, not a page number.
            HttpServiceHomeCourse.getMySC(offset, PAGE_SIZE, studentId, new HttpCallback<NormalCourseGet>() {
                @Override
                public void success(NormalCourseGet result) {
                    loaded(result != null && result.isCode() ? result.getData() : null, "2", "20");
                }

                @Override
                public void fail(HttpError error) {
                    loaded(null, null, null);
                }
            });
        } else if ("mykc".equals(type)) {
            HttpServiceHomeCourse.getMyKC("0", offset, PAGE_SIZE, studentId, new HttpCallback<MyKcGet>() {
                @Override
                public void success(MyKcGet result) {
                    loaded(result != null && result.isCode() ? result.getData() : null, "2", "20");
                }

                @Override
                public void fail(HttpError error) {
                    loaded(null, null, null);
                }
            });
        } else if (FrgHomePager.TYPE_ONLINE.equals(type)) {
            // The online list is requested without a student id.
            HttpServiceHomeCourse.getOnlineData(offset, PAGE_SIZE, new HttpCallback<OnlineModel>() {
                @Override
                public void success(OnlineModel result) {
                    loaded(result != null && result.isCode() ? result.getData() : null, "1", "14");
                }

                @Override
                public void fail(HttpError error) {
                    loaded(null, null, null);
                }
            });
        } else {
            // "13" is the row code that shows the 已结业 (graduated) badge: my topics only.
            final String otherType = "wd_zt".equals(type) ? "13" : "14";
            HttpCallback<CourseXuanZTGet> call = new HttpCallback<CourseXuanZTGet>() {
                @Override
                public void success(CourseXuanZTGet result) {
                    loaded(result != null && result.isCode() ? result.getData() : null, "1", otherType);
                }

                @Override
                public void fail(HttpError error) {
                    loaded(null, null, null);
                }
            };
            // Only "gd_zt" and "wd_zt" have their own services here; the default TYPE_BIXIU and
            // any unrecognised type fetch getSiJuJi.
            if ("gd_zt".equals(type)) {
                HttpServiceHomeCourse.getXuanKeZT(args.getInt("searchType"), offset, PAGE_SIZE, studentId, call);
            } else if ("wd_zt".equals(type)) {
                HttpServiceHomeCourse.getMyZT(offset, PAGE_SIZE, studentId, call);
            } else {
                HttpServiceHomeCourse.getSiJuJi(offset, PAGE_SIZE, call);
            }
        }
    }

    /**
     * rows null = the request failed; the rows get fileType ("1" topic, "2" course) and the delegates'
     * otherType code.
     */
    private void loaded(List<CourseInfo> rows, String fileType, String otherType) {
        // Replies can arrive after the fragment is gone; stopping first keeps them away from its
        // views.
        if (isDestroyed()) {
            return;
        }
        // The spinner to stop follows isRefresh, which still holds the mode of the request being
        // answered.
        if (isRefresh) {
            bgaRl.endRefreshing();
        } else {
            bgaRl.endLoadingMore();
        }
        // On failure the rows already shown stay, and hasMore is left unchanged.
        if (rows == null) {
            ToastMng.toastShow("请求失败");
            return;
        }
        if (isRefresh) {
            lesson_list.clear();
        }
        // A full page, such as 10 rows out of 10, allows another load-more even if that load then
        // returns nothing; 7 rows end paging.
        hasMore = rows.size() >= PAGE_SIZE;
        for (CourseInfo info : rows) {
            // The codes are written into the reply's own objects, and fileType is what the tap
            // handler checks.
            info.setFileType(fileType);
            info.setOtherType(otherType);
            lesson_list.add(info);
        }
        multiItemAdapter.notifyDataSetChanged();
        mEmptyWrapper.notifyDataSetChanged();
    }

    private BiItemClickListener itemClickListener = new BiItemClickListener() {
        @Override
        public void itemClick(Object obj, View v) {
            if (obj instanceof CourseInfo) {
                CourseInfo info = (CourseInfo) obj;
                // Rows stamped "1" are topics and go through signOrOpen; every other row opens the
                // play details.
                if ("1".equals(info.getFileType())) {
                    signOrOpen(getActivity(), info);
                } else {
                    Navigator.startPlayDetail(getActivity(), FrgMoreZT.this, info);
                }
            }
        }
    };

    /**
     * A topic as on the home page: signed up ("1") opens its details, otherwise it signs up first and
     * opens the details when the server agrees.
     */
    public static void signOrOpen(final Activity activity, final CourseInfo courseInfo) {
        // A topic already signed up for opens at once, with no request.
        if ("1".equals(courseInfo.getIfsignupclass())) {
            Navigator.startZTDetail(activity, null, courseInfo);
            return;
        }
        final AlertHelper alertHelper = new AlertHelper(activity);
        alertHelper.showLoading();
        HttpServiceManagerSpecial.putSign(courseInfo.getId(), new HttpCallback<ResultBean>() {
            @Override
            public void success(ResultBean resultBean) {
                // The reply can outlive the activity, and in that case nothing is shown.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                alertHelper.dissmiss();
                if (resultBean != null && resultBean.isCode()) {
                    if (resultBean.getData().isResult()) {
                        // Marking the shared object as signed up means the next tap on the same
                        // row opens directly, without another request.
                        courseInfo.setIfsignupclass("1");
                        Navigator.startZTDetail(activity, null, courseInfo);
                    } else {
                        // A refused signup shows the server's message and opens nothing.
                        ToastMng.toastShow(resultBean.getData().getMessage());
                    }
                } else {
                    ToastMng.toastShow("接口请求失败");
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                alertHelper.dissmiss();
                ToastMng.toastShow("接口请求失败");
            }
        });
    }
}
