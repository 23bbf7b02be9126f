/*
 * Fragment that only inflates the fragment_null layout without a parent and does nothing else.
 */
package com.torronex.chinanet.compound.ui.fragment.special;

import android.view.View;

import com.torronex.chinanet.compound.R;
import com.torronex.common.base.fragment.BaseFragment;

public class FrgNull extends BaseFragment {
    @Override
    public View initViews() {
        return View.inflate(getActivity(), R.layout.fragment_null,null);
    }


}
