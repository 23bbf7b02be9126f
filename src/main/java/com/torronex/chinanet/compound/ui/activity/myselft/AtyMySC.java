/*
 * Opens the shared list page as my favourites by putting TYPE "mysc" and a title into the
 * launching intent.
 */
package com.torronex.chinanet.compound.ui.activity.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torronex.chinanet.compound.ui.activity.search.AtySearchPager;

/**
 * 我的收藏: the list page over my favourite courses (FrgMoreZT "mysc").
 */
public class AtyMySC extends AtySearchPager {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The extras must be in place before super.onCreate, which reads them; "mysc" reaches
        // FrgMoreZT unchanged.
        getIntent().putExtra(TYPE, "mysc").putExtra("title", "我的收藏");
        super.onCreate(savedInstanceState);
    }
}
