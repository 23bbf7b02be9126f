/*
 * Renders one reply inside a comment thread, using the item_comment_child layout. The reply text
 * is the sender followed by a full-width colon, then the content, with the sender part in blue.
 * The date, the click count and a thumbs-up icon chosen from isclick are also shown. A tap on the
 * icon or the count reports the reply's position to OnChildOptionClickListener. isForViewType
 * accepts every item.
 */
package com.torronex.chinanet.compound.ui.detegate;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.utils.ContentUtils;
import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;
import com.torronex.http.entity.lesson.Comment;

public class CommentChildDelegate implements ItemViewDelegate<Comment.CommentReplay> {

    private Context context;
    /**
     * Null until it is set; taps on the icon or count do nothing while it is null.
     */
    private OnChildOptionClickListener onChildOptionClickListener;

    public CommentChildDelegate(Context context) {
        this.context = context;
    }

    public void setOnChildOptionClickListener(OnChildOptionClickListener onChildOptionClickListener) {
        this.onChildOptionClickListener = onChildOptionClickListener;
    }

    @Override
    public void convert(ViewHolder holder, Comment.CommentReplay commentReplay, final int position) {

        TextView tvContent = holder.getView(R.id.tv_comment_content);
        TextView tvDate = holder.getView(R.id.tv_comment_date);
        ImageView ivPraise = holder.getView(R.id.iv_comment_praise);
        TextView tvLike = holder.getView(R.id.tv_comment_like);

        // The colour span ends at from.length(), so the blue covers the sender and the colon. For
        // example, a sender part of "ab：" has length 3, so characters 0 to 3 are blue.
        String from = ContentUtils.getStringContent(commentReplay.getFromuser(), "\t\t\t\t") + "：";

        String to = ContentUtils.getStringContent(commentReplay.getPcontent(), "\t\t\t\t");

        SpannableString spannableString = new SpannableString(from + to);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorBlue)), 0, from.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);

        tvDate.setText(ContentUtils.getStringContent(commentReplay.getCreatedtime(), ""));

        tvLike.setText(commentReplay.getClickcount() + "");

        // An isclick of 1 shows thumbs_up. Any other value shows thumbs_up1.
        if (commentReplay.getIsclick() == 1) {
            ivPraise.setImageResource(R.mipmap.thumbs_up);
        } else {
            ivPraise.setImageResource(R.mipmap.thumbs_up1);
        }

        // The icon and the count share one listener, so either tap reports the same position. That
        // position is fixed when the row is bound.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onChildOptionClickListener != null) onChildOptionClickListener.onChildOption(position);
            }
        };

        ivPraise.setOnClickListener(onClickListener);
        tvLike.setOnClickListener(onClickListener);

    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.item_comment_child;
    }

    @Override
    public boolean isForViewType(Comment.CommentReplay commentReplay, int position) {
        // Returns true for every reply, so any adapter holding this delegate renders each reply
        // with this layout.
        return true;
    }

    public interface OnChildOptionClickListener {
        /**
         * index is the reply's position in its adapter, as captured when the row was bound.
         */
        void onChildOption(int index);
    }
}
