/*
 * Shows one home-page course section as a fixed-height list of up to four courses. The field Type
 * holds the section code: 100 for latest, 300 for hottest and 200 for recommended.
 * onActivityResult maps that code to one of three fetch methods. Each fetch calls getXuanKeKC with
 * its rank id, tags the returned items, replaces the contents of lesson_list in place and calls
 * refreshAdapter. refreshAdapter rebuilds the adapter and sizes the RecyclerView to the row count.
 * Tapping a course either asks a visitor to log in or opens the play-detail screen, passing along
 * the current Type.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.polyv.model.LessonData;
import com.torronex.chinanet.compound.ui.activity.AtyHomePager;
import com.torronex.chinanet.compound.ui.detegate.XuankeKCDeletage;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.DisplayUtil;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.project.HttpServiceHomeCourse;

import java.util.ArrayList;
import java.util.List;

public class FrgHomeTabList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private RecyclerView recyler_list;
    private BGARefreshLayout bgaRl;
    /**
     * Backing list that every MultiItemAdapter built in initRecyler wraps. Update it with
     * clear/addAll rather than reassigning it, or the adapters would hold a stale list.
     */
    private List<CourseInfo> lesson_list = new ArrayList<>();
    private MultiItemAdapter multiItemAdapter;
    private DefineBAGRefreshWithLoadViewHolder mDefineBAGRefreshWithLoadView;
    /**
     * Wraps multiItemAdapter so the empty_load_error layout is registered as the empty view. It is
     * recreated on every refreshAdapter call.
     */
    private EmptyWrapper<LessonData> mEmptyWrapper;

    private List<CourseInfo> zx_list = new ArrayList<>();
    private List<CourseInfo> zr_list = new ArrayList<>();
    private List<CourseInfo> tj_list = new ArrayList<>();

    /**
     * Read once, when the fragment is constructed. A user change made later in the session is not
     * picked up by this instance.
     */
    private String studentId;
    private String title = "";
    /**
     * Current section code, which starts at 100 (latest). Each fetch method overwrites it, so
     * initViews reloads whichever section was requested last.
     */
    private int Type=100;

    public FrgHomeTabList() {
        // An empty student id from the session becomes "" before it is sent with every course
        // request.
        studentId = StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId()) ? "" : UserSession.getInstance().getUser().getStudentId();

    }

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_home_tab_list, null);
        // Order matters here: initRecyler and setBgaRefreshLayout use recyler_list and bgaRl,
        // which initView must look up first.
        initView(view);
        initRecyler();
        setBgaRefreshLayout();
        // FrgHomePager asks for this section before this view exists, and those replies are
        // dropped (isDestroyed), so the section is asked for again now.
        onActivityResult(0, Type, null);
        return view;
    }


    private void initView(View view) {
        recyler_list = (RecyclerView) view.findViewById(R.id.recyler_list);
        bgaRl = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
    }

    private void initRecyler() {
        // A fresh adapter is built on every call, including each refreshAdapter. New data is shown
        // by replacing the RecyclerView's adapter rather than by a notify call.
        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);
        XuankeKCDeletage deletage = new XuankeKCDeletage(getActivity(), itemClickListener);
        multiItemAdapter.addItemViewDelegate(deletage);

        mEmptyWrapper = new EmptyWrapper<>(multiItemAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        // setAdapter is skipped if the layout has no recyler_list. setRecHeight has no such guard.
        if (recyler_list != null) {
            recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyler_list.setAdapter(mEmptyWrapper);
        }
    }

    /**
     * Only CourseInfo items react to a tap; null and other types are ignored. The cast requires
     * the host activity to be an AtyHomePager; any other host throws ClassCastException.
     */
    BiItemClickListener itemClickListener = new BiItemClickListener() {
        @Override
        public void itemClick(Object item, View view) {


            if (item == null)
                return;
            if (item instanceof CourseInfo) {
                if (((AtyHomePager) getActivity()).isVistor) {
                    showLoginMsg();
                }else {
                    CourseInfo courseInfo = (CourseInfo) item;
                    Navigator.startPlayDetailWithType(getActivity(), FrgHomeTabList.this, courseInfo,Type);
                }

            }
        }
    };

    /**
     * Tapping "确定" opens the login screen and finishes the host activity. Tapping "取消" just closes
     * the dialog.
     */
    private void showLoginMsg() {
        AlertHelper.confirm("提示", "请先登录", "取消", "确定", getActivity(), new AlertHelper.IAlertListener() {
            @Override
            public void sure() {
                Navigator.startAtyLogin(getActivity());

                getActivity().finish();
            }

            @Override
            public void cancel() {

            }
        });

    }

    private void setBgaRefreshLayout() {
        bgaRl.setDelegate(this);
        // The holder is attached to bgaRl before its load-more text is set, and this fragment
        // receives both refresh callbacks.
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadViewHolder(getActivity(), true, true);
        bgaRl.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }


    /**
     * rankid 1最新专题 2最热专题
     */
    public void getZuiXin() {
        Type=100;
        // Rank 1 (latest) is fetched with the arguments 1 and 4, and the items are tagged with
        // otherType "6".
        HttpServiceHomeCourse.getXuanKeKC(1, 1, 4, studentId, new HttpCallback<CourseXuanKCGet>() {

            @Override
            public void success(CourseXuanKCGet result) {

                // Replies can arrive after the fragment is destroyed. Touching views then would
                // fail, so the reply is dropped.
                if (isDestroyed()) {
                    return;
                }

                if (result != null && result.isCode()) {

                    // Old rows are replaced only by a non-empty list. An empty or missing list
                    // leaves the previous rows, yet refreshAdapter below still runs for this
                    // section.
                    if (result.getData() != null &&  result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0) {
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            // Every returned item gets fileType "2" and a section-specific
                            // otherType before it reaches the adapter.
                            result.getData().getList().get(i).setFileType("2");
                            result.getData().getList().get(i).setOtherType("6");
                        }
                        // Items replace the rows of lesson_list, which is the list the adapter was
                        // built over (a refresh asks for the same first page again).
                        lesson_list.clear();
                        lesson_list.addAll(result.getData().getList());
                    }

                    refreshAdapter();

                }

            }

            // A failure leaves lesson_list and the view as they were.
            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }
            }
        });

    }

    public void getZuiRe() {

        Type=300;
        // Rank 2 (hottest), tagged with otherType "8". Unlike getZuiXin, refreshAdapter runs only
        // when the reply holds at least one item.
        HttpServiceHomeCourse.getXuanKeKC(2, 1, 4, studentId, new HttpCallback<CourseXuanKCGet>() {

            @Override
            public void success(CourseXuanKCGet result) {

                if (isDestroyed()) {
                    return;
                }

                if (result != null && result.isCode()) {

                    if (result.getData() != null && result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0) {
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            result.getData().getList().get(i).setFileType("2");
                            result.getData().getList().get(i).setOtherType("8");
                        }
                        lesson_list.clear();
                        lesson_list.addAll(result.getData().getList());

                        refreshAdapter();
                    }

                }

            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }

            }
        });
    }

    /**
     * 新课推荐
     */
    public void getTuiJian() {

        Type=200;
        // Rank 4 (recommended), tagged with otherType "10". As in getZuiRe, the view is rebuilt
        // only for a non-empty reply.
        HttpServiceHomeCourse.getXuanKeKC(4, 1, 4, studentId, new HttpCallback<CourseXuanKCGet>() {

            @Override
            public void success(CourseXuanKCGet result) {

                if (isDestroyed()) {
                    return;
                }

                if (result != null && result.isCode()) {
                    if (result.getData() != null && result.getData()!=null&&result.getData().getList()!=null&&result.getData().getList().size()>0) {
                        for (int i = 0; i < result.getData().getList().size(); i++) {
                            result.getData().getList().get(i).setFileType("2");
                            result.getData().getList().get(i).setOtherType("10");
                        }
                        lesson_list.clear();
                        lesson_list.addAll(result.getData().getList());

                        refreshAdapter();
                    }

                }

            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) {
                    return;
                }

            }
        });
    }


    /**
     * Returning false tells BGARefreshLayout not to start a load-more, so the list never pages
     * past the first fetch.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        //加载更多
        return false;
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        //下拉刷新
    }


    /**
     * Must run after lesson_list changes: it rebinds the adapter, then recomputes the height from
     * the new size.
     */
    public void refreshAdapter() {
        initRecyler();
        setRecHeight();
    }

    public void refresh() {

    }

    /**
     * The height is the row count times 105dp. With 4 courses at a density of 2, each row is about
     * 210 px, giving about 840 px. An empty list gets height 0, which also hides the empty view.
     * The LinearLayout.LayoutParams assume the RecyclerView's parent is a LinearLayout.
     */
    public void setRecHeight() {
        int temp = DisplayUtil.dip2px(getActivity(), 105);
        int allHeight = lesson_list.size() * temp;
        //给RecyclerView设置高度
        LinearLayout.LayoutParams recParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, allHeight);
        recyler_list.setLayoutParams(recParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only resultCode selects the section; requestCode and the intent are ignored. Codes other
        // than 100, 300 and 200 do nothing. initViews calls this directly with the current Type.
        if (resultCode == 100) {
            getZuiXin();
        } else if (resultCode == 300) {
            getZuiRe();
        } else if (resultCode == 200) {
            getTuiJian();
        }
    }
}
