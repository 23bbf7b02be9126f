// Stand-in for cn.bingoogolapple.refreshlayout.BGARefreshViewHolder (bga-refreshlayout): the header/footer
// provider that BGARefreshLayout.setRefreshViewHolder takes.
package cn.bingoogolapple.refreshlayout;

import android.view.View;

public abstract class BGARefreshViewHolder {
    /** Header shown while pulling and refreshing, or null when pull-to-refresh is off. */
    public abstract View getRefreshHeaderView();

    /** Footer shown while loading more, or null when load-more is off. */
    public abstract View getLoadMoreFooterView();

    /** The header is being pulled; releaseToRefresh tells whether letting go now starts a refresh. */
    public abstract void changeToPulling(boolean releaseToRefresh);

    public abstract void changeToRefreshing();
}
