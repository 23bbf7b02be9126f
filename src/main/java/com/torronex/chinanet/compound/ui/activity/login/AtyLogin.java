/*
 * Login screen that reads an account and a password, requires both to be non-blank, and hands them
 * to LoginUtil.login. The password is first passed through ParamUtils.encryptBASE64.
 */
package com.torronex.chinanet.compound.ui.activity.login;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.base.BiBaseActivity;
import com.torronex.chinanet.compound.ui.view.NavigationTopBarNormal;
import com.torronex.chinanet.compound.utils.LoginUtil;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.http.utils.ParamUtils;

/**
 * Description : 登陆
 */
public class AtyLogin extends BiBaseActivity {

    @Bind(R.id.view_bar)
    NavigationTopBarNormal viewBar;
    @Bind(R.id.iv_icon_big)
    ImageView ivIconBig;
    @Bind(R.id.et_account)
    EditText etAccount;//账号
    @Bind(R.id.ll_account)
    LinearLayout llAccount;
    @Bind(R.id.et_pass)
    EditText etPass;//密码
    @Bind(R.id.ll_pass)
    LinearLayout llPass;
    @Bind(R.id.btn_login)
    Button btnLogin;//登陆

    private String account;
    private String pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Opens the keyboard on the account field as soon as the screen is created.
        showSoftInputFromWindow(etAccount);
    }

    @OnClick(R.id.btn_login)
    public void onViewClicked() {
        // Both fields are re-read on every tap, so the latest text is what gets checked. The first
        // blank field gets focus and an error, and nothing is sent.
        account=etAccount.getText().toString();
        pass=etPass.getText().toString();
        if (StringUtils.isBlank(account)) {
            etAccount.requestFocus();
            etAccount.setError("请输入账号/账户号");
            return;
        }
        if (StringUtils.isBlank(pass)) {
            etPass.requestFocus();
            etPass.setError("请输入密码");
            return;
        }
        // From here pass holds the encoded string rather than the typed text, and that encoded
        // form is what LoginUtil.login receives.
        pass= ParamUtils.encryptBASE64(pass.getBytes());
        LoginUtil.login(this,account,pass,null);
    }
}
