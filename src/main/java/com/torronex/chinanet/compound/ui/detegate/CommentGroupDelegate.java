/*
 * Renders a top-level comment together with its replies, which are nested in an inner
 * RecyclerView. Every convert call builds a new MultiItemAdapter over the reply list, with a fresh
 * CommentChildDelegate. A tap on a child is forwarded as onChildOption with the parent's position
 * and the child's index. Taps on the attention, comment and praise controls call onParentOption
 * with option codes 0, 1 and 2. All forwarding is blocked when type is 1 or when no OnItemOptions
 * has been set.
 */
package com.torronex.chinanet.compound.ui.detegate;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.polyv.adapter.MultiItemAdapter;
import com.torronex.chinanet.compound.utils.ContentUtils;
import com.torronex.chinanet.compound.utils.ImageLoadUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.lesson.Comment;

import java.util.ArrayList;
import java.util.List;

public class CommentGroupDelegate implements ItemViewDelegate<Comment> {

    /**
     * 用来控制自身是否能操作
     */
    private int type = 0;
    /**
     * May be null; every callback checks it at tap time.
     */
    private OnItemOptions onItemOptions;
    private Context context;

    /**
     * Only a value of 1 disables the options. The check happens at tap time, so a change also
     * affects rows that are already bound.
     */
    public void setType(int type) {
        this.type = type;
    }

    public CommentGroupDelegate(Context context) {
        this.context = context;
    }

    public void setOnItemOptions(OnItemOptions onItemOptions) {
        this.onItemOptions = onItemOptions;
    }

    @Override
    public void convert(ViewHolder holder, Comment comment, final int position) {
        ImageView ivAuthor = holder.getView(R.id.iv_author);
        TextView tvAuthor = holder.getView(R.id.tv_author);
        TextView tvDate = holder.getView(R.id.tv_date);
        TextView tvContent = holder.getView(R.id.tv_content);
        ImageView ivLike = holder.getView(R.id.iv_like);
        ImageView ivComment = holder.getView(R.id.iv_comment);
        ImageView ivPraise = holder.getView(R.id.iv_praise);
        TextView tvLike = holder.getView(R.id.tv_like);
        TextView tvComment = holder.getView(R.id.tv_comment);
        TextView tvPraise = holder.getView(R.id.tv_praise);

        RecyclerView rvComment = holder.getView(R.id.rv_comment);

        List<Comment.CommentReplay> replaylist = comment.getReplaylist();
        // A null reply list becomes an empty list, so the inner adapter still works and the reply
        // count shows 0.
        if (replaylist == null) replaylist = new ArrayList<>();

        // A new adapter and a new child delegate are made on each bind. The inner list therefore
        // always shows this comment's replies, and the child listener closes over this row's
        // position.
        MultiItemAdapter multiItemAdapter = new MultiItemAdapter(context, replaylist);
        CommentChildDelegate childDelegate = new CommentChildDelegate(context);
        multiItemAdapter.addItemViewDelegate(childDelegate);

        // The layout manager is set again on each bind: vertical and not reversed.
        rvComment.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvComment.setAdapter(multiItemAdapter);

        childDelegate.setOnChildOptionClickListener(new CommentChildDelegate.OnChildOptionClickListener() {
            @Override
            public void onChildOption(int index) {
                // Combines both indexes. For example, tapping the third reply under the second
                // comment gives onChildOption(1, 2).
                if (onItemOptions != null && type != 1) onItemOptions.onChildOption(position, index);
            }
        });

        ImageLoadUtils.loadHeadIcon(ivAuthor, comment.getPhoto_servername());
        tvAuthor.setText(ContentUtils.getStringContent(comment.getQuser(), ""));
        tvContent.setText(ContentUtils.getStringContent(comment.getQcontent(), ""));
        tvDate.setText(ContentUtils.getStringContent(comment.getCreatedtime(), ""));
        tvLike.setText(comment.getAttentioncount() + "");
        // The reply count is the size of the local list, so it is 0 when the server sent no list.
        tvComment.setText(replaylist.size() + "");
        tvPraise.setText(comment.getClickcount() + "");

        // An isattention of 1 shows like2; any other value shows like. The praise icon follows the
        // same rule with isclick.
        if (comment.getIsattention() == 1) {
            ivLike.setImageResource(R.mipmap.like2);
        } else {
            ivLike.setImageResource(R.mipmap.like);
        }

        if (comment.getIsclick() == 1) {
            ivPraise.setImageResource(R.mipmap.thumbs_up);
        } else {
            ivPraise.setImageResource(R.mipmap.thumbs_up1);
        }

        // The option codes are 0 for attention, 1 for comment and 2 for praise. Each listener is
        // attached to both the icon and the text of its control.
        View.OnClickListener attentionListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOptions != null && type != 1) onItemOptions.onParentOption(0, position);
            }
        };
        View.OnClickListener commentListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOptions != null && type != 1) onItemOptions.onParentOption(1, position);
            }
        };
        View.OnClickListener praiseListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemOptions != null && type != 1) onItemOptions.onParentOption(2, position);
            }
        };

        ivLike.setOnClickListener(attentionListener);
        tvLike.setOnClickListener(attentionListener);

        tvComment.setOnClickListener(commentListener);
        ivComment.setOnClickListener(commentListener);

        ivPraise.setOnClickListener(praiseListener);
        tvPraise.setOnClickListener(praiseListener);
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_comment_group;
    }

    @Override
    public boolean isForViewType(Comment comment, int position) {
        // Accepts every comment, so each top-level item uses this layout.
        return true;
    }

    public interface OnItemOptions {
        void onChildOption(int parentIndex, int childIndex);

        /**
         * option is 0, 1 or 2 as set by the listeners in convert; position is the comment's
         * adapter position.
         */
        void onParentOption(int option, int position);
    }
}
