/*
 * Asks the server for one student's self-study figure by posting their id under "studentid" to the
 * fixed getUserStudyTime action via doPost, with the result delivered to a SelfStudyGet callback.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.selfStudy.SelfStudyGet;

public class HttpServiceSelf extends HttpBaseServiceManager {
    private static final String KEY_SELF_STUDY = "getUserStudyTime";

    /**
     * 获取我的自研学点
     *
     * @param studentId
     * @param callback
     */
    public static void getMySelfStudy(String studentId, HttpCallback<SelfStudyGet> callback) {
        JSONObject param = new JSONObject();
        param.put("studentid", studentId);
        doPost(KEY_SELF_STUDY, param, callback);
    }
}
