/*
 * Sends the special-class requests. Every public method builds its body with params, adds any
 * extra keys, and hands it to the inherited doPost together with a fixed request key and a typed
 * callback; doPost alone handles transport and the reply. The methods keep no state of their own.
 * Their only shared input is the current user read from UserSession, which every call except the
 * guide info needs.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.UserSession;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.ResultBean;
import com.torronex.http.entity.special.SpecialBean;
import com.torronex.http.entity.special.SpecialBean1;
import com.torronex.http.entity.special.SpecialBean2;
import com.torronex.http.entity.special.SpecialLessonBean;
import com.torronex.http.entity.special.SpecialSignInfo;

/**
 * 专题班. studentid and accountid come from the user in UserSession.
 */
public class HttpServiceManagerSpecial extends HttpBaseServiceManager {
    /**
     * Each key is passed unchanged as the first argument of doPost and selects the request; the
     * two score requests differ only in their key.
     */
    private static final String KEY_GUIDE_INFO = "getSpecialClassGuideInfo";
    private static final String KEY_SIGN_INFO = "getSpecialClassSignInfo";
    private static final String KEY_SIGN = "signUpSpecialClass";
    private static final String KEY_LESSON = "getSpecialClassLessonList";
    private static final String KEY_PROGRESS = "getSpecialClassProgress";
    private static final String KEY_MAX_SCORE = "getSpecialClassMaxScore";
    private static final String KEY_LAST_SCORE = "getSpecialClassLastScore";

    /**
     * A new object is built on each call, so a caller may add keys such as accountid or pagesize
     * without touching another request's body.
     */
    private static JSONObject params(String classid, boolean withStudent) {
        JSONObject params = new JSONObject();
        params.put("classid", classid);
        if (withStudent) {
            params.put("studentid", UserSession.getInstance().getUser().getStudentId());
        }
        return params;
    }

    public static void getSpecialGuideInfo(String classid, HttpCallback<SpecialBean> callback) {
        // This is the only request sent without studentid, so it reads nothing from UserSession.
        doPost(KEY_GUIDE_INFO, params(classid, false), callback);
    }

    public static void getSpecialSignInfo(String classid, HttpCallback<SpecialSignInfo> callback) {
        doPost(KEY_SIGN_INFO, params(classid, true), callback);
    }

    public static void putSign(String classid, HttpCallback<ResultBean> callback) {
        JSONObject params = params(classid, true);
        // Signing up is the one request that carries both studentid and accountid.
        params.put("accountid", UserSession.getInstance().getUser().getAccountId());
        doPost(KEY_SIGN, params, callback);
    }

    /**
     * pageIndex is a row offset
     */
    public static void getSpecialLesson(String classid, int pagesize, int pageIndex, HttpCallback<SpecialLessonBean> callback) {
        JSONObject params = params(classid, true);
        // Both paging values go out as given, with no arithmetic here: pagesize 10 and pageIndex
        // 20 send pagesize=10 and pageindex=20.
        params.put("pagesize", pagesize);
        params.put("pageindex", pageIndex);
        doPost(KEY_LESSON, params, callback);
    }

    public static void getSpecialGuideProgress(String classid, HttpCallback<SpecialBean1> callback) {
        doPost(KEY_PROGRESS, params(classid, true), callback);
    }

    /**
     * 最高成绩
     */
    public static void getSpecialGuideScore(String classid, HttpCallback<SpecialBean2> callback) {
        doPost(KEY_MAX_SCORE, params(classid, true), callback);
    }

    /**
     * 最近一次成绩
     */
    public static void getLastSpecialGuideScore(String classid, HttpCallback<SpecialBean2> callback) {
        doPost(KEY_LAST_SCORE, params(classid, true), callback);
    }
}
