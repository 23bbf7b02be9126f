/*
 * Loads a URL into an ImageView with Glide, tied to the view's context; the second variant shows
 * defImg both while loading and when the load fails.
 */
package com.torronex.common.utils.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoaderUtils {

    public static void loadImage(String url, ImageView iv) {
        Glide.with(iv.getContext()).load(url).into(iv);
    }

    public static void loadImageDefImg(String url, ImageView iv, int defImg) {
        Glide.with(iv.getContext()).load(url).placeholder(defImg).error(defImg).into(iv);
    }
}
