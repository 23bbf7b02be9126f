/*
 * Wraps one row view and caches child lookups by id, so repeated binds of the same holder skip
 * findViewById.
 */
package com.torronex.common_ui.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder extends RecyclerView.ViewHolder
{
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView)
    {
        super(itemView);
    }

    /**
     * Inflates layoutId into parent's layout params (not attached).
     */
    public static ViewHolder createViewHolder(ViewGroup parent, int layoutId)
    {
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    /**
     * The row's view with this id (cached), or null.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId)
    {
        View view = views.get(viewId);
        if (view == null)
        {
            view = itemView.findViewById(viewId);
            // A missing id caches null, which reads back as absent, so it is searched again on
            // each call; a wrong target type throws ClassCastException at the caller's assignment.
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView()
    {
        return itemView;
    }
}
