/*
 * Turns horizontal swipes into whole-page moves over a looped copy of the given adapter.
 * setAdapter wraps it in LoopAdapter and jumps to a middle position that maps to its first item;
 * fling() and the idle snap both pick a target relative to mPosition and go there through
 * smoothScrollToPosition, whose override keeps mPosition on that target so the next gesture counts
 * from it.
 */
package com.torronex.common_ui.view.recycler;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A horizontal pager of full-width pages that snaps to one page and loops: the adapter set here is
 * repeated endlessly, starting in the middle, and getSelectPosition() maps back to its own index.
 */
public class LoopRecyclerViewPager extends RecyclerView
{
    private float mFlingFactor = 0.25f;
    private float mTriggerOffset = 0.15f;
    /** Loop position of the current page, or of the page being settled to. */
    private int mPosition;
    private RecyclerView.Adapter mInner;
    private final int mMinFling;

    public LoopRecyclerViewPager(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        mMinFling = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    /** Scales fling velocity (px/s) into pages to jump. */
    public void setFlingFactor(float flingFactor)
    {
        mFlingFactor = flingFactor;
    }

    /** Part of a page a drag must pass to flip to the next page. */
    public void setTriggerOffset(float triggerOffset)
    {
        mTriggerOffset = triggerOffset;
    }

    /** Index in the given adapter of the current (or settling) page. */
    public int getSelectPosition()
    {
        int n = mInner == null ? 0 : mInner.getItemCount();
        // With 4 pages and mPosition 1073741821 this gives 1; with no adapter or an empty one it
        // gives 0.
        return n == 0 ? 0 : mPosition % n;
    }

    @Override
    public void setAdapter(Adapter adapter)
    {
        mInner = adapter;
        super.setAdapter(adapter == null ? null : new LoopAdapter(adapter));
        int n = adapter == null ? 0 : adapter.getItemCount();
        // Integer.MAX_VALUE / 2 is 1073741823; removing its remainder modulo n gives the multiple
        // of n just below, 1073741820 for n = 4, so the first page shows with room to scroll both
        // ways. One page or none starts at 0.
        scrollToPosition(n > 1 ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % n : 0);
    }

    @Override
    public void scrollToPosition(int position)
    {
        mPosition = position;
        super.scrollToPosition(position);
    }

    @Override
    public void smoothScrollToPosition(int position)
    {
        mPosition = position;
        super.smoothScrollToPosition(position);
    }

    @Override
    public boolean fling(int velocityX, int velocityY)
    {
        // Slow flings, an unmeasured view and no adapter return false, so the drag ends without a
        // fling and the idle snap below places it; vertical velocity is ignored.
        if (Math.abs(velocityX) < mMinFling || getWidth() == 0 || getAdapter() == null)
        {
            return false;
        }
        // Truncated toward zero: at width 1000 and factor 0.25, 4000 px/s moves 1 page and 12000
        // px/s moves 3; a weaker fling still moves one page its way.
        int pages = (int) (velocityX * mFlingFactor / getWidth());
        if (pages == 0)
        {
            pages = velocityX > 0 ? 1 : -1;
        }
        smoothScrollToPosition(clamp(mPosition + pages));
        return true;
    }

    @Override
    public void onScrollStateChanged(int state)
    {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || !(getLayoutManager() instanceof LinearLayoutManager))
        {
            return;
        }
        // A drag released without a fling: snap to the page the drag has reached.
        int first = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        View view = getLayoutManager().findViewByPosition(first);
        // A page already at left 0 needs no snap, which also keeps the snap's own idle state from
        // starting another scroll.
        if (view == null || view.getLeft() == 0)
        {
            return;
        }
        int width = Math.max(1, view.getWidth());
        int target;
        // first below mPosition means a drag back: at width 1000 and offset 0.15, more than 150 px
        // of the earlier page showing picks it, else the current page returns. Otherwise more than
        // 150 px of the current page moved out picks the next.
        if (first < mPosition)
        {
            target = view.getRight() > mTriggerOffset * width ? first : first + 1;
        }
        else
        {
            target = -view.getLeft() > mTriggerOffset * width ? first + 1 : first;
        }
        smoothScrollToPosition(clamp(target));
    }

    private int clamp(int position)
    {
        return Math.max(0, Math.min(position, getAdapter().getItemCount() - 1));
    }

    /** Repeats the inner adapter; positions are passed on modulo its size. */
    private static class LoopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    {
        private final RecyclerView.Adapter inner;

        LoopAdapter(RecyclerView.Adapter inner)
        {
            this.inner = inner;
        }

        @Override
        public int getItemCount()
        {
            int n = inner.getItemCount();
            // Only two or more items loop; one or none is passed through, and positions then stay
            // below the count, so the modulo never divides by zero.
            return n > 1 ? Integer.MAX_VALUE : n;
        }

        @Override
        public int getItemViewType(int position)
        {
            // View types and holders come from the inner adapter unchanged; loop position
            // 1073741825 with 4 items is inner position 1.
            return inner.getItemViewType(position % inner.getItemCount());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
        {
            inner.onBindViewHolder(holder, position % inner.getItemCount());
        }
    }
}
