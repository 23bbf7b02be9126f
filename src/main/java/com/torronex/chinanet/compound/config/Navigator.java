/*
 * Static helpers that build an Intent for one screen, attach extras under string keys and start
 * it. The keys are plain literals, so each target screen must read the same names and value types.
 * The helpers that take both an Activity and a Fragment start the screen for a result through the
 * fragment when it is non-null, so the reply reaches that fragment's onActivityResult; otherwise
 * they go through the Activity. The exam and questionnaire helpers build URLs from the BiKernel
 * base URL and the current UserSession user's ids, and open them through startWebActivity.
 */
package com.torronex.chinanet.compound.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.polyv.PolyvPlayDetailAtivity;
import com.torronex.chinanet.compound.ui.activity.AtyHomePager;
import com.torronex.chinanet.compound.ui.activity.AtySpecialDetails;
import com.torronex.chinanet.compound.ui.activity.AtyWebBrowser;
import com.torronex.chinanet.compound.ui.activity.AtyX5WebView;
import com.torronex.chinanet.compound.ui.activity.homeMenu.AtyHomeMoreBXZT;
import com.torronex.chinanet.compound.ui.activity.lesson.AtyCommentCommit;
import com.torronex.chinanet.compound.ui.activity.login.AtyActivation;
import com.torronex.chinanet.compound.ui.activity.login.AtyLogin;
import com.torronex.chinanet.compound.ui.activity.mClass.AtyFeelingDetails;
import com.torronex.chinanet.compound.ui.activity.myselft.AtyMyKC;
import com.torronex.chinanet.compound.ui.activity.myselft.AtyMyKS;
import com.torronex.chinanet.compound.ui.activity.myselft.AtyMySC;
import com.torronex.chinanet.compound.ui.activity.search.AtySearchPager;
import com.torronex.chinanet.compound.ui.activity.welcome.AtyWelcome;
import com.torronex.chinanet.compound.ui.fragment.lesson.FrgCommentList;
import com.torronex.common.kernel.BiKernel;
import com.torronex.http.entity.course.CourseInfo;

public class Navigator {

    /**
     * 启动到登陆页面
     */
    public static void startAtyLogin(Activity activity) {
        // Started without a result, so the login screen sends nothing back here.
        activity.startActivity(new Intent(activity, AtyLogin.class));
    }

    /**
     * 启动到首页
     */
    public static void startAtyHome(Activity activity, boolean isVisitor) {
        Intent intent = new Intent(activity, AtyHomePager.class);
        // The target reads the flag under the all-lowercase key "isvisitor".
        intent.putExtra("isvisitor",isVisitor);
        activity.startActivity(intent);
    }

    /**
     * 启动视频播放详情页面
     */
    public static void startPlayDetail(Activity activity, CourseInfo courseInfo){
        Intent intent = new Intent(activity, PolyvPlayDetailAtivity.class);
        intent.putExtra("CourseInfo",courseInfo);
        // Request code 10000 makes the player's result arrive in this activity's onActivityResult.
        // The put call only compiles if CourseInfo is Serializable or Parcelable.
        activity.startActivityForResult(intent,10000);
    }

    /**
     * 启动视频播放详情页面
     */
    public static void startPlayDetail(Activity activity, Fragment fragment, CourseInfo courseInfo){
        Intent intent = new Intent(activity, PolyvPlayDetailAtivity.class);
        intent.putExtra("CourseInfo",courseInfo);
        // With a non-null fragment the result is delivered to that fragment's onActivityResult,
        // not the activity's. This is the same rule every Activity plus Fragment helper below
        // uses.
        if (fragment!=null){
            fragment.startActivityForResult(intent,10000);
        }else {
            activity.startActivityForResult(intent,10000);
        }
    }


    /**
     * 启动视频播放详情页面
     */
    public static void startPlayDetailWithType(Activity activity, Fragment fragment, CourseInfo courseInfo, int type){
        Intent intent = new Intent(activity, PolyvPlayDetailAtivity.class);
        intent.putExtra("CourseInfo",courseInfo);
        // The only difference from startPlayDetail is the extra int "type".
        intent.putExtra("type",type);
        if (fragment!=null){
            fragment.startActivityForResult(intent,10000);
        }else {
            activity.startActivityForResult(intent,10000);
        }
    }

    /**
     * 启动到课程搜索页面
     */
    public static void startNormalKC(Activity activity, Fragment fragment, String title, int searchType, String firstCatalogId, String id, String catalogName) {
        // The parameters are not mapped by name: title goes under "keyword", catalogName under
        // "title", and id under "secondCatalogId".
        Intent intent = new Intent(activity, AtySearchPager.class);
        intent.putExtra(AtySearchPager.TYPE, "kecheng");
        intent.putExtra("title",catalogName);
        intent.putExtra("keyword",title);
        intent.putExtra("searchType",searchType);
        intent.putExtra("firstCatalogId",firstCatalogId);
        intent.putExtra("secondCatalogId",id);
        if (fragment!=null){
            fragment.startActivityForResult(intent,10000);
        }else {
            activity.startActivityForResult(intent,10000);
        }
    }

    /**
     * 启动到专题详情
     */
    public static void startZTDetail(Activity activity, Fragment fragment, CourseInfo courseInfo) {
        Intent intent = new Intent(activity, AtySpecialDetails.class);
        // courseInfo is dereferenced here, so it must not be null. The screen gets both its id
        // under "classid" and the whole object.
        intent.putExtra("classid", courseInfo.getId());
        intent.putExtra("CourseInfo", courseInfo);
        if (fragment!=null){
            fragment.startActivityForResult(intent,10000);
        }else {
            activity.startActivityForResult(intent,10000);
        }
    }

    /**
     * 启动到专题搜索页面
     */
    public static void startNormalZT(Activity activity, Fragment fragment, int type, String title) {
        Intent intent = new Intent(activity, AtySearchPager.class);
        intent.putExtra(AtySearchPager.TYPE, "zhuanti");
        intent.putExtra("title",title);
        intent.putExtra("searchType",type);
        // "data_type" selects which list AtySearchPager loads. startMyZT opens the same screen
        // with "wd_zt" instead of "gd_zt".
        intent.putExtra("data_type","gd_zt");
        if (fragment!=null){
            fragment.startActivityForResult(intent,10000);
        }else {
            activity.startActivityForResult(intent,10000);
        }
    }

    /**
     * 启动到我的专题页面
     */
    public static void startMyZT(Activity activity, String title) {
        // Unlike startNormalZT, no searchType is set and no result is requested.
        Intent intent = new Intent(activity, AtySearchPager.class);
        intent.putExtra(AtySearchPager.TYPE, "zhuanti");
        intent.putExtra("title",title);
        intent.putExtra("data_type","wd_zt");
        activity.startActivity(intent);
    }

    /**
     * 启动到我的课程页面
     */
    public static void startMyKC(Activity activity) {
        activity.startActivity(new Intent(activity,AtyMyKC.class));
    }

    /**
     * 启动到更过 必须 、限选、专题详情
     */
    public static void startHomeMoreBXZT(Activity activity, String type, String title) {
        Intent intent = new Intent(activity, AtyHomeMoreBXZT.class);
        intent.putExtra("type",type);
        intent.putExtra("title",title);
        activity.startActivity(intent);
    }

    /**
     * 启动到我的收藏
     */
    public static void startMySC(Activity activity) {
        activity.startActivity(new Intent(activity, AtyMySC.class));
    }

    /**
     * 启动专题详情界面
     */
    public static void startSpecialDetails(Activity activity, int id, String title) {
        Intent intent = new Intent(activity, AtySpecialDetails.class);
        // Only the int id is sent under "classid", with no CourseInfo extra as startZTDetail
        // sends.
        intent.putExtra("classid", id);
        activity.startActivity(intent);
    }

    /**
     * 启动到我的考试
     */
    public static void startMyKS(Activity activity) {
        activity.startActivity(new Intent(activity, AtyMyKS.class));
    }

    /**
     * 启动到webView
     */
    public static void startWebActivity(Context context, String url, boolean TitleBar, boolean backListenter, String title){
        // Opens the X5 web screen. backListenter is stored under "autoBack" and TitleBar under
        // "showTitleBar".
        Intent intent = new Intent(context,AtyX5WebView.class);
        intent.putExtra("showTitleBar",TitleBar);
        intent.putExtra("TITLE",title);
        intent.putExtra("URL",url);
        intent.putExtra("autoBack",backListenter);
        context.startActivity(intent);
    }
    /**
     * 启动到webView
     */
    public static void startNormalWebActivity(Context context, String url, boolean TitleBar, String title){
        // Delegates with checkBack set to true.
        startNormalWebActivity(context, url, TitleBar, title,true);
    }

    /**
     * 启动到webView
     */
    public static void startNormalWebActivity(Context context, String url, boolean TitleBar, String title,boolean checkBack){
        // Opens AtyWebBrowser rather than the X5 screen, and sends "CHECKBACK" instead of
        // "autoBack".
        Intent intent = new Intent(context,AtyWebBrowser.class);
        intent.putExtra("showTitleBar",TitleBar);
        intent.putExtra("TITLE",title);
        intent.putExtra("URL",url);
        intent.putExtra("CHECKBACK",checkBack);
        context.startActivity(intent);
    }

    /**
     * h5详情
     */
    public static void startTestDetail(Context context, String classId){
        // The URL is the base URL followed by the exam path. For example, with base B, classId 42,
        // user id 7 and student id 9, it gives B +
        // "exam/#/localStorage?classid=42&userid=7&studentid=9". The session user is dereferenced,
        // so a user must be set. The title bar is hidden and autoBack is true.
        startWebActivity(context,BiKernel.getInstance().getBaseUrl()+"exam/#/localStorage?classid="+classId+
                        "&userid="+UserSession.getInstance().getUser().getId()+
                        "&studentid="+UserSession.getInstance().getUser().getStudentId(),
                false,true,"考试");
    }

    /**
     * 启动到激活页面
     */
    public static void startAtyActivation(Context context, String account, String pass){
        Intent intent = new Intent(context,AtyActivation.class);
        // The account and password reach the activation screen as plain string extras.
        intent.putExtra("account",account);
        intent.putExtra("pass",pass);
        context.startActivity(intent);
    }

    /**
     * 我的考试
     */
    public static void startMyTest(Context context){
        // This is the same URL shape as startTestDetail without the classid. With base B it gives
        // B + "exam/#/?userid=7&studentid=9".
        startWebActivity(context,BiKernel.getInstance().getBaseUrl()+"exam/#/?"+
                        "userid="+UserSession.getInstance().getUser().getId()+
                        "&studentid="+UserSession.getInstance().getUser().getStudentId(),
                false,true,"考试");
    }

    /**
     * 带标题栏的webView
     */
    public static void startTZWeb(Context context, String url, String title){
        // Always shows the title bar and turns autoBack off.
        startWebActivity(context,url,true,false,title);
    }

    /**
     * 启动到欢迎页
     */
    public static void startAtyWelcome(Context context) {
        context.startActivity(new Intent(context, AtyWelcome.class));
    }

    /**
     * Sends four extras. pageType is an int and the other three are strings.
     */
    public static void starAtyFeelingDetails(Context context,int pageType,String id,String title,String content){
        Intent intent = new Intent(context,AtyFeelingDetails.class);
        intent.putExtra("pageType",pageType);
        intent.putExtra("id",id);
        intent.putExtra("title",title);
        intent.putExtra("content",content);
        context.startActivity(intent);
    }

    public static void startAtyCommentCommit(Fragment fragment,int type,String lessonId,String oldComment){
        // The context comes from the fragment. The result returns to that fragment under
        // FrgCommentList.PAGE_CODE, not 10000. oldComment is sent under "commentId".
        Intent intent = new Intent(fragment.getContext(), AtyCommentCommit.class);
        intent.putExtra("pageType",type);
        intent.putExtra("lessonId",lessonId);
        intent.putExtra("commentId",oldComment);
        fragment.startActivityForResult(intent, FrgCommentList.PAGE_CODE);
    }

    /**
     * 问卷调查
     */
    public static void startQuestion(Context context,String classId){
        // Unlike the exam URLs, "userid" here carries the student id. The title bar is shown and
        // autoBack is off.
        startWebActivity(context,BiKernel.getInstance().getBaseUrl()+"Html/LoginTemp.html?token=YOUR_TOKEN" +
                        "&secretkey=null&userid="+UserSession.getInstance().getUser().getStudentId()+
                        "&classid="+classId,
                true,false,"问卷调查");
    }

}
