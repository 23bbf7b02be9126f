/*
 * Every call asks isEmpty, which reads the inner count afresh, so the wrapper switches between the
 * empty row and pass-through from one call to the next.
 */
package com.torronex.common_ui.adapter.wrapper;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torronex.common_ui.adapter.base.ViewHolder;

/**
 * Shows the inner adapter's rows, or one row of the empty layout while the inner adapter is empty.
 * The wrapper does not observe the inner adapter: callers notify the wrapper.
 */
public class EmptyWrapper<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    /**
     * Has to differ from every inner view type; index-based types such as MultiItemTypeAdapter's
     * stay far below it.
     */
    private static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 1;

    private final RecyclerView.Adapter mInnerAdapter;
    private int mEmptyLayoutId;

    public EmptyWrapper(RecyclerView.Adapter adapter)
    {
        mInnerAdapter = adapter;
    }

    public void setEmptyView(int layoutId)
    {
        mEmptyLayoutId = layoutId;
    }

    private boolean isEmpty()
    {
        // With no empty layout set (id 0) the wrapper never reports empty, and an empty inner
        // adapter shows zero rows.
        return mEmptyLayoutId != 0 && mInnerAdapter.getItemCount() == 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        return isEmpty() ? ITEM_TYPE_EMPTY : mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == ITEM_TYPE_EMPTY)
        {
            return ViewHolder.createViewHolder(parent, mEmptyLayoutId);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // The empty row has nothing to bind: with inner count 0 and a layout set, getItemCount
        // gives 1 and position 0 is ITEM_TYPE_EMPTY, inflated and left as is.
        if (!isEmpty())
        {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount()
    {
        return isEmpty() ? 1 : mInnerAdapter.getItemCount();
    }
}
