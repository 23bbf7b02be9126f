/*
 * Shows a course's playlist as a tab next to a video player, plus a bottom bar for collecting or
 * uncollecting the course and rating it. initViews inflates the layout, wires the pull-to-refresh
 * layout and the list, reads the course from the host PolyvPlayTabActivity and loads the playlist.
 * Network callbacks post messages to mHandler, which redraws the list and ends refreshing. Item
 * taps and the host's setNextVideo move the single playing flag through lesson_list and report the
 * choice to the OnPlayListTabListener. initBottomBarState needs the views from initViews, and the
 * listener must be set before any item is tapped.
 */
package com.torronex.chinanet.compound.ui.fragment.playDetail.FrgPlayDetailTab;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.OnPlayListTabListener;
import com.torronex.chinanet.compound.polyv.PolyvPlayTabActivity;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.polyv.delegate.PlayTabListDeletage;
import com.torronex.chinanet.compound.ui.view.CommentPop;
import com.torronex.chinanet.compound.utils.RecylerViewPosition;
import com.torronex.common.base.fragment.BaseFragment;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.course.AddDeleteColl;
import com.torronex.http.entity.course.ChoiceLesson;
import com.torronex.http.entity.course.CollectionInfo;
import com.torronex.http.entity.course.CourseInfo;
import com.torronex.http.entity.course.detail.CourseDetail1;
import com.torronex.http.entity.course.detail.KCListInfo;
import com.torronex.http.entity.course.normalCourse.NormalCourseDeleteGet;
import com.torronex.http.project.HttpServiceHomeCourse;
import com.torronex.http.project.HttpServiceManagerLesson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FrgTabPalyList extends BaseFragment implements BGARefreshLayout.BGARefreshLayoutDelegate, PlayTabListDeletage.OnChoiceListener, CommentPop.OnCommitListener, View.OnClickListener {
    private RecyclerView recyler_list;
    private View view;
    private EmptyWrapper<CourseInfo> mEmptyWrapper;
    /**
     * Backing list shared by reference with MultiItemAdapter; it is only ever cleared and refilled
     * in place, so the adapter keeps seeing the same instance.
     */
    private List<CourseInfo> lesson_list = new ArrayList<>();
    private MultiItemAdapter multiItemAdapter;
    private PlayTabListDeletage mItemDeletage;
    private BGARefreshLayout bgaRl;
    private DefineBAGRefreshWithLoadViewHolder mDefineBAGRefreshWithLoadView;
    private CourseInfo mCourseInfo;
    private TextView collectionTv;
    private TextView isappraisedTv;
    private OnPlayListTabListener listener;
    private CommentPop commentPop;
    private String course_id;
    /**
     * Collection mode sent with the next request: 0 asks to add, 1 asks to remove; it flips only
     * after a successful result.
     */
    private int type;
    /**
     * Coursewares parsed from the course's suitejson; setCollection sends one entry per item here.
     */
    private List<ChoiceLesson> mLesson_list;
    /**
     * Limits the automatic scroll to the playing entry to the first successful load, so later
     * refreshes keep the user's scroll position.
     */
    private boolean isFirst = true;

    /**
     * listener is called without a null check in item clicks and choiceItem, so it must be set
     * before the list can be tapped.
     */
    public void setListener(OnPlayListTabListener listener) {
        this.listener = listener;
    }

    @Override
    public View initViews() {
        view = View.inflate(getActivity(), R.layout.frg_tab_play_list, null);
        // Views are looked up before the refresh layout and list are configured, since both use
        // the fields set here.
        initView(view);
        setBgaRefreshLayout();
        initRecyler();
        // The host must be a PolyvPlayTabActivity; its course is read before getListData because
        // the playlist request is built from it.
        mCourseInfo = ((PolyvPlayTabActivity) getActivity()).mCourseInfo;
        getListData();
        return view;
    }

    /**
     * Must run after initViews, since it writes the bottom-bar text views. It resets collection
     * mode, rating state and the suite list for a new course.
     */
    public void initBottomBarState(CourseInfo info) {
        course_id = info.getId();
        // A rating popup made for the previous course is not reused for this one.
        commentPop = null;
        // Both flags arrive as strings; a non-numeric value makes Integer.parseInt throw
        // NumberFormatException before any label is set.
        int ifcollectedcourse = Integer.parseInt(info.getIfcollectedcourse());
        int isappraised = Integer.parseInt(info.getIsappraised());
        if (ifcollectedcourse == 0) {
            collectionTv.setText("收藏");
            type = 0;
        } else {
            collectionTv.setText("取消收藏");
            type = 1;
        }
        if (isappraised == 0) {
            isappraisedTv.setText("评价");
            isappraisedTv.setFocusable(true);
            isappraisedTv.setEnabled(true);
        } else {
            isappraisedTv.setText("已评价");
            isappraisedTv.setFocusable(false);
            isappraisedTv.setEnabled(false);
        }
        // Runs after the appraised check, so disabled comments win: the button reads 评价 but is
        // greyed and disabled even if the course was already rated.
        if (info.getIfenablecomment() == 0) {
            isappraisedTv.setText("评价");
            isappraisedTv.setBackgroundColor(Color.parseColor("#a8a8a8"));
            isappraisedTv.setFocusable(false);
            isappraisedTv.setEnabled(false);
        }

        String suitejson = info.getSuitejson();
        // The list is replaced before parsing, so an empty suitejson returns with an empty list
        // and a later collection request sends no coursewares.
        mLesson_list = new ArrayList<>();
        try {
            if (StringUtils.isEmpty(suitejson)) return;
            JSONArray array = new JSONArray(suitejson);
            int len = array.length();
            for (int i = 0; i < len; i++) {
                ChoiceLesson lesson = new ChoiceLesson();
                JSONObject jsonObject = array.optJSONObject(i);
                // getString and getInt throw JSONException when a key is missing; the catch then
                // ends parsing, keeping only the lessons added before the bad element.
                lesson.setCoursewareid(jsonObject.getString("coursewareid"));
                lesson.setCoursewarename(jsonObject.getString("coursewarename"));
                lesson.setRealduration(jsonObject.getInt("realduration"));
                lesson.setSuitesort(jsonObject.getString("suitesort"));
                lesson.setShortname(jsonObject.getString("shortname"));
                mLesson_list.add(lesson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initRecyler() {
        multiItemAdapter = new MultiItemAdapter(getActivity(), lesson_list);
        mItemDeletage = new PlayTabListDeletage(getActivity(), itemClickListener);
        multiItemAdapter.addItemViewDelegate(mItemDeletage);
        mItemDeletage.setOnChoiceListener(this);
        // The RecyclerView holds the wrapper rather than the adapter, which is why later updates
        // notify both.
        mEmptyWrapper = new EmptyWrapper<CourseInfo>(multiItemAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        if (recyler_list != null) {
            recyler_list.setLayoutManager(new LinearLayoutManager(getActivity()));
            recyler_list.setAdapter(mEmptyWrapper);
        }
    }

    /**
     * Handles two kinds of tap. A tap on the delete button deletes the course unless it is
     * playing. Any other tap marks the entry with the tapped id as playing, clears the rest and
     * calls playClick with its index. Example: tapping id b in [a, b, c] marks b, clears a and c,
     * and calls playClick with index 1.
     */
    BiItemClickListener itemClickListener = new BiItemClickListener() {
        @Override
        public void itemClick(Object obj, View v) {
            if (obj != null && obj instanceof CourseInfo) {
                CourseInfo chapters = (CourseInfo) obj;
                if (v != null && v.getId() == R.id.btn_delete) {
                    if (!chapters.isPlaying()) {
                        delete(chapters);
                    } else {
                        ToastMng.getInstance().showToast("正在播放，不能删除！");
                    }
                } else {
                    for (int i = 0; i < lesson_list.size(); i++) {
                        CourseInfo bean = lesson_list.get(i);
                        if (bean.getId().equals(chapters.getId())) {
                            bean.setPlaying(true);
                            listener.playClick(chapters, v, lesson_list, i, true);
                        } else {
                            bean.setPlaying(false);
                        }
                    }
                    multiItemAdapter.notifyDataSetChanged();
                    mEmptyWrapper.notifyDataSetChanged();
                }
            }
        }
    };

    /**
     * Only courses whose isrequire is "3" reach the server. A missing student id is sent as an
     * empty string, and the courseware id falls back to the course id. A confirmed result posts
     * message 2, which starts a pull refresh that reloads the list.
     */
    private void delete(CourseInfo child) {
        String isrequire = child.getIsrequire();
        if (!StringUtils.isEmpty(isrequire) && isrequire.equals("3")) { // 只有 isrequire 为 3 的课程才可以删除
            final AlertHelper alertHelper = new AlertHelper(getActivity());
            alertHelper.showCancelLoading();
            final String studentId = StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId()) ? "" : UserSession.getInstance().getUser().getStudentId();
            final String coursewareid = StringUtils.isEmpty(child.getCoursewareid()) ? child.getId() : child.getCoursewareid();
            HttpServiceHomeCourse.deleteXueKeKC(studentId, coursewareid, new HttpCallback<NormalCourseDeleteGet>() {
                @Override
                public void success(NormalCourseDeleteGet data) {
                    // Responses arriving after the fragment is destroyed are dropped before any
                    // view or dialog is touched.
                    if (isDestroyed()) return;
                    alertHelper.dissmiss();
                    if (data != null && data.isCode() && data.getData() != null && data.getData().isResult()) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        ToastMng.getInstance().showToast("删除失败！");
                    }
                }

                @Override
                public void fail(HttpError error) {
                    if (isDestroyed()) return;
                    alertHelper.dissmiss();
                    ToastMng.getInstance().showToast("删除失败！");
                }
            });
        } else {
            ToastMng.getInstance().showToast("该类型课程不能删除");
        }
    }

    /**
     * Created without a looper, so it is bound to the thread that constructs the fragment. Message
     * 0 redraws the list and ends refreshing, 1 only ends refreshing, and 2 reports a successful
     * delete and starts a refresh.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    multiItemAdapter.notifyDataSetChanged();
                    mEmptyWrapper.notifyDataSetChanged();
                    if (bgaRl != null)
                        bgaRl.endRefreshing();
                    break;
                case 1:
                    if (bgaRl != null)
                        bgaRl.endRefreshing();
                    break;
                case 2://删除成功
                    ToastMng.getInstance().showToast("删除成功！");
                    if (bgaRl != null)
                        bgaRl.beginRefreshing();
                    break;
            }
        }
    };

    private void initView(View view) {
        recyler_list = (RecyclerView) view.findViewById(R.id.recyler_list);
        bgaRl = (BGARefreshLayout) view.findViewById(R.id.bga_rl);
        collectionTv = (TextView) view.findViewById(R.id.Collection);
        isappraisedTv = (TextView) view.findViewById(R.id.Isappraised_tv);
        collectionTv.setOnClickListener(this);
        isappraisedTv.setOnClickListener(this);
    }

    private void setBgaRefreshLayout() {
        bgaRl.setDelegate(this);
        mDefineBAGRefreshWithLoadView = new DefineBAGRefreshWithLoadViewHolder(
                getActivity(), true, true);
        bgaRl.setRefreshViewHolder(mDefineBAGRefreshWithLoadView);
        // The load-more footer text is set here, but the load-more delegate returns false, so only
        // a pull refresh reloads data.
        mDefineBAGRefreshWithLoadView.updateLoadingMoreText("加载更多");
    }

    /**
     * Called on first display and on every pull refresh. Each call replaces the whole list with
     * the server's playlist. The host's loading dialog is dismissed on the empty, error and
     * failure paths; on the non-empty path it is left to the host.
     */
    public void getListData() {
        HttpServiceManagerLesson.getTabPlayList(mCourseInfo, new HttpCallback<KCListInfo>() {

            @Override
            public void success(KCListInfo data) {
                if (isDestroyed()) return;
                // The list is cleared before the response is checked, so a failed or empty reply
                // leaves it empty. An empty playlist closes the host's loader (no first item will
                // play) and shows the empty list.
                lesson_list.clear();
                if (data != null && data.isCode()) {
                    // The server's current courseware is preferred; when it is absent the first
                    // playlist entry is treated as playing.
                    CourseInfo playing = data.getData() != null ? data.getData().getCurrentcourseware() : null;
                    if (data.getData() == null || data.getData().getPlaylist() == null || data.getData().getPlaylist().size() <= 0) {
                        if (((PolyvPlayTabActivity) getActivity()).alertHelper != null)
                            ((PolyvPlayTabActivity) getActivity()).alertHelper.dissmiss();
                        mHandler.sendEmptyMessage(0);
                        return;
                    }
                    final List<CourseInfo> playlist = data.getData().getPlaylist();
                    lesson_list.addAll(playlist);
                    if (playing == null) {
                        playing = lesson_list.get(0);
                    }
                    mItemDeletage.setVideoid(playing.getId());
                    String selectId = !StringUtils.isEmpty(playing.getId()) ? playing.getId() : "";
                    String currentId = "";
                    // currentId keeps the last non-empty id, so an entry with an empty id is
                    // compared using the id before it. Example: ids [a, "", c] with selectId a
                    // mark both entries 0 and 1 as playing. Flags are only set here, never
                    // cleared; the entries come fresh from the response.
                    for (int i = 0; i < lesson_list.size(); i++) {
                        CourseInfo bean = lesson_list.get(i);
                        if (!StringUtils.isEmpty(bean.getId()))
                            currentId = bean.getId();
                        if (selectId.equals(currentId)) {
                            bean.setPlaying(true);
                            if (isFirst) {
                                RecylerViewPosition.smoothMoveToPosition(recyler_list, i);
                                isFirst = false;
                            }
                        }
                    }
                    mHandler.sendEmptyMessage(0);
                } else {
                    // A reply whose code is not success still clears the list above, then
                    // dismisses the host's loader and ends refreshing.
                    if (((PolyvPlayTabActivity) getActivity()).alertHelper != null)
                        ((PolyvPlayTabActivity) getActivity()).alertHelper.dissmiss();
                    mHandler.sendEmptyMessage(1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                if (((PolyvPlayTabActivity) getActivity()).alertHelper != null)
                    ((PolyvPlayTabActivity) getActivity()).alertHelper.dissmiss();
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        getListData();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the layout there is nothing more to load.
        return false;
    }

    /**
     * Called by the item delegate; it scrolls to the chosen row and hands playback to the
     * listener, without changing playing flags itself.
     */
    @Override
    public void choiceItem(CourseInfo data, View view, int position) {
        RecylerViewPosition.smoothMoveToPosition(recyler_list, position);
        listener.playingVideo(data, lesson_list, position);
    }


    /**
     * Called by the host when playback moves to index position, which must be valid for
     * lesson_list. It refreshes the finished item's progress, then leaves exactly one playing flag
     * by id.
     */
    public void setNextVideo(int position) {
        // refresh the progress of the previous item (wraps to the last one for position 0)
        if (position - 1 < lesson_list.size() && position - 1 != -1) {
            CourseInfo previous = lesson_list.get(position - 1);
            getProgress(previous.getId(), position - 1);
        } else if (position - 1 == -1) {
            CourseInfo previous = lesson_list.get(lesson_list.size() - 1);
            getProgress(previous.getId(), lesson_list.size() - 1);
        }
        // Example: with 5 entries, position 3 refreshes the progress of index 2, while position 0
        // refreshes index 4; in both cases the entry at position is then marked playing.
        CourseInfo data = lesson_list.get(position);
        String selectId = !StringUtils.isEmpty(data.getId()) ? data.getId() : "";
        String currentId = "";
        for (int i = 0; i < lesson_list.size(); i++) {
            CourseInfo bean = lesson_list.get(i);
            if (!StringUtils.isEmpty(bean.getId()))
                currentId = bean.getId();
            if (currentId.equals(selectId)) {
                bean.setPlaying(true);
            } else {
                bean.setPlaying(false);
            }
            // Moving to the first entry (a wrap-around) scrolls the list back to the top.
            if (position == 0) {
                RecylerViewPosition.smoothMoveToPosition(recyler_list, 0);
            }
        }
        multiItemAdapter.notifyDataSetChanged();
        mEmptyWrapper.notifyDataSetChanged();
    }

    /**
     * po is the index at request time; the result is written only if the entry at po is still
     * that course when the response arrives (a refresh or delete may have changed the list).
     */
    public void getProgress(final String videoId, final int po) {
        HttpServiceManagerLesson.getLessonInfo(videoId, new HttpCallback<CourseDetail1>() {
            @Override
            public void success(CourseDetail1 info) {
                // Only the first detail record's playpercentage is used; an empty reply changes
                // nothing.
                if (info.getData() == null || info.getData().size() <= 0) return;
                String playpercentage = info.getData().get(0).getPlaypercentage();
                if (po >= lesson_list.size() || !videoId.equals(lesson_list.get(po).getId())) return;
                CourseInfo bean = lesson_list.get(po);
                bean.setPlaypercentage(playpercentage);
                // Only that row is rebound on both the adapter and the wrapper, rather than
                // redrawing the whole list.
                multiItemAdapter.notifyItemChanged(po);
                mEmptyWrapper.notifyItemChanged(po);
            }

            @Override
            public void fail(HttpError error) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Collection:
                // Sends the add or remove request chosen by type for the suite coursewares.
                setCollection();
                break;
            case R.id.Isappraised_tv:
                // Clicks are dispatched on the label text, so once it reads 已评价 they do nothing.
                // The popup is created with the current course_id and reused until the course
                // changes (initBottomBarState).
                if ("评价".equals(isappraisedTv.getText().toString())) {
                    if (commentPop == null) {
                        commentPop = new CommentPop(getActivity(), course_id);
                        commentPop.setOnCommitListener(this);
                        commentPop.setActivity(getActivity());
                        commentPop.showPop(view);
                    } else {
                        commentPop.showPop(view);
                    }

                }
                break;
        }
    }

    /**
     * Builds one request entry per suite courseware, each with the current student id, and sends
     * it with type. On a successful result the label and type flip; the server message is toasted
     * whenever the code is success. Example: with type 0 and result true, the label becomes 取消收藏
     * and type becomes 1, so the next tap removes.
     */
    public void setCollection() {
        List<AddDeleteColl> list = new ArrayList<>();
        if (mLesson_list != null && mLesson_list.size() > 0) {
            for (int i = 0; i < mLesson_list.size(); i++) {
                AddDeleteColl collBean = new AddDeleteColl();
                collBean.setStudentid(UserSession.getInstance().getUser().getStudentId());
                collBean.setCoursewareid(mLesson_list.get(i).getCoursewareid());
                list.add(collBean);
            }
        }
        HttpServiceManagerLesson.addCollection(list, type, new HttpCallback<CollectionInfo>() {
            @Override
            public void success(CollectionInfo data) {
                if (isDestroyed()) return;
                if (data != null && data.isCode()) {
                    // Assumes getData is present when the code is success; the message toast below
                    // also reads it whether or not the result was positive.
                    if (data.getData().isResult()) {
                        if (type == 0) {//添加
                            collectionTv.setText("取消收藏");
                            type = 1;
                        } else {//删除
                            collectionTv.setText("收藏");
                            type = 0;
                        }
                    }
                    ToastMng.getInstance().showToast(data.getData().getMessage());
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                // A network failure leaves both type and the label unchanged, so the same action
                // can be retried.
                ToastMng.getInstance().showToast("请求失败");
            }
        });
    }

    @Override
    public void onSuccess() {
        isappraisedTv.setText("已评价");
        isappraisedTv.setFocusable(false);
        isappraisedTv.setEnabled(false);
    }

    @Override
    public void onFail() {

    }
}
