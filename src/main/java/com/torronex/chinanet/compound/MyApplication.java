/*
 * At startup points BiKernel at the server, then sets up toasts and opens the user session, so the
 * URL helpers below read whatever base URL was set here.
 */
package com.torronex.chinanet.compound;

import android.app.Application;

import com.torronex.UserSession;
import com.torronex.common.kernel.BiKernel;
import com.torronex.common.utils.util.ToastMng;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // The system property lets tests (and a tester) point the app at another server.
        BiKernel.getInstance().setBaseUrl(System.getProperty("chinanet.baseUrl", getString(R.string.base_url)));
        ToastMng.init(this);
        UserSession.getInstance().open(this);
    }

    /**
     * Ends in "/"
     */
    public static String getBaseUrl() {
        return BiKernel.getInstance().getBaseUrl();
    }

    public static String getBaseImgUrl() {
        // Relies on the base URL ending in "/", so the image folder is simply appended to it.
        return getBaseUrl() + "files/";
    }
}
