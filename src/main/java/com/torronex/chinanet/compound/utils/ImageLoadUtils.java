/*
 * Loads images into an ImageView with Glide, cropped to a circle, and shows the given placeholder
 * while loading and on error. Relative image names get the application's base image URL in front
 * of them before loading.
 */
package com.torronex.chinanet.compound.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.torronex.chinanet.compound.MyApplication;
import com.torronex.chinanet.compound.R;
import com.torronex.common.utils.util.StringUtils;

public class ImageLoadUtils
{

    public static void loadHeadIcon( ImageView iv, String url )
    {
        loadCircleImg( iv, url, R.mipmap.my_head );
    }


    public static void loadCircleImg( ImageView iv, String url, int placeholder )
    {
        Glide.with( iv.getContext() ).load( getImgPath( url ) ).transform( new GlideCircleImage( iv.getContext() ) ).placeholder( placeholder ).error( placeholder ).into( iv );
    }


    public static final String getImgPath( String imgName )
    {
        if ( StringUtils.isBlank( imgName ) )
        {
            return "";
        }

        // Any name starting with "http", which includes "https", is taken as already absolute. A
        // blank name returns an empty string instead of the base URL alone.
        if ( imgName.startsWith( "http" ) )
        {
            return imgName;
        }

        return MyApplication.getBaseImgUrl() + imgName;
    }
}
