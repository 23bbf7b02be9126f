/*
 * Shows a paged list of comments in one of four modes set by pageType: a lesson's comments (0), or
 * the user's comments, answers or followed comments (1-3). getInstance stores the mode and an id
 * in the arguments, and init reads them back. init then builds a MultiItemAdapter with a
 * CommentGroupDelegate, wraps it in an EmptyWrapper and hands it to initView. getData picks the
 * request for the mode; each request puts the page in loadData and signals 0, or signals -1 on any
 * failure. Taps on an item's like or praise control send a request; on success the item's flag and
 * count change in place and the list redraws.
 */
package com.torronex.chinanet.compound.ui.fragment.lesson;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.ui.detegate.CommentGroupDelegate;
import com.torronex.chinanet.compound.ui.fragment.base.BaseListFragment;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.adapter.wrapper.EmptyWrapper;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.lesson.Comment;
import com.torronex.http.entity.lesson.CommentGET;
import com.torronex.http.entity.special.ResultBean2;
import com.torronex.http.project.HttpServiceLesson;

/**
 * 评论列表（课程）
 */
public class FrgCommentList extends BaseListFragment<Comment> {

    /**
     * onActivityResult matches this request code and refreshes when the result code is PAGE_CODE +
     * 1, that is 10003.
     */
    public static final int PAGE_CODE = 10002;

    @Bind(R.id.rv_content)
    RecyclerView rvContent;
    @Bind(R.id.view_refresh)
    BGARefreshLayout viewRefresh;
    @Bind(R.id.ll_comment)
    LinearLayout llComment;

    //当前界面的分类 0-课程   1-我的评论  2-我的作答  3-我的关注
    private int pageType;
    /**
     * This is the lesson id in mode 0. The comment-commit screen receives it, and onViewClicked
     * does nothing while it is blank. The list requests for modes 1-3 do not send it.
     */
    private String id;

    /**
     * It is kept as a field so the like and praise callbacks can redraw the list after they change
     * an item.
     */
    private EmptyWrapper mEmptyWrapper;

    /**
     * type becomes pageType and id becomes the lesson id. Both travel in the arguments Bundle so
     * initParams can read them in init.
     */
    public static FrgCommentList getInstance(int type, String id) {

        FrgCommentList fragment = new FrgCommentList();
        Bundle b = new Bundle();
        b.putString("id", id);
        b.putInt("pageType", type);
        fragment.setArguments(b);
        return fragment;
    }

    private void initParams() {
        // Without arguments, id stays null and pageType stays 0, so the fragment acts as a lesson
        // list with no id.
        if (getArguments() == null) return;
        id = getArguments().getString("id");
        pageType = getArguments().getInt("pageType");
    }

    /**
     * id is replaced before reloading, so the next getData request and the comment-commit screen
     * use the new value.
     */
    public void startRefresh(String accountId) {
        this.id = accountId;
        startRefresh();
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_comment_list;
    }

    @Override
    public void init() {
        initParams();

        // The base class's list and refresh fields must be set before initView, which receives the
        // wrapped adapter.
        mRvContent = rvContent;
        mViewRefresh = viewRefresh;

        // The adapter shares the base class's data list, so the option callbacks below index the
        // same items the rows show.
        MultiItemAdapter mAdapter = new MultiItemAdapter(getActivity(), data);
        CommentGroupDelegate commentDelegate = new CommentGroupDelegate(getContext());
        mAdapter.addItemViewDelegate(commentDelegate);
        mEmptyWrapper = new EmptyWrapper(mAdapter);
        mEmptyWrapper.setEmptyView(R.layout.empty_load_error);
        initView(mEmptyWrapper, true, true);

        // In modes 1-3 the delegate is switched to type 1; mode 0 keeps the delegate's default.
        if (pageType == 1 || pageType == 2 || pageType == 3) {
            commentDelegate.setType(1);
        }

        commentDelegate.setOnItemOptions(new CommentGroupDelegate.OnItemOptions() {
            @Override
            public void onParentOption(int clickType, int position) {
                Comment comment = data.get(position);
                // clickType 0 is like, 1 opens the reply screen for this comment, and 2 is praise.
                // Like and praise are skipped when the item's flag is already 1, so each is sent
                // at most once per item while it shows.
                if (clickType == 0) {
                    if (comment.getIsattention() != 1) {
                        commentLike(comment);
                    }
                } else if (clickType == 1) {
                    Navigator.startAtyCommentCommit(FrgCommentList.this, 1, id, comment.getId());
                } else if (clickType == 2) {
                    if (comment.getIsclick() != 1) {
                        commentPraise(comment, null);
                    }
                }
            }

            @Override
            public void onChildOption(int parentPosition, int childPosition) {
                Comment parentComment = data.get(parentPosition);
                // Every replaylist element must be a CommentReplay, or this assignment throws
                // ClassCastException.
                Comment.CommentReplay replayComments =
                        parentComment.getReplaylist().get(childPosition);
                if (replayComments.getIsclick() != 1) {
                    commentPraise(null, replayComments);
                }
            }
        });

        // Modes 1-3 hide the comment bar and load at once. Mode 0 starts no load here;
        // startRefresh(String) sets the id and loads.
        if (pageType == 1 || pageType == 2 || pageType == 3) {
            llComment.setVisibility(View.GONE);
            startRefresh();
        }
    }

    /**
     * 评论点赞
     */
    private void commentLike(Comment comment) {
        // Both callbacks return early if the fragment is destroyed; otherwise they dismiss the
        // loading shown here.
        showLoading(true);
        HttpServiceLesson.commentLike(comment.getId(), comment.getClassid(), comment.getAccountid(),
                comment.getStudentid(), new HttpCallback<ResultBean2>() {
                    @Override
                    public void success(ResultBean2 resultBean) {
                        if (isDestroyed()) return;
                        dismiss();
                        // Success needs both the outer isCode flag and an inner code of 1. The
                        // item is then marked liked and its count is raised locally, for example
                        // from 4 to 5, with no reload.
                        if (resultBean.isCode() && resultBean.getData().getCode() == 1) {
                            comment.setIsattention(1);
                            comment.setAttentioncount(comment.getAttentioncount() + 1);
                            mEmptyWrapper.notifyDataSetChanged();
                        } else {
                            ToastMng.toastShow("操作失败");
                        }
                    }

                    @Override
                    public void fail(HttpError error) {
                        if (isDestroyed()) return;
                        dismiss();
                    }
                });
    }

    /**
     * 评论赞踩
     */
    private void commentPraise(Comment comment, Comment.CommentReplay commentReplayParam) {
        // Callers pass either a comment with a null reply or null with a reply. The request fields
        // come from the comment when it is non-null, else from the reply.
        String id;
        String classId;
        String accountId;
        String studentId;
        String fromType;

        if (comment != null) {
            id = comment.getId();
            classId = comment.getClassid();
            accountId = comment.getAccountid();
            studentId = comment.getStudentid();
            // Appending "" converts the fromtype value to a string for the request.
            fromType = comment.getFromtype() + "";
        } else {
            id = commentReplayParam.getId();
            classId = commentReplayParam.getClassid();
            accountId = commentReplayParam.getAccountid();
            studentId = commentReplayParam.getStudentid();
            fromType = commentReplayParam.getFromtype() + "";
        }

        showLoading(true);
        // The fixed "1" argument is sent for every praise from this screen.
        HttpServiceLesson.commentPraise(id, classId, accountId, studentId, "1", fromType,
                new HttpCallback<ResultBean2>() {
                    @Override
                    public void success(ResultBean2 resultBean) {
                        if (isDestroyed()) return;
                        dismiss();
                        if (resultBean.isCode() && resultBean.getData().getCode() == 1) {
                            // The same null check as above picks which object gets its praise flag
                            // set to 1 and its count raised by one.
                            if (comment != null) {
                                comment.setIsclick(1);
                                comment.setClickcount(comment.getClickcount() + 1);
                            } else {
                                commentReplayParam.setIsclick(1);
                                commentReplayParam.setClickcount(commentReplayParam.getClickcount() + 1);
                            }
                            mEmptyWrapper.notifyDataSetChanged();
                        } else {
                            ToastMng.toastShow("操作失败");
                        }
                    }

                    @Override
                    public void fail(HttpError error) {
                        if (isDestroyed()) return;
                        dismiss();
                    }
                });
    }

    @Override
    public void bindView(View v) {
        ButterKnife.bind(this, v);
    }


    /**
     * Any pageType outside 0-3 sends no request and no handler message.
     */
    @Override
    public void getData() {
        //0-课程   1-我的评论  2-我的作答  3-我的关注
        if (pageType == 0) {
            getLessonComment();
        } else if (pageType == 1) {
            getMyCommentQuestion();
        } else if (pageType == 2) {
            getMyCommentAnswer();
        } else if (pageType == 3) {
            getMyCommentFocus();
        }
    }


    /**
     * 课程评论
     */
    private void getLessonComment() {
        // Requests page `page` of the lesson's comments with the fixed argument 2. The other three
        // loaders share this same success and failure handling.
        HttpServiceLesson.getComments(id, 2, page, new HttpCallback<CommentGET>() {
            @Override
            public void success(CommentGET resultBean) {
                if (isDestroyed()) return;
                // It signals 0 only when isCode holds, the inner code is 1 and the question list
                // is non-null. A missing list, a bad code or a network failure each signal -1.
                if (resultBean.isCode() && resultBean.getData().getCode() == 1) {
                    if (resultBean.getData().getQuestionList() != null) {
                        loadData = resultBean.getData().getQuestionList();
                        sendHandlerMessage(0);
                    } else {
                        sendHandlerMessage(-1);
                    }
                } else {
                    sendHandlerMessage(-1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                sendHandlerMessage(-1);
            }
        });
    }

    /**
     * 我的评论问题列表
     */
    private void getMyCommentQuestion() {
        // The request takes only the page; the id is not sent.
        HttpServiceLesson.getMyComments(page, new HttpCallback<CommentGET>() {
            @Override
            public void success(CommentGET resultBean) {
                if (isDestroyed()) return;
                if (resultBean.isCode() && resultBean.getData().getCode() == 1) {
                    if (resultBean.getData().getQuestionList() != null) {
                        loadData = resultBean.getData().getQuestionList();
                        sendHandlerMessage(0);
                    } else {
                        sendHandlerMessage(-1);
                    }
                } else {
                    sendHandlerMessage(-1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                sendHandlerMessage(-1);
            }
        });
    }

    /**
     * 我的作答问题列表
     */
    private void getMyCommentAnswer() {
        // Same handling as getMyCommentQuestion, using the answers endpoint.
        HttpServiceLesson.getMyCommentsAnswer(page, new HttpCallback<CommentGET>() {
            @Override
            public void success(CommentGET resultBean) {
                if (isDestroyed()) return;
                if (resultBean.isCode() && resultBean.getData().getCode() == 1) {
                    if (resultBean.getData().getQuestionList() != null) {
                        loadData = resultBean.getData().getQuestionList();
                        sendHandlerMessage(0);
                    } else {
                        sendHandlerMessage(-1);
                    }
                } else {
                    sendHandlerMessage(-1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                sendHandlerMessage(-1);
            }
        });
    }

    /**
     * 我关注的评论问题列表
     */
    private void getMyCommentFocus() {
        // Same handling as getMyCommentQuestion, using the followed-comments endpoint.
        HttpServiceLesson.getMyCommentsFocus(page, new HttpCallback<CommentGET>() {
            @Override
            public void success(CommentGET resultBean) {
                if (isDestroyed()) return;
                if (resultBean.isCode() && resultBean.getData().getCode() == 1) {
                    if (resultBean.getData().getQuestionList() != null) {
                        loadData = resultBean.getData().getQuestionList();
                        sendHandlerMessage(0);
                    } else {
                        sendHandlerMessage(-1);
                    }
                } else {
                    sendHandlerMessage(-1);
                }
            }

            @Override
            public void fail(HttpError error) {
                if (isDestroyed()) return;
                sendHandlerMessage(-1);
            }
        });
    }

    /**
     * Opens the comment-commit screen with 0 and an empty comment id. The reply path in init
     * passes 1 and the comment's id instead.
     */
    @OnClick(R.id.ll_comment)
    public void onViewClicked() {
        //课程id为空-不能评论
        if (StringUtils.isBlank(id)) return;
        Navigator.startAtyCommentCommit(this, 0, id, "");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request code with a result code of PAGE_CODE + 1 reloads; any other result
        // leaves the list as it is.
        if (requestCode == PAGE_CODE && resultCode == FrgCommentList.PAGE_CODE + 1) {
            startRefresh();
        }
    }
}
