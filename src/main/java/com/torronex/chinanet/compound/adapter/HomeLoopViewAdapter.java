/*
 * Feeds banner pages to a pager: each LoopInfo's app banner path is resolved by ImageLoadUtils and
 * loaded with Glide. A tap on a page hands that LoopInfo to the click listener when one is set.
 */
package com.torronex.chinanet.compound.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.listener.BiItemClickListener;
import com.torronex.chinanet.compound.utils.ImageLoadUtils;
import com.torronex.http.entity.loop.LoopInfo;

import java.util.List;

/**
 * One banner picture per LoopInfo; a tap passes the LoopInfo to the listener.
 */
public class HomeLoopViewAdapter extends RecyclerView.Adapter<HomeLoopViewAdapter.Holder> {

    private Context mContext;
    /**
     * Kept as passed; an empty list shows no banner at all.
     */
    private List<LoopInfo> mList;
    private BiItemClickListener mListener;

    public HomeLoopViewAdapter(Context context, List<LoopInfo> list) {
        mContext = context;
        mList = list;
    }

    public void setClickListener(BiItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_home_loop, parent, false));
    }

    /**
     * position is the banner's index in the list (the loop pager maps its own positions back).
     */
    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final LoopInfo info = mList.get(position);
        // Glide.with(mContext) ties the request to that context's lifecycle; the picture loads
        // asynchronously into the holder's view, and the default image is shown when loading
        // fails.
        Glide.with(mContext).load(ImageLoadUtils.getImgPath(info.getBannerimg_app())).error(R.mipmap.img_default).into(holder.ivBanner);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional, so taps do nothing until setClickListener has been
                // called.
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

    /**
     * Caches the banner view, so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        ImageView ivBanner;

        Holder(View itemView) {
            super(itemView);
            ivBanner = (ImageView) itemView.findViewById(R.id.iv_banner);
        }
    }
}
