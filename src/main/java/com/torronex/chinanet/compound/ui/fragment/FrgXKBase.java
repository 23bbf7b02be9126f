/*
 * Base for pages built from several sections that load independently. A refresh calls the
 * subclass's getData with the student id, which is empty when absent. Each section's reply calls
 * show with its title code, which rebuilds that section and then the whole list from all stored
 * sections in ascending code order. Taps on title rows go to the subclass's more; topic rows go
 * through FrgMoreZT.signOrOpen, and course rows open the play details. A subclass may replace the
 * title row's delegate through titleDelegate.
 */
package com.torronex.chinanet.compound.ui.fragment;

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
import com.torronex.chinanet.compound.ui.detegate.XuankeTitleDelegate;
import com.torronex.chinanet.compound.ui.detegate.XuankeZTDeletage;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.entity.course.CourseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 选课 pages (推荐 / 专题 / 课程): sections of a few topic or course rows, each under a title row whose
 * tap opens the whole list. A section's title row has an odd otherType code, its rows the next code.
 */
public abstract class FrgXKBase extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /** Rows per section. */
    protected static final int SIZE = 4;
    private BGARefreshLayout bgaRl;
    private MultiItemAdapter multiItemAdapter;
    private EmptyWrapper<CourseInfo> mEmptyWrapper;
    private List<CourseInfo> lesson_list = new ArrayList<>();
    /** Title row + rows of each section, by title code (page order). */
    private TreeMap<Integer, List<CourseInfo>> sections = new TreeMap<>();

    /** Requests every section; each reply goes to {@link #show}. */
    protected abstract void getData(String studentId);

    /** Opens the whole list of the section under this title row. */
    protected abstract void more(CourseInfo title);

    /**
     * Overridable so a page can draw its title rows differently; it is called once, in initViews.
     */
    protected ItemViewDelegate<CourseInfo> titleDelegate(BiItemClickListener listener) {
        return new XuankeTitleDelegate(listener);
    }

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_course_list, null);
        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);
        multiItemAdapter.addItemViewDelegate(titleDelegate(itemClickListener));
        multiItemAdapter.addItemViewDelegate(new XuankeZTDeletage(getActivity(), itemClickListener));
        multiItemAdapter.addItemViewDelegate(new XuankeKCDeletage(getActivity(), itemClickListener));
        mEmptyWrapper = new EmptyWrapper<>(multiItemAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        RecyclerView recyler_list = (RecyclerView) view.findViewById(R.id.recyler_list);
        recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyler_list.setAdapter(mEmptyWrapper);

        bgaRl = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
        bgaRl.setDelegate(this);
        bgaRl.setRefreshViewHolder(new DefineBAGRefreshWithLoadViewHolder(getActivity(), false, true));
        refresh();
        return view;
    }

    public void refresh() {
        if (bgaRl != null) {
            bgaRl.beginRefreshing();
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData(StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId()) ? "" : UserSession.getInstance().getUser().getStudentId());
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Sections have a fixed size, so load-more is always refused.
        return false;
    }

    /**
     * One section's reply: rows null = failed (the section keeps what it showed), fileType "1" topic
     * rows, "2" course rows.
     */
    protected void show(int titleCode, String name, List<CourseInfo> rows, String fileType) {
        if (isDestroyed()) {
            return;
        }
        // Every reply stops the spinner, so it stops when the first section answers even while
        // others are still loading.
        bgaRl.endRefreshing();
        if (rows == null) {
            // A failed section keeps its earlier rows, because its map entry is not touched.
            return;
        }
        List<CourseInfo> section = new ArrayList<>();
        // An empty reply gets no title row, but storing the empty list still clears whatever that
        // section showed before.
        if (rows.size() > 0) {
            CourseInfo title = new CourseInfo();
            title.setName(name);
            title.setOtherType(String.valueOf(titleCode));
            section.add(title);
        }
        for (CourseInfo info : rows) {
            info.setFileType(fileType);
            // For example, title code 5 gives its rows code 6. show never sets a fileType on the
            // title row, which is how the click handler tells it apart.
            info.setOtherType(String.valueOf(titleCode + 1));
            section.add(info);
        }
        sections.put(titleCode, section);
        // The whole list is rebuilt from every stored section, so sections from an earlier refresh
        // remain until their new reply replaces them.
        lesson_list.clear();
        for (List<CourseInfo> list : sections.values()) {
            lesson_list.addAll(list);
        }
        multiItemAdapter.notifyDataSetChanged();
        mEmptyWrapper.notifyDataSetChanged();
    }

    private BiItemClickListener itemClickListener = new BiItemClickListener() {
        @Override
        public void itemClick(Object obj, View v) {
            if (obj instanceof CourseInfo) {
                CourseInfo info = (CourseInfo) obj;
                // A null fileType marks a title row built by show.
                if (info.getFileType() == null) {
                    more(info);
                } else if ("1".equals(info.getFileType())) {
                    FrgMoreZT.signOrOpen(getActivity(), info);
                } else {
                    Navigator.startPlayDetail(getActivity(), FrgXKBase.this, info);
                }
            }
        }
    };
}
