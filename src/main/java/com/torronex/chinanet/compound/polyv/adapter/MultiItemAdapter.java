/*
 * Multi-type adapter whose setData swaps mDatas for a new ArrayList copy of the given list, so the
 * caller's later edits don't reach it.
 */
package com.torronex.chinanet.compound.polyv.adapter;

import android.content.Context;

import com.torronex.common_ui.adapter.MultiItemTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiItemAdapter extends MultiItemTypeAdapter{
    public MultiItemAdapter(Context context, List datas) {
        super(context, datas);
    }
    public void setData(List datas) {
        mDatas = new ArrayList<>(datas);
    }
}
