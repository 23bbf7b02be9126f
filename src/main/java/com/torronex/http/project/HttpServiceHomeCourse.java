/*
 * Static request builders for course lists, topic lists and a learner's own courses, collections
 * and exams. Each method fills a fresh JSONObject and hands it to the inherited doPost with an
 * action name and the caller's callback, and nothing is kept between calls. Three course-list
 * entry points funnel into getKcData. getKcData, getSiJuJi and getOnlineData switch to a NoSession
 * action whenever the session user has no student id.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.UserSession;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.DataGet;
import com.torronex.http.entity.course.myKC.MyKcGet;
import com.torronex.http.entity.course.myKS.MyKsGet;
import com.torronex.http.entity.course.normalCourse.NormalCourseDeleteGet;
import com.torronex.http.entity.course.normalCourse.NormalCourseGet;
import com.torronex.http.entity.course.xuankeKC.CourseXuanKCGet;
import com.torronex.http.entity.course.xuankeZT.CourseXuanZTGet;

public class HttpServiceHomeCourse extends HttpBaseServiceManager {
    /**
     * Sends both ids as given; no session lookup happens here.
     */
    public static void getMainXueKe(String studentId, String userId, HttpCallback<DataGet> call){
        JSONObject params = new JSONObject();
        params.put("studentid",studentId);
        params.put("userid",userId);
        doPost("getMyClassAndCourseware",params,call);
    }

    /**
     * Unfiltered list: the condition and both categories go out empty, and the caller's search
     * type is kept.
     */
    public static void getXuanKeKC(int searchType, int pageIndex, int pageSize, String studentId, HttpCallback<CourseXuanKCGet> call){
        getKcData(searchType,"","","",pageIndex,pageSize,studentId,call);
    }
    public static void getSearchKcData(int searchType, String condition, int pageIndex, int pageSize, String studentId, HttpCallback<CourseXuanKCGet> call){
        getKcData(searchType,condition,"","",pageIndex,pageSize,studentId,call);
    }
    /**
     * Category browsing always sends search type 1 and an empty condition.
     */
    public static void getCatalogKcData(String oneCate,String twoCate, int pageIndex, int pageSize, String studentId, HttpCallback<CourseXuanKCGet> call){
        getKcData(1,"",oneCate,twoCate,pageIndex,pageSize,studentId,call);
    }

    /**
     * Builds the shared course-list request. The condition is sent under the key condation.
     * courseType, allCount and maxSize are fixed at empty, 0 and 10 whatever pageSize is, so
     * pageIndex 2 with pageSize 20 sends pageSize 20 while maxSize stays 10.
     */
    public static void getKcData(int searchType, String condition,String oneCate,String twoCate, int pageIndex, int pageSize, String studentId, HttpCallback<CourseXuanKCGet> call){
        JSONObject params = new JSONObject();
        params.put("searchType",searchType);
        params.put("pageIndex",pageIndex);
        params.put("pageSize",pageSize);
        params.put("studentid",studentId);
        params.put("condation",condition);
        params.put("onecate",oneCate);
        params.put("twocate",twoCate);
        params.put("courseType","");
        params.put("allCount",0);
        params.put("maxSize",10);
        // The choice depends on the session user's student id, not on the studentId argument. An
        // empty session id picks the NoSession action even when a studentId was passed.
        if(StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())){
            doPost("getcoursewarelistforwcateNoSession",params,call);
        }
        else{
            doPost("getcoursewarelistforwcate",params,call);
        }
    }
    /**
     * Both keyword slots go out empty, so only the mustClass flag and paging narrow the list.
     */
    public static void getXuanKeZT(int mustClass,int pageIndex,int pageSize,String userId,HttpCallback<CourseXuanZTGet> call){
        JSONObject params = new JSONObject();
        params.put("userid",userId);
        params.put("keywords1","");
        params.put("keywords2","");
        params.put("ifmustclass",mustClass);
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        doPost("getMustOrChoiceClassDataListForWCate",params,call);
    }
    /**
     * Same body as getXuanKeZT without the ifmustclass key, and it is sent to a different action.
     */
    public static void getMyZT(int pageIndex,int pageSize,String userId,HttpCallback<CourseXuanZTGet> call){
        JSONObject params = new JSONObject();
        params.put("userid",userId);
        params.put("keywords1","");
        params.put("keywords2","");
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        doPost("getMyClassListUseWeicatApp",params,call);
    }
    /**
     * isFinished is a String passed straight through as isfinished.
     */
    public static void getMyKC(String isFinished,int pageIndex,int pageSize,String studentId,HttpCallback<MyKcGet> call){
        JSONObject params = new JSONObject();
        params.put("studentid",studentId);
        params.put("isfinished",isFinished);
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        doPost("getMyWaitCourseware",params,call);
    }
    public static void getMySC(int pageIndex,int pageSize,String studentId,HttpCallback<NormalCourseGet> call){
        JSONObject params = new JSONObject();
        params.put("studentid",studentId);
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        doPost("getMyCollectionClassListUseWeicatApp",params,call);
    }
    /**
     * Only the user id is sent; there is no paging.
     */
    public static void getMyKS(String userId,HttpCallback<MyKsGet> call){
        JSONObject params = new JSONObject();
        params.put("userid",userId);
        doPost("getIfFinishClassInfoUseWeicatApp",params,call);
    }
    /**
     * Posts the student and courseware ids to the delete action; the reply arrives as
     * NormalCourseDeleteGet.
     */
    public static void deleteXueKeKC(String studentId,String courseWareId,HttpCallback<NormalCourseDeleteGet> call){
        JSONObject params = new JSONObject();
        params.put("studentid",studentId);
        params.put("coursewareid",courseWareId);
        doPost("deleteToBeStudiedUseWeicatApp",params,call);
    }
    /**
     * Takes no user argument: the session student id is sent as userid, even when it is empty.
     */
    public static void getSiJuJi(int pageIndex,int pageSize,HttpCallback<CourseXuanZTGet> call){
        JSONObject params = new JSONObject();
        params.put("userid", UserSession.getInstance().getUser().getStudentId());
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        // An empty session student id routes to the NoSession action, and the empty userid key is
        // still included.
        if(StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())){
            doPost("GetPlanInClassListNoSessionForAppIndex",params,call);
        }
        else{
            doPost("GetPlanInClassListForAppIndex",params,call);
        }
    }
    /**
     * Built like getSiJuJi, with the session student id as userid and the same switch to a
     * NoSession action when that id is empty.
     */
    public static void getOnlineData(int pageIndex,int pageSize,HttpCallback call){
        JSONObject params = new JSONObject();
        params.put("userid",UserSession.getInstance().getUser().getStudentId());
        params.put("pageindex",pageIndex);
        params.put("pagesize",pageSize);
        if(StringUtils.isEmpty(UserSession.getInstance().getUser().getStudentId())){
            doPost("GetisonlineandofflineClassListNoSession",params,call);
        }
        else{
            doPost("getIsOnLineAndOfflineClassList",params,call);
        }
    }
}
