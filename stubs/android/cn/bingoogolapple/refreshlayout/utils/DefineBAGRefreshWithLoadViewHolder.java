// Stand-in for cn.bingoogolapple.refreshlayout.utils.DefineBAGRefreshWithLoadViewHolder (the project's own
// text header + "load more" footer for bga-refreshlayout), built programmatically.
package cn.bingoogolapple.refreshlayout.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

public class DefineBAGRefreshWithLoadViewHolder extends BGARefreshViewHolder {
    private LinearLayout mHeader, mFooter;
    private TextView mHeaderText, mFooterText;
    private ProgressBar mHeaderBar, mFooterBar;

    public DefineBAGRefreshWithLoadViewHolder(Context context, boolean isLoadingMoreEnabled, boolean isRefreshEnabled) {
        if (isRefreshEnabled) {
            mHeaderBar = new ProgressBar(context);
            mHeaderText = new TextView(context);
            mHeader = row(context, mHeaderBar, mHeaderText);
        }
        if (isLoadingMoreEnabled) {
            mFooterBar = new ProgressBar(context);
            mFooterText = new TextView(context);
            mFooterText.setText("正在加载...");
            mFooter = row(context, mFooterBar, mFooterText);
        }
    }

    private static LinearLayout row(Context context, ProgressBar bar, TextView text) {
        int px = (int) (context.getResources().getDisplayMetrics().density * 50);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setMinimumHeight(px);
        row.addView(bar, new LinearLayout.LayoutParams(px / 2, px / 2));
        text.setTextColor(Color.GRAY);
        text.setPadding(px / 5, 0, 0, 0);
        row.addView(text);
        return row;
    }

    @Override
    public View getRefreshHeaderView() {
        return mHeader;
    }

    @Override
    public View getLoadMoreFooterView() {
        return mFooter;
    }

    @Override
    public void changeToPulling(boolean releaseToRefresh) {
        mHeaderBar.setVisibility(View.GONE);
        mHeaderText.setText(releaseToRefresh ? "释放刷新" : "下拉刷新");
    }

    @Override
    public void changeToRefreshing() {
        mHeaderBar.setVisibility(View.VISIBLE);
        mHeaderText.setText("正在刷新...");
    }

    public void updateLoadingMoreText(String text) {
        if (mFooterText != null) {
            mFooterText.setText(text);
        }
    }

    public void hideLoadingMoreImg() {
        if (mFooterBar != null) {
            mFooterBar.setVisibility(View.GONE);
        }
    }

    public void showLoadingMoreImg() {
        if (mFooterBar != null) {
            mFooterBar.setVisibility(View.VISIBLE);
        }
    }
}
