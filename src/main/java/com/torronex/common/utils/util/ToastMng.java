/*
 * Static toast helper: init stores a context once, and every show call, static or through the
 * single instance, makes a short toast with it.
 */
package com.torronex.common.utils.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts on the application context (given by MyApplication). Empty text shows nothing.
 */
public class ToastMng {
    private static final ToastMng instance = new ToastMng();
    private static Context context;

    public static void init(Context ctx) {
        // The application context outlives any Activity, so this static field keeps no screen
        // alive; init must run before the first toast.
        context = ctx.getApplicationContext();
    }

    public static ToastMng getInstance() {
        return instance;
    }

    public static void toastShow(String text) {
        if (!StringUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(String text) {
        toastShow(text);
    }
}
