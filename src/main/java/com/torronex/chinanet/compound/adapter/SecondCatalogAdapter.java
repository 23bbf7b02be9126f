/*
 * Binds second-level CatalogInfo rows to plain name rows with no selection state. Each tap
 * forwards the row's CatalogInfo to the optional listener. The list is kept as passed, so changes
 * made by the caller show after the adapter is notified.
 */
package com.torronex.chinanet.compound.adapter;

import android.content.Context;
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
 * Right column of the catalogue: the second-level catalogs of the selected first level. A tap
 * passes the CatalogInfo to the listener.
 */
public class SecondCatalogAdapter extends RecyclerView.Adapter<SecondCatalogAdapter.Holder> {

    private Context mContext;
    private List<CatalogInfo> mList;
    private BiItemClickListener mListener;

    public SecondCatalogAdapter(Context context, List<CatalogInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setItemClickListener(BiItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_catalog_second, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // info captures the row bound now; a later bind of the same holder sets a new click
        // listener with its own row.
        final CatalogInfo info = mList.get(position);
        holder.tvName.setText(info.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Without a listener a tap is ignored.
                    mListener.itemClick(info, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the name view, found once when the row is created.
     */
    static class Holder extends RecyclerView.ViewHolder {
        TextView tvName;

        Holder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
