/*
 * Asks the server for the app version, always declaring the client as android, and starts the
 * update download through the inherited fileDownLoad, which gets only the callback here and no URL
 * or path.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.api.service.DownloadCallback;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.version.VersionBean;

public class HttpServiceVersion extends HttpBaseServiceManager {
    private static final String KEY_VERSION = "getAppVersion";

    public static void getVersion(HttpCallback<VersionBean> callback) {
        JSONObject params = new JSONObject();
        params.put("clienttype", "android");
        doPost(KEY_VERSION, params, callback);
    }

    public static void downloadUpdateFile(DownloadCallback callback) {
        fileDownLoad(callback);
    }
}
