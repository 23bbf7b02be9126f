/*
 * Checks and restores the user's login state. isLogin reads the session held by UserSession, and
 * dealLogin either replays the stored account and password through login or reports that there is
 * nothing to restore. login sends the request through HttpServiceLogin and passes the result to
 * the caller's LoginCallback, or to dealWithLogin when there is no callback. dealWithLogin stores
 * the session and moves between the home, login and activation screens. The loading dialog appears
 * only on the path with no callback and is held in the shared alertHelper field.
 */
package com.torronex.chinanet.compound.utils;

import android.app.Activity;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.config.Navigator;
import com.torronex.chinanet.compound.ui.activity.splash.AtyInitiate;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.common_ui.utils.AlertHelper;
import com.torronex.db.user.Login;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.login.LoginBean;
import com.torronex.http.project.HttpServiceLogin;

public class LoginUtil
{

    public static boolean isLogin()
    {
        // A user object alone is not enough; the session id must also be non-blank.
        return UserSession.getInstance().getUser() != null && !StringUtils.isBlank( UserSession.getInstance().getUser().getSessionId() );
    }


    //判断登陆有效性
    public static void dealLogin( Activity activity, LoginCallback callback )
    {
        if ( isLogin() )
        {
            Login login = UserSession.getInstance().getLogin();

            // With a session but no stored account there is nothing to log in again with. The
            // caller then gets code 0 and a null bean, or, with no callback, the activity closes
            // and the login screen opens.
            if ( login == null || StringUtils.isBlank( login.getAccount() ) )
            {
                if ( callback != null )
                {
                    callback.onResult( 0, null );
                }
                else
                {
                    activity.finish();
                    Navigator.startAtyLogin( activity );
                }
            }
            else
            {
                login( activity, login.getAccount(), login.getPass(), callback );
            }
        }
        else
        {
            // With no session the caller gets -1. With no callback, dealWithLogin(-1) closes this
            // activity and opens home with the flag set to true.
            if ( callback != null )
            {
                callback.onResult( -1, null );
            }
            else
            {
                dealWithLogin( -1, activity, null, null, null );
            }
        }
    }


    public static void login( final Activity activity, final String name, final String pass, final LoginCallback loginCallback )
    {
        // The dialog is shown only when no callback is given, which matches the dismissLoading
        // calls in both responses below.
        if ( loginCallback == null )
        {
            showLoading( activity, "正在登录..." );
        }

        HttpServiceLogin.login( name, pass, new HttpCallback<LoginBean>()
        {

            @Override
            public void success( LoginBean item )
            {
                // Responses that arrive after the activity is finishing or destroyed are dropped.
                // Neither the callback nor any navigation runs, and the dialog is not dismissed
                // here.
                if ( activity.isDestroyed() || activity.isFinishing() )
                {
                    return;
                }

                if ( loginCallback == null )
                {
                    dismissLoading();
                }

                if ( loginCallback != null )
                {
                    loginCallback.onResult( 0, item );
                }
                else
                {
                    dealWithLogin( 0, activity, name, pass, item );
                }
            }


            @Override
            public void fail( HttpError error )
            {
                if ( activity.isDestroyed() || activity.isFinishing() )
                {
                    return;
                }

                // A connection failure always shows a toast. It is then passed on as result 0 with
                // a null bean, which dealWithLogin treats as a generic failure.
                ToastMng.toastShow( "链接失败" );
                if ( loginCallback == null )
                {
                    dismissLoading();
                    dealWithLogin( 0, activity, null, null, null );
                }
                else
                {
                    loginCallback.onResult( 0, null );
                }
            }
        } );
    }


    /**
     * Result code 0 means a response was handled; any other code closes the activity and opens
     * home with the flag set to true. After a failed login, the login screen opens only when the
     * activity is an AtyInitiate; otherwise the user stays on the current screen after the toast.
     */
    public static void dealWithLogin( int resultCode, Activity activity, String name, String pass, LoginBean item )
    {
        if ( resultCode == 0 )
        {
            if ( item != null && item.getCode() )
            {
                // On success, the user and a Login record are stored before home replaces this
                // activity. The record holds the account, the password and the new session id, so
                // later isLogin and dealLogin calls can see them.
                if ( item.getData() != null && item.getData().isResult() )
                {
                    UserSession.getInstance().updateUser( item.getData().getLoginUser() );
                    Login login = new Login();
                    login.setAccount( name );
                    login.setPass( pass );
                    login.setSessionId( item.getData().getLoginUser().getSessionId() );
                    UserSession.getInstance().updateLogin( login );

                    activity.finish();
                    Navigator.startAtyHome( activity, false );
                }
                else
                {
                    if ( item.getData() != null )
                    {
                        // The data index decides what happens. "-1" opens the activation screen
                        // with the entered account and password. "2" and any other index only show
                        // the message, plus the login screen when the activity is an AtyInitiate.
                        if ( "2".equals( item.getData().getIndex() ) )
                        {
                            ToastMng.toastShow( item.getData().getMessage() );
                            if ( activity != null && activity instanceof AtyInitiate )
                            {
                                Navigator.startAtyLogin( activity );
                                activity.finish();
                            }
                        }
                        else if ( "-1".equals( item.getData().getIndex() ) )
                        {
                            ToastMng.toastShow( item.getData().getMessage() );
                            activity.finish();
                            Navigator.startAtyActivation( activity, name, pass );
                        }
                        else
                        {
                            ToastMng.toastShow( item.getData().getMessage() );
                            if ( activity != null && activity instanceof AtyInitiate )
                            {
                                Navigator.startAtyLogin( activity );
                                activity.finish();
                            }
                        }
                    }
                    else
                    {
                        ToastMng.toastShow( "登录失败" );
                        if ( activity != null && activity instanceof AtyInitiate )
                        {
                            Navigator.startAtyLogin( activity );
                            activity.finish();
                        }
                    }
                }
            }
            else
            {
                ToastMng.toastShow( "登录失败" );
                if ( activity != null && activity instanceof AtyInitiate )
                {
                    Navigator.startAtyLogin( activity );
                    activity.finish();
                }
            }
        }
        else
        {
            activity.finish();
            Navigator.startAtyHome( activity, true );
        }
    }

    /**
     * Shared by all calls. showLoading puts a new helper here each time, so dismissLoading closes
     * only the most recent dialog.
     */
    private static AlertHelper alertHelper;


    public static void showLoading( Activity activity, String message )
    {

        if ( activity.isDestroyed() || activity.isFinishing() )
        {
            return;
        }

        alertHelper = new AlertHelper( activity );
        if ( alertHelper.isShowing() )
        {
            alertHelper.dissmiss();
        }
        alertHelper.showLoading( message );
    }


    public static void dismissLoading()
    {
        if ( alertHelper != null )
        {
            alertHelper.dissmiss();
        }
    }

    public interface LoginCallback
    {
        /**
         * resultCode is 0 once a login was tried or no stored account was found, and item is null
         * on failure. It is -1 when no session exists.
         */
        void onResult( int resultCode, LoginBean item );
    }

}
