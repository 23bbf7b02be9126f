/*
 * Binds a list of CatalogInfo rows and keeps one selected id. Each bind marks a row by comparing
 * its id with currSelectId, and a tap stores the tapped id, re-binds every row and then calls the
 * listener. The list is kept as passed, so changes made by the caller show once the adapter is
 * notified.
 */
package com.torronex.chinanet.compound.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.http.entity.catalog.CatalogInfo;

import java.util.List;

/**
 * Left column of the catalogue: the first-level catalogs, the one with currSelectId marked. A tap
 * marks the tapped row and passes its CatalogInfo to the listener.
 */
public class FirstCatalogAdapter extends RecyclerView.Adapter<FirstCatalogAdapter.Holder> {

    private Context mContext;
    private List<CatalogInfo> mList;
    private String currSelectId;
    private BiItemClickListener mListener;

    public FirstCatalogAdapter(Context context, List<CatalogInfo> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Only stores the id; rows change at their next bind, so the caller must notify the adapter or
     * set it before the list is shown.
     */
    public void setCurrSelectId(String id) {
        currSelectId = id;
    }

    public void setItemClickListener(BiItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog_first, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final CatalogInfo info = mList.get(position);
        // A row with a null id is never marked, even when currSelectId is null too.
        boolean selected = info.getId() != null && info.getId().equals(currSelectId);
        holder.tvName.setText(info.getName());
        // Both states are set on every bind because holders are recycled; a reused row would
        // otherwise keep the colours of the row it showed before.
        holder.itemView.setSelected(selected);
        holder.itemView.setBackgroundColor(selected ? Color.WHITE : Color.parseColor("#F2F2F2"));
        holder.tvName.setTextColor(selected ? Color.parseColor("#1E88E5") : Color.parseColor("#333333"));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currSelectId = info.getId();
                // Re-binds all rows so the previously marked one loses its mark before the
                // listener runs.
                notifyDataSetChanged();
                if (mListener != null) {
                    mListener.itemClick(info, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
