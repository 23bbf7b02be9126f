// Stand-in for com.easefun.polyvsdk.util.SetWidthUtils (Polyv SDK demo util): sizes a view's height as a share
// of the screen width.
package com.easefun.polyvsdk.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class SetWidthUtils {

    /** Sets the view's existing LayoutParams height to screen width * numerator / denominator. */
    public static void setHightLoop(Activity activity, View view, int numerator, int denominator) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = dm.widthPixels * numerator / denominator;
        view.setLayoutParams(lp);
    }
}
