/*
 * Holds one static helper that defers to the view's message queue and then has the layout manager
 * smooth-scroll with a scroller that aligns the target row's top with the list's top.
 */
package com.torronex.chinanet.compound.utils;

import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

public class RecylerViewPosition {

    /**
     * Smoothly scrolls position to the top of the list (or as far as the list can go). Posted, so
     * callers may call it before the adapter is notified or while a row is being bound; the
     * position is clamped to the rows there are then.
     */
    public static void smoothMoveToPosition(final RecyclerView rv, final int position) {
        rv.post(new Runnable() {
            @Override
            public void run() {
                int count = rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
                // An empty list, or one without an adapter or layout manager yet, is left where it
                // is.
                if (count == 0 || rv.getLayoutManager() == null) {
                    return;
                }
                RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(rv.getContext()) {
                    @Override
                    protected int getVerticalSnapPreference() {
                        return SNAP_TO_START;
                    }
                };
                // Clamping example: position 10 with 4 rows scrolls to 3, and -2 scrolls to 0.
                scroller.setTargetPosition(Math.max(0, Math.min(position, count - 1)));
                rv.getLayoutManager().startSmoothScroll(scroller);
            }
        });
    }
}
