// Stand-in for cn.bingoogolapple.refreshlayout.BGARefreshLayout (bga-refreshlayout): a vertical LinearLayout
// around one content view; pulling down at the top refreshes and reaching the bottom loads more, each through
// the BGARefreshLayoutDelegate.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {
    private static final int IDLE = 0, PULLING = 1, REFRESHING = 2, LOADING_MORE = 3;

    private BGARefreshLayoutDelegate mDelegate;
    private BGARefreshViewHolder mHolder;
    private View mHeader, mFooter;
    private int mState = IDLE;
    private float mDownY;
    private final int mTouchSlop;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        View content = getContent();
        mHolder = holder;
        mHeader = holder.getRefreshHeaderView();
        mFooter = holder.getLoadMoreFooterView();
        if (mHeader != null) {
            mHeader.setVisibility(GONE);
            addView(mHeader, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter != null) {
            mFooter.setVisibility(GONE);
            addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // A full-height content would leave the footer no room: let it take what header and footer leave.
            if (content != null && content.getLayoutParams().height == ViewGroup.LayoutParams.MATCH_PARENT) {
                LayoutParams lp = (LayoutParams) content.getLayoutParams();
                lp.height = 0;
                lp.weight = 1;
            }
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView rv, int dx, int dy) {
                        if (dy > 0 && !rv.canScrollVertically(1)) {
                            beginLoadingMore();
                        }
                    }
                });
            }
        }
    }

    /** The caller's own child: the first one that is neither header nor footer. */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                return child;
            }
        }
        return null;
    }

    public void beginRefreshing() {
        if (mDelegate == null || mState == REFRESHING || mState == LOADING_MORE) {
            return;
        }
        mState = REFRESHING;
        if (mHeader != null) {
            mHeader.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
            mHeader.setVisibility(VISIBLE);
            mHeader.requestLayout();
            mHolder.changeToRefreshing();
        }
        mDelegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        if (mState != REFRESHING) {
            return;
        }
        mState = IDLE;
        if (mHeader != null) {
            // In this stub the header is hidden at once when refreshing ends, whereas the library
            // animates it back out of sight.
            mHeader.setVisibility(GONE);
        }
    }

    /**
     * This method is private in this stub, so loading more starts only from the RecyclerView
     * scroll listener or from an upward drag seen in dispatchTouchEvent. In the library,
     * beginLoadingMore is public, so callers can start it themselves.
     */
    private void beginLoadingMore() {
        if (mDelegate == null || mFooter == null || mState != IDLE) {
            return;
        }
        mState = LOADING_MORE;
        mFooter.setVisibility(VISIBLE);
        if (!mDelegate.onBGARefreshLayoutBeginLoadingMore(this) && mState == LOADING_MORE) {
            mState = IDLE;
            mFooter.setVisibility(GONE);
        }
    }

    public void endLoadingMore() {
        if (mState != LOADING_MORE) {
            return;
        }
        mState = IDLE;
        mFooter.setVisibility(GONE);
    }

    private boolean canScroll(int direction) {
        View content = getContent();
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - ev.getY() > mTouchSlop && !canScroll(1)) {
            // Dragging up with the content at its end.
            beginLoadingMore();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return startPulling(ev) || super.onInterceptTouchEvent(ev);
    }

    private boolean startPulling(MotionEvent ev) {
        if (mState == IDLE && mHeader != null && ev.getActionMasked() == MotionEvent.ACTION_MOVE
                && ev.getY() - mDownY > mTouchSlop && !canScroll(-1)) {
            mState = PULLING;
            mHeader.getLayoutParams().height = 0;
            mHeader.setVisibility(VISIBLE);
        }
        return mState == PULLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mHeader == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (startPulling(ev)) {
                    mHeader.getLayoutParams().height = (int) Math.max(0, (ev.getY() - mDownY) / 2);
                    mHeader.requestLayout();
                    mHolder.changeToPulling(mHeader.getLayoutParams().height >= mHeader.getMinimumHeight());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mState == PULLING) {
                    mState = IDLE;
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mHeader.getLayoutParams().height >= mHeader.getMinimumHeight()) {
                        beginRefreshing();
                    } else {
                        mHeader.setVisibility(GONE);
                    }
                }
                return true;
        }
        return true;
    }

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }
}
