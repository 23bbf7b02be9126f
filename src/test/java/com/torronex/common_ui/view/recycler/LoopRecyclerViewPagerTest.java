/*
 * Flings a LoopRecyclerViewPager over a three-item adapter and checks that getSelectPosition
 * reports indexes within 0..2 when a fling passes the first or last item. The pager is measured
 * and laid out by hand first. The flings run in sequence, and each expectation starts where the
 * previous one ended.
 */
package com.torronex.common_ui.view.recycler;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LoopRecyclerViewPagerTest {

    /** Three banners: the pager starts on banner 0 and reports real indexes while flipping past either end. */
    @Test
    public void reportsRealIndexAcrossTheLoop() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LoopRecyclerViewPager pager = new LoopRecyclerViewPager(activity, null);
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView tv = new TextView(parent.getContext());
                // MATCH_PARENT makes each item the full 300 px width, so one item fills the pager.
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("banner" + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        pager.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 300, 100);

        assertEquals("banner0", ((TextView) pager.getChildAt(0)).getText().toString());
        assertEquals(0, pager.getSelectPosition());
        // A negative x velocity flings back toward earlier items; from 0 that wraps to 2.
        pager.fling(-5000, 0);
        assertEquals(2, pager.getSelectPosition());
        // Two forward flings from 2 go 2 → 0 → 1, the first crossing the end.
        pager.fling(5000, 0);
        pager.fling(5000, 0);
        assertEquals(1, pager.getSelectPosition());
    }
}
