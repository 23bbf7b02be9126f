/*
 * Callback for an item tap that carries its data and a view, which callers may pass as null.
 */
package com.torronex.chinanet.compound.listener;

import android.view.View;

public interface BiItemClickListener {
    void itemClick(Object data, View view);
}
