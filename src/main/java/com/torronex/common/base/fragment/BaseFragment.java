/*
 * Splits view creation into two hooks: onCreateView calls initViews, then initData, and returns
 * the view. initData runs before onCreateView returns, when getView() is still null, so it must
 * use the built view's fields instead.
 */
package com.torronex.common.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment
{
    /**
     * Builds the fragment's whole view; called only from onCreateView. May return null.
     */
    public abstract View initViews();

    public void initData()
    {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = initViews();
        initData();
        return view;
    }

    /**
     * True when the fragment is gone (no host, no view, removed or detached, or the host is
     * finishing), so replies arriving late are dropped.
     */
    public boolean isDestroyed()
    {
        FragmentActivity activity = getActivity();
        // A null getView() covers both the time before onCreateView returns and the time after
        // onDestroyView.
        return activity == null || getView() == null || isRemoving() || isDetached()
                || activity.isFinishing() || activity.isDestroyed();
    }
}
