/*
 * Drives account activation. The account and pass come from the launching intent, a server session
 * is fetched at start, the user can request a verification code for a phone number with a
 * 60-second resend countdown, and finally the typed name, phone and code are submitted with those
 * credentials. A successful activation hands account and pass straight to LoginUtil.login. Every
 * network callback returns early if the activity is finishing or destroyed, then dismisses the
 * loading indicator and reads a two-level response: an outer isCode flag, then a result inside
 * getData(). sessionId is shared state, because activation is only sent once it is non-blank.
 */
package com.torronex.chinanet.compound.ui.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.chinanet.compound.utils.LoginUtil;
import com.torronex.chinanet.compound.utils.ValidateUtil;
import com.torronex.common.kernel.BiKernel;
import com.torronex.common.utils.util.ImageLoaderUtils;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;
import com.torronex.db.user.Login;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.login.ActivationBean;
import com.torronex.http.entity.login.SessionBean;
import com.torronex.http.entity.login.VerifyBean;
import com.torronex.http.project.HttpServiceLogin;

/**
 * Description : 账号激活
 */
public class AtyActivation extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.et_name)
    EditText etName;//姓名
    @Bind(R.id.et_phone)
    EditText etPhone;//手机号码
    @Bind(R.id.tv_time)
    TextView tvTime;//倒计时/请求验证码
    @Bind(R.id.et_verification)
    EditText etVerification;//验证码
    @Bind(R.id.btn_activation)
    Button btnActivation;//激活
    @Bind(R.id.et_code)
    EditText etCode;//图形验证码
    @Bind(R.id.iv_code)
    ImageView ivCode;//图形验证码

    /**
     * Seconds left on the resend countdown: set to 60 when a code request succeeds and decremented
     * once per tick by timerRunnable.
     */
    private int timer;
    private Handler timerHandler=new Handler();
    /**
     * One tick per second on timerHandler. Starting from 60, the ticks show 59 down to 1. The tick
     * that finds timer at 1 re-enables tvTime and restores the request label instead of posting
     * again, so tvTime stays locked for about 60 seconds.
     */
    Runnable timerRunnable=new Runnable() {
        @Override
        public void run () {
            // unbind sets tvTime to null, so a tick that fires after the views are released exits
            // without rescheduling.
            if (tvTime == null) {
                return;
            }
            if (timer == 1) {
                tvTime.setEnabled(true);
                tvTime.setText("获取验证码");
                tvTime.removeCallbacks(this);
            } else {
                tvTime.setText("重新发送(" + (--timer) + ")");
                timerHandler.postDelayed(this, 1000);
            }
        }
    };
    private String account;
    private String pass;
    private String name;
    private String phone;
    private String verify;
    private String code;
    private String sessionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation);
        ButterKnife.bind(this);
        // Both extras are whatever the caller put in the intent. They are passed unchanged to
        // activeAccount and then to LoginUtil.login.
        account = getIntent().getStringExtra("account");
        pass = getIntent().getStringExtra("pass");

        viewBar.setNavigationTopListener(new NavigationTopBarNormal.NavigationTopNormalListener() {
            @Override
            public void backClick() {
                finish();
            }

            @Override
            public void rightClick(View view) {

            }
        });
        BiKernel.getInstance().getBaseUrl();
        // Appending the current time makes each image URL distinct, so every load asks the server
        // for a new graphic code. The same URL is rebuilt when ivCode is tapped.
        ImageLoaderUtils.loadImage(BiKernel.getInstance().getBaseUrl() + "appzwy/api/VerifyCode/activeyzmcode/" + System.currentTimeMillis(), ivCode);
        // If this request fails, sessionId stays null and the next tap on the activation button
        // retries it instead of sending.
        getSession();

    }

    /**
     * Only when both the outer and inner isCode are true does it store the id in sessionId and
     * record it in UserSession, through a new Login that holds just that id. Any other outcome
     * leaves sessionId unchanged and shows a toast.
     */
    private void getSession(){
        showLoading();
        HttpServiceLogin.getSession(new HttpCallback<SessionBean>() {
            @Override
            public void success(SessionBean sessionBean) {
                // A response arriving after the screen closed must not touch views or the loading
                // dialog, so it is ignored.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismiss();
                if (sessionBean.isCode()){
                    if (sessionBean.getData().isCode()){
                        sessionId=sessionBean.getData().getSessionId();
                        Login login=new Login();
                        login.setSessionId(sessionBean.getData().getSessionId());
                        UserSession.getInstance().updateLogin(login);
                    }else{
                        ToastMng.toastShow("获取Session失败");
                    }
                }else{
                    ToastMng.toastShow("获取Session失败");
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismiss();
                ToastMng.toastShow("获取Session失败");
            }
        });
    }



    /**
     * Requests a code for the phone number alone; a blank result from ValidateUtil.getPhone stops
     * here with an error on the field. A response whose data code equals "success" starts the
     * countdown, and any other data code shows the server's own message.
     */
    private void checkDataRequestVerification(){
        phone = ValidateUtil.getPhone(etPhone, this);
        if (StringUtils.isBlank(phone)) {
            etPhone.requestFocus();
            etPhone.setError("请输入手机号码");
            return;
        }
        showLoading();
        HttpServiceLogin.getVerification(phone, new HttpCallback<VerifyBean>() {
            @Override
            public void success(VerifyBean verifyBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismiss();
                if (verifyBean.isCode()){
                    if ("success".equals(verifyBean.getData().getCode())){
                        // Setting timer to 60 with a one-second first delay starts the resend
                        // lock. tvTime is disabled so it cannot start a second countdown while
                        // this one runs.
                        timer =60;
                        timerHandler.postDelayed(timerRunnable,1000);
                        tvTime.setEnabled(false);
                        ToastMng.toastShow("获取验证码成功");
                    }else{
                        ToastMng.toastShow(verifyBean.getData().getMessage());
                    }
                }else{
                    dismiss();
                    ToastMng.toastShow("获取验证码失败");
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismiss();
                ToastMng.toastShow("获取验证码失败");
            }
        });

    }
    /**
     * Checks name, then phone (ValidateUtil.getPhone, so a malformed number counts as blank), then
     * verification code. The first blank one gets focus and an error, and nothing is sent.
     */
    private void checkDataSend(){
        name=etName.getText().toString();
        phone=etPhone.getText().toString();
        verify=etVerification.getText().toString();
        code=etCode.getText().toString();
        if (StringUtils.isBlank(name)) {
            etName.requestFocus();
            etName.setError("请输入姓名");
            return;
        }
        phone = ValidateUtil.getPhone(etPhone, this);
        if (StringUtils.isBlank(phone)) {
            etPhone.requestFocus();
            etPhone.setError("请输入手机号码");
            return;
        }
        if (StringUtils.isBlank(verify)) {
            etVerification.requestFocus();
            etVerification.setError("请输入验证码");
            return;
        }
        showLoading();
        // Sends the intent's account and pass together with the typed name, the validated phone
        // and the verification code.
        HttpServiceLogin.activeAccount(account, pass, name, phone, verify, new HttpCallback<ActivationBean>() {
            @Override
            public void success(ActivationBean activationBean) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismiss();
                // An outer isCode of false means the call itself failed. An inner isResult of
                // false means the server refused activation, and its message is shown.
                if (activationBean.isCode()){
                    if (activationBean.getData().isResult()){
                        ToastMng.toastShow("激活成功");
                        // A successful activation goes straight into login with the same
                        // credentials, passing null as the last argument.
                        LoginUtil.login(AtyActivation.this, account, pass,null);
                    }else{
                        ToastMng.toastShow(activationBean.getData().getMessage());
                    }

                }else{
                    ToastMng.toastShow("连接失败");
                }
            }

            @Override
            public void fail(HttpError httpError) {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                dismiss();
                ToastMng.toastShow("连接失败");
            }
        });

    }

    /**
     * The three views share this handler, so each click is routed by view id.
     */
    @OnClick({R.id.tv_time, R.id.btn_activation, R.id.iv_code})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_time:
                checkDataRequestVerification();
                break;
            case R.id.btn_activation:
                // Without a session the tap only refetches it. Once sessionId is set, the user
                // must tap again to actually send the activation.
                if (StringUtils.isBlank(sessionId)){
                    getSession();
                }else{
                    checkDataSend();
                }
                break;
            case R.id.iv_code:
                ImageLoaderUtils.loadImage(BiKernel.getInstance().getBaseUrl() + "appzwy/api/VerifyCode/activeyzmcode/" + System.currentTimeMillis(), ivCode);
                break;
        }
    }
}
