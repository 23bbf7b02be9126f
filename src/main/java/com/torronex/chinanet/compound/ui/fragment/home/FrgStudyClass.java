/*
 * Shows the student's selected classes and coursewares in one pull-to-refresh list. Refreshes
 * start from initViews, from onActivityResult, or after a delete succeeds; each one runs getData.
 * On success getData stores the two returned lists in fields and posts message 0, and mHandler
 * merges them into lesson_list with type tags before redrawing. An item click either deletes a
 * courseware on the server, which ends in message 1, a toast and a refresh, or opens the player
 * for that item.
 */
package com.torronex.chinanet.compound.ui.fragment.home;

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
import com.torronex.chinanet.compound.polyv.PolyvPlayTabActivity;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.polyv.delegate.TypeOneTitle;
import com.torronex.chinanet.compound.polyv.model.LessonData;
import com.torronex.chinanet.compound.ui.detegate.XuankeKCDeletage;
import com.torronex.chinanet.compound.ui.detegate.XuankeZTDeletage;
import com.torronex.chinanet.compound.utils.WrapContentLinearLayoutManager;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.DataGet;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.normalCourse.NormalCourseDeleteGet;
import com.torronex.http.project.HttpServiceHomeCourse;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的选课
 */

public class FrgStudyClass extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private RecyclerView recyler_list;
    private BGARefreshLayout bgaRl;
    private DefineBAGRefreshWithLoadViewHolder mDefineBAGRefreshWithLoadView;
    /**
     * Wraps the multi-type adapter and shows R.layout.empty_load_error when the list has no items.
     */
    private EmptyWrapper<LessonData> mEmptyWrapper;

    private MultiItemAdapter multiItemAdapter;
    /**
     * The list the adapter holds. It is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current items.
     */
    private List<CourseInfo> lesson_list = new ArrayList<>();

    /**
     * Holds the class list from the latest successful response; getData reassigns it, and message
     * 0 reads it.
     */
    private List<CourseInfo> mClasslist = new ArrayList<>();
    private List<CourseInfo> mCoursewarelist = new ArrayList<>();

    @Override
    public View initViews() {
        View view = View.inflate(getActivity(), R.layout.frg_course_list, null);
        initView(view);
        initRecyler();
        setBgaRefreshLayout();
        // Runs after setBgaRefreshLayout has set the delegate, so beginRefreshing reaches
        // onBGARefreshLayoutBeginRefreshing and from there getData.
        refresh();
        return view;
    }

    /**
     * Starts the refresh through the refresh layout rather than calling getData directly, so the
     * indicator is shown. The null check covers calls made before initViews.
     */
    public void refresh() {
        if (bgaRl != null) {
            bgaRl.beginRefreshing();
        }
    }


    private void getData() {
        String studentId = "";
        // An empty student id is sent as "".
        if (StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())) {
            studentId = "";
        } else {
            studentId = UserSession.getInstance().getUser().getStudentId();
        }

        HttpServiceHomeCourse.getMainXueKe(studentId, studentId, new HttpCallback<DataGet>() {
            @Override
            public void success(DataGet dataGet) {
                if (isDestroyed()) {
                    return;
                }

                // Both lists are cleared before the response is checked. On an error no message is
                // posted, so lesson_list and the screen keep their previous content.
                if (mClasslist != null) {
                    mClasslist.clear();
                }

                if (mCoursewarelist != null) {
                    mCoursewarelist.clear();
                }

                if (dataGet == null || !dataGet.isCode()) {

                    if (dataGet != null && !StringUtils.isEmpty(dataGet.getMessage())) {
                        ToastMng.getInstance().showToast(dataGet.getMessage());
                    } else {
                        ToastMng.getInstance().showToast("请求失败！");
                    }
                    if (bgaRl != null) {
                        bgaRl.endRefreshing();
                    }
                    return;
                }
                // The fields are replaced with the response lists rather than copied into. The
                // handler reads them when message 0 arrives.
                mClasslist = dataGet.getData().getClasslist().getData();
                mCoursewarelist = dataGet.getData().getCoursewarelist().getData();

                // The merge and redraw run in mHandler, on the looper of the thread that created
                // this fragment.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void fail(HttpCallback.HttpError e) {
                if (isDestroyed()) {
                    return;
                }
                ToastMng.getInstance().showToast("请求失败！");
                if (bgaRl != null) {
                    bgaRl.endRefreshing();
                }
            }
        });
    }


    private void initRecyler() {
        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);

        TypeOneTitle typeOneTitle = new TypeOneTitle();
        XuankeZTDeletage typeOneXK =new XuankeZTDeletage(getActivity(),itemClickListener);

        XuankeKCDeletage typeOneKC=new XuankeKCDeletage(getActivity(),itemClickListener);

        // Three delegates share one adapter. Before display the handler tags each item with a
        // fileType and otherType.
        multiItemAdapter.addItemViewDelegate(typeOneTitle);
        multiItemAdapter.addItemViewDelegate(typeOneXK);
        multiItemAdapter.addItemViewDelegate(typeOneKC);

        mEmptyWrapper = new EmptyWrapper<LessonData>(multiItemAdapter);

        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        // Guards against a layout with no recyler_list; in that case the adapters exist but
        // nothing is shown.
        if (recyler_list != null) {
            WrapContentLinearLayoutManager wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false);
            recyler_list.setLayoutManager(wrapContentLinearLayoutManager);
            recyler_list.setAdapter(mEmptyWrapper);
        }
    }
    /**
     * Both list delegates share this listener. A click on btn_delete deletes the item by its
     * courseware id; any other view opens the player.
     */
    private BiItemClickListener itemClickListener =new BiItemClickListener() {
        @Override
        public void itemClick(Object obj, View v) {
            if(obj!=null && obj instanceof CourseInfo){
             CourseInfo info = (CourseInfo) obj;
                if(v!=null &&v.getId() ==R.id.btn_delete){
                    final AlertHelper alertHelper = new AlertHelper(getActivity());
                    alertHelper.showCancelLoading();
                    String studentId;
                    if (StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())) {
                        studentId = "";
                    } else {
                        studentId = UserSession.getInstance().getUser().getStudentId();
                    }
                    HttpServiceHomeCourse.deleteXueKeKC(studentId, info.getCoursewareid(), new HttpCallback<NormalCourseDeleteGet>() {
                        @Override
                        public void success(NormalCourseDeleteGet normalCourseDeleteGet) {
                            if (isDestroyed()) {
                                return;
                            }
                            // The loading dialog is dismissed before the result is checked, so it
                            // closes on both the success and the error path.
                            alertHelper.dissmiss();
                            if (normalCourseDeleteGet == null || !normalCourseDeleteGet.isCode()) {
                                if (normalCourseDeleteGet != null && !StringUtils.isEmpty(normalCourseDeleteGet.getMessage())) {
                                    ToastMng.getInstance().showToast(normalCourseDeleteGet.getMessage());
                                } else {
                                    ToastMng.getInstance().showToast("删除失败！");
                                }
                                return;
                            }
                            // A confirmed delete goes through message 1, which shows the toast and
                            // reloads the list.
                            mHandler.sendEmptyMessage(1);
                        }

                        @Override
                        public void fail(HttpCallback.HttpError e) {
                            if (isDestroyed()) {
                                return;
                            }
                            alertHelper.dissmiss();
                            ToastMng.getInstance().showToast("删除失败！");
                        }
                    });
                }else{
                    Intent intent = new Intent(getActivity(), PolyvPlayTabActivity.class);
                    intent.putExtra("CourseInfo", info);
                    intent.putExtra("home_list","home_list");
                    // onActivityResult refreshes for any request code and result, so returning
                    // from the player always reloads the list.
                    startActivityForResult(intent, 10000);
                }
            }
        }
    };
    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        recyler_list = (RecyclerView) view.findViewById(R.id.recyler_list);
        bgaRl = (BGARefreshLayout) view.findViewById(R.id.bga_rl);//刷新

    }
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false turns load-more off; the whole list comes from a single request.
        return  false;
    }
    /**
     * 初始化刷新控件
     */
    private void setBgaRefreshLayout() {
        bgaRl.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadViewHolder(getActivity(), true, true);
        bgaRl.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");

    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any result, including a cancelled one.
        refresh();
    }

    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 rebuilds the list from the latest response; message 1 follows a successful
            // delete.
            switch (msg.what) {
                case 0:
                    if(lesson_list!=null){
                        lesson_list.clear();
                    }

                    // Classes are placed first, then coursewares. For example, 2 classes and 3
                    // coursewares give 5 items: two tagged "1"/"15", then three tagged "2"/"16".
                    if(mClasslist!=null &&mClasslist.size() >0){
                        for (int k = 0; k < mClasslist.size(); k++) {
                            CourseInfo tmpCourse = mClasslist.get(k);
                            tmpCourse.setFileType("1");
                            tmpCourse.setOtherType("15");

                            lesson_list.add(tmpCourse);
                        }
                    }

                    if(mCoursewarelist!=null && mCoursewarelist.size() >0){
                        for (int k = 0; k < mCoursewarelist.size(); k++) {
                            CourseInfo tmpCourse = mCoursewarelist.get(k);
                            tmpCourse.setFileType("2");
                            tmpCourse.setOtherType("16");
                            lesson_list.add(tmpCourse);
                        }
                    }

                    // A successful response stops the refresh indicator here, once it has been
                    // turned into the list; a failure or an error code stops it in getData.
                    if (bgaRl != null) {
                        bgaRl.endRefreshing();
                    }


                    // Both the inner adapter and the empty wrapper are notified, so the wrapper
                    // can switch between the list and the empty view.
                    multiItemAdapter.notifyDataSetChanged();
                    mEmptyWrapper.notifyDataSetChanged();

                    break;
                case 1:
                    // After the toast, a new refresh reloads the list from the server.
                    ToastMng.getInstance().showToast("删除成功！");
                    if (bgaRl != null) {
                        bgaRl.beginRefreshing();
                    }
                    break;
            }
        }
    };
}
