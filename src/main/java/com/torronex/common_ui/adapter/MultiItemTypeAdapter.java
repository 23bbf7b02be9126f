/*
 * Shows rows of several kinds in one RecyclerView: each item goes to the first registered
 * ItemViewDelegate that accepts it, that delegate's list index becomes the view type, and the same
 * index later picks the layout to inflate and the delegate that binds. Row clicks go to one
 * optional listener.
 */
package com.torronex.common_ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.torronex.common_ui.adapter.base.ItemViewDelegate;
import com.torronex.common_ui.adapter.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list whose rows come from several delegates. The view type is the index of the first delegate
 * that takes the item; a row is bound by the delegate of its view type.
 */
public class MultiItemTypeAdapter<T> extends RecyclerView.Adapter<ViewHolder>
{
    protected Context mContext;
    protected List<T> mDatas;
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener
    {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    public MultiItemTypeAdapter(Context context, List<T> datas)
    {
        mContext = context;
        mDatas = datas;
    }

    public MultiItemTypeAdapter addItemViewDelegate(ItemViewDelegate<T> delegate)
    {
        delegates.add(delegate);
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mOnItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position)
    {
        // An item at position 0 that both delegate 0 and delegate 1 accept gets view type 0; an
        // item no delegate accepts throws rather than getting a default layout.
        T item = mDatas.get(position);
        for (int i = 0; i < delegates.size(); i++)
        {
            if (delegates.get(i).isForViewType(item, position))
            {
                return i;
            }
        }
        throw new IllegalArgumentException("No ItemViewDelegate matches position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        final ViewHolder holder = ViewHolder.createViewHolder(parent, delegates.get(viewType).getItemViewLayoutId());
        // Listeners are set once per holder and read the position at click time, because a
        // recycled or moved holder no longer sits where it was created; during a removal that
        // position can be RecyclerView.NO_POSITION.
        holder.getConvertView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.getConvertView().setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                // Without a listener the long press is not consumed, so the view's own long-click
                // handling still runs.
                return mOnItemClickListener != null
                        && mOnItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // The holder's view type picks the delegate, so binding uses the delegate that inflated
        // the layout without asking isForViewType again.
        delegates.get(holder.getItemViewType()).convert(holder, mDatas.get(position), position);
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as zero rows, so no other method reads it.
        return mDatas == null ? 0 : mDatas.size();
    }
}
