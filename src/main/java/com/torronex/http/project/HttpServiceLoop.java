/*
 * Requests the banner list for one account by posting its id to the
 * getAllbannerImgAndUserClassForApp action, with the reply typed as LoopGet.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.loop.LoopGet;

public class HttpServiceLoop extends HttpBaseServiceManager {
    public static void getMainLoop(String accountId, HttpCallback<LoopGet> caller){
        JSONObject params = new JSONObject();
        params.put("accountid",accountId);
        doPost("getAllbannerImgAndUserClassForApp",params,caller);
    }
}
