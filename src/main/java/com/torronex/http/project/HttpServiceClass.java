/*
 * Posts the given class id and the student id of the current session user to the
 * mystudy-mytask-getsense action, and the reply is delivered to the ExperienceGET callback.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.UserSession;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.special.ExperienceGET;

public class HttpServiceClass extends HttpBaseServiceManager{
    public static void getClassFeeling(String classId,HttpCallback<ExperienceGET> call){
        JSONObject params = new JSONObject();
        params.put("classid",classId);
        params.put("userid", UserSession.getInstance().getUser().getStudentId());
        doPost("mystudy-mytask-getsense",params,call);
    }
}
