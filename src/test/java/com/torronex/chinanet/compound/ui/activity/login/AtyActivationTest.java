/*
 * Exercises the login and activation screens against the TestEnv server. tryLogin() fills both
 * fields on a fresh AtyLogin and taps login through click(), which idles the main looper after
 * each tap so the next tap is accepted. Outcomes are read from field errors, the latest toast,
 * isFinishing() and the Intent the screen started. The activation test follows the Intent from a
 * not-activated login into AtyActivation. There it requests an SMS code and fetches the issued
 * code with TestEnv.server().smsCode.
 */
package com.torronex.chinanet.compound.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;

import com.torronex.TestEnv;
import com.torronex.UserSession;
import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.AtyHomePager;
import com.torronex.chinanet.compound.utils.LoginUtil;
import com.torronex.common.utils.util.StringUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AtyActivationTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    private static AtyLogin tryLogin(String account, String password) {
        AtyLogin login = Robolectric.buildActivity(AtyLogin.class).setup().get();
        text(login, R.id.et_account, account);
        text(login, R.id.et_pass, password);
        click(login, R.id.btn_login);
        return login;
    }

    /** ButterKnife's click guard is static and only reopens once the looper has run. */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void text(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Job 3: blank fields get their errors; a wrong password shows the server's message and stays. */
    @Test
    public void loginRejectsBlankAndWrong() {
        // With both fields blank only the account error is checked; the password error shows once
        // the account is filled and login is tapped again, so the account is validated first.
        AtyLogin login = tryLogin("", "");
        assertEquals("请输入账号/账户号", String.valueOf(((EditText) login.findViewById(R.id.et_account)).getError()));
        text(login, R.id.et_account, "student1");
        click(login, R.id.btn_login);
        assertEquals("请输入密码", String.valueOf(((EditText) login.findViewById(R.id.et_pass)).getError()));

        // A second fresh screen keeps the wrong-password attempt apart from the blank-field
        // screen's errors.
        AtyLogin wrong = tryLogin("student1", "654321");
        TestEnv.idleUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(wrong.isFinishing());
        // A rejected login must leave no logged-in state for LoginUtil to report.
        assertFalse(LoginUtil.isLogin());
    }

    /** Job 3: student1 logs in and the (non-visitor) home opens in place of the login screen. */
    @Test
    public void loginOpensHome() {
        AtyLogin login = tryLogin("student1", "123456");
        // The login screen finishes itself once the answer arrives, and the Intent it queued
        // before finishing is the home page.
        TestEnv.idleUntil(login::isFinishing);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(AtyHomePager.class.getName(), next.getComponent().getClassName());
        // The default of true makes this fail if the extra is missing, so it proves isvisitor is
        // sent as false.
        assertFalse(next.getBooleanExtra("isvisitor", true));
    }

    /** Job 4: a not-activated login opens activation; SMS code, wrong code, right code, then home. */
    @Test
    public void activationActivatesAndLogsIn() {
        AtyLogin login = tryLogin("student2", "123456");
        TestEnv.idleUntil(login::isFinishing);
        assertEquals("账号未激活，请先激活", ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals("student2", intent.getStringExtra("account"));

        AtyActivation aty = Robolectric.buildActivity(AtyActivation.class, intent).setup().get();
        ImageView captcha = (ImageView) aty.findViewById(R.id.iv_code);
        // Activation needs a session id and a loaded captcha before SMS requests; both arrive
        // asynchronously, so the test polls for them together.
        TestEnv.idleUntil(() -> UserSession.getInstance().getLogin() != null
                && !StringUtils.isBlank(UserSession.getInstance().getLogin().getSessionId()) && captcha.getDrawable() != null);

        String phone = "13900000002";
        // Tapping tv_time with no phone number gives the phone error instead of a request.
        click(aty, R.id.tv_time);
        assertEquals("请输入手机号码", String.valueOf(((EditText) aty.findViewById(R.id.et_phone)).getError()));
        text(aty, R.id.et_name, "赵六");
        text(aty, R.id.et_phone, phone);
        click(aty, R.id.tv_time);
        TestEnv.idleUntil(() -> "获取验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful request tv_time is disabled, so another code cannot be requested at
        // once.
        assertFalse(aty.findViewById(R.id.tv_time).isEnabled());
        // Reading the issued code from the server keeps the test independent of how codes are
        // generated.
        String code = TestEnv.server().smsCode(phone);

        // Chooses a code sure to be wrong: "111111" if the real one is "000000", and "000000"
        // otherwise.
        text(aty, R.id.et_verification, code.equals("000000") ? "111111" : "000000");
        click(aty, R.id.btn_activation);
        TestEnv.idleUntil(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A rejected code must start no activity.
        assertNull(shadowOf(aty).getNextStartedActivity());

        text(aty, R.id.et_verification, code);
        click(aty, R.id.btn_activation);
        // Only the right code finishes the screen, and after it comes the success toast, the home
        // page and the name typed into et_name on the session's user.
        TestEnv.idleUntil(aty::isFinishing);
        assertTrue(ShadowToast.showedToast("激活成功"));
        assertEquals(AtyHomePager.class.getName(), shadowOf(aty).getNextStartedActivity().getComponent().getClassName());
        assertEquals("赵六", UserSession.getInstance().getUser().getName());
    }
}
