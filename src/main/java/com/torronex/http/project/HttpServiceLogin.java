/*
 * Static request builders for login, session id, SMS verification and account activation. Each one
 * posts a JSONObject through the inherited doPost with the caller's callback.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.login.ActivationBean;
import com.torronex.http.entity.login.LoginBean;
import com.torronex.http.entity.login.SessionBean;
import com.torronex.http.entity.login.VerifyBean;

public class HttpServiceLogin extends HttpBaseServiceManager {
    /**
     * Only login uses this path constant, through the doPost overload that takes a path and a key;
     * the other methods pass only an action name.
     */
    private final static String PATH_LOGIN = "api/commonhandle";
    private final static String KEY_LOGIN = "login";
    private final static String KEY_VERFY = "verifySMSCode";
    private final static String KEY_ACTIVE = "Active";

    public static void login(String logName,String password,HttpCallback<LoginBean> caller){
        JSONObject contentP = new JSONObject();
        contentP.put("clienttype","wechatapp");
        contentP.put("logname",logName);
        contentP.put("password",password);
        // The client type is fixed and the image code goes out empty; the password is sent as
        // given.
        contentP.put("inputyzmcode","");
        doPost(PATH_LOGIN,KEY_LOGIN,contentP,caller);
    }
    public static void getSession(HttpCallback<SessionBean> caller){
        // No parameters: null is passed as the body.
        doPost("GetSessionId",null,caller);
    }
    public static void getVerification(String phone,HttpCallback<VerifyBean> caller){
        JSONObject params = new JSONObject();
        params.put("phone",phone);
        // The keyname is a fixed value; only the phone number varies.
        params.put("keyname","validatesmscode");
        doPost(KEY_VERFY,params,caller);
    }

    /**
     * 账户激活
     */
    public static void activeAccount(String logName,String password,String name,String cellPhone,String smsCode,HttpCallback<ActivationBean> call){
        JSONObject params = new JSONObject();
        JSONObject loginObj = new JSONObject();
        loginObj.put("logname",logName);
        loginObj.put("password",password);
        JSONObject activeObj = new JSONObject();
        activeObj.put("name",name);
        activeObj.put("inputyzmcode","");
        activeObj.put("inputsmscode",smsCode);
        activeObj.put("cellphone",cellPhone);
        // Login and activation fields travel as two nested objects, loginObj and activeObj, rather
        // than at the top level.
        params.put("loginObj",loginObj);
        params.put("activeObj",activeObj);
        doPost(KEY_ACTIVE,params,call);
    }
}
