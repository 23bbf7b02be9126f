/*
 * Stores a pixel height per page position and, on request, writes the stored height into the
 * pager's layout params, which triggers a new layout. For example, after addHeight(1, 800),
 * resetHeight(1) sets the height to 800 and resetHeight(2) leaves it unchanged.
 */
package com.torronex.chinanet.compound.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * ViewPager with an explicit height per page: inside a scrolling page a wrap_content pager measures 0.
 */
public class CustomViewPager extends ViewPager {
    private SparseIntArray heights = new SparseIntArray();

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeight(int position, int height) {
        heights.put(position, height);
    }

    /** Applies the height stored for position; the pager keeps its height if none was stored. */
    public void resetHeight(int position) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = heights.get(position, params.height);
        setLayoutParams(params);
    }
}
