/*
 * Static request builders for lesson questions, answers, likes and feeling lists. Each method puts
 * its arguments, fixed labels and, for most methods, the session user's account id into a new
 * JSONObject, then passes it with an action name to the inherited doPost. The four question lists
 * share a page size of 10, while getLessonFeeling takes its page size from the caller.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.UserSession;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.lesson.CommentGET;
import com.torronex.http.entity.special.FeelingGE2;
import com.torronex.http.entity.special.FeelingGET;
import com.torronex.http.entity.special.ResultBean2;

public class HttpServiceLesson extends HttpBaseServiceManager {
    /**
     * Looks up one entry by id alone; no session data is added.
     */
    public static void getFeelingDetails(String id, HttpCallback<FeelingGE2> call){
        JSONObject params = new JSONObject();
        params.put("id",id);
        doPost("usercenter-studentssay_detail",params,call);
    }
    /**
     * The acting account comes from the session, while the passive_ fields name the target's
     * class, account and student as passed in.
     */
    public static void commentLike(String eventId, String passiveClassId, String passiveAccountId,String passiveStudent ,HttpCallback<ResultBean2> call){
        JSONObject params = new JSONObject();
        params.put("eventid",eventId);
        params.put("accountid", UserSession.getInstance().getUser().getAccountId());
        params.put("passive_classid",passiveClassId);
        params.put("passive_accountid", passiveAccountId);
        params.put("passive_student",passiveStudent);
        doPost("commonattention",params,call);
    }
    /**
     * Sends the same fields as commentLike plus usertype and eventtype, with fixed group and tag
     * values that callers cannot change.
     */
    public static void commentPraise(String eventId, String passiveClassId, String passiveAccountId,String passiveStudent ,String userType,String eventType,HttpCallback<ResultBean2> call){
        JSONObject params = new JSONObject();
        params.put("eventid",eventId);
        params.put("accountid", UserSession.getInstance().getUser().getAccountId());
        params.put("passive_classid",passiveClassId);
        params.put("passive_accountid", passiveAccountId);
        params.put("passive_student",passiveStudent);
        params.put("usertype",userType);
        params.put("eventtype",eventType);
        params.put("group","20032");
        params.put("tag","操作-问题点赞");
        doPost("commonpraise",params,call);
    }
    /**
     * Page size is fixed at 10, and sortType and orderType are both fixed at 1, so only the
     * courseware, search type and page index vary between calls.
     */
    public static void getComments(String coursewareId,int searchType,int pageIndex,HttpCallback<CommentGET> call){
        JSONObject params = new JSONObject();
        params.put("accountid",UserSession.getInstance().getUser().getAccountId());
        params.put("coursewareid",coursewareId);
        params.put("pageindex",pageIndex);
        params.put("pagesize",10);
        params.put("sortType",1);
        params.put("orderType",1);
        params.put("searchType",searchType);
        doPost("searchquestions",params,call);
    }
    /**
     * Lists the session account's own questions, with an empty search text.
     */
    public static void getMyComments(int pageIndex,HttpCallback<CommentGET> call){
        JSONObject params = new JSONObject();
        params.put("accountid",UserSession.getInstance().getUser().getAccountId());
        params.put("pageindex",pageIndex);
        params.put("pagesize",10);
        params.put("searchText","");
        doPost("searchmyquestions",params,call);
    }
    /**
     * Same parameters as getMyComments; only the action differs.
     */
    public static void getMyCommentsAnswer(int pageIndex,HttpCallback<CommentGET> call){
        JSONObject params = new JSONObject();
        params.put("accountid",UserSession.getInstance().getUser().getAccountId());
        params.put("pageindex",pageIndex);
        params.put("pagesize",10);
        params.put("searchText","");
        doPost("searchmyreplyquestions",params,call);
    }
    /**
     * Same parameters again, sent to the attention-list action.
     */
    public static void getMyCommentsFocus(int pageIndex,HttpCallback<CommentGET> call){
        JSONObject params = new JSONObject();
        params.put("accountid",UserSession.getInstance().getUser().getAccountId());
        params.put("pageindex",pageIndex);
        params.put("pagesize",10);
        params.put("searchText","");
        doPost("searchmyattentionquestions",params,call);
    }
    /**
     * Posts an answer. questionId goes under the key id and fid is passed through, together with
     * videostamp 0, usertype "1" and fixed dimension, event and log labels.
     */
    public static void commitComment(String coursewareId,String questionId,String fid,String content,HttpCallback<ResultBean2> call){
        JSONObject params = new JSONObject();
        params.put("id",questionId);
        params.put("fid",fid);
        params.put("coursewareid",coursewareId);
        params.put("content",content);
        params.put("videostamp",0);
        params.put("usertype","1");
        params.put("dimension","参与度");
        params.put("eventname","回答1个问题");
        params.put("logcontent","回答问题");
        // The class, student and account ids all come from the session user, so the caller
        // supplies only the question, courseware and text.
        params.put("classid",UserSession.getInstance().getUser().getClassId());
        params.put("studentid",UserSession.getInstance().getUser().getStudentId());
        params.put("accountid", UserSession.getInstance().getUser().getAccountId());
        doPost("insert_sy_class_faq",params,call);
    }
    /**
     * Unlike the question lists, the page size comes from the caller and no session id is sent.
     */
    public static void getLessonFeeling(String coursewareId,int pageIndex,int pageSize,HttpCallback<FeelingGET> call){
        JSONObject params = new JSONObject();
        params.put("coursewareid",coursewareId);
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        doPost("getAppAllLearningsense",params,call);
    }
}
