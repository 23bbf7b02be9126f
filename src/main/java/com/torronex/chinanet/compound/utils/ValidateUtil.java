/*
 * Validates phone numbers, verification codes and names, taken from a string or an EditText. A
 * rejected value shows a toast and returns null, so callers treat null as "stop".
 */
package com.torronex.chinanet.compound.utils;

import android.content.Context;
import android.widget.EditText;

import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.ToastMng;

public class ValidateUtil {

    public static String getPhone(EditText editText, Context context) {
        return getPhone(editText.getText().toString(), context);
    }


    public static String getPhone(String phone, Context context) {
        // Accepts exactly 11 digits that start with 1, such as "12345678901". The value is not
        // trimmed, so surrounding spaces fail the pattern.
        if (StringUtils.isBlank(phone) || !phone.matches("^1[0-9]{10}$")) {
            ToastMng.toastShow("请填写正确的手机号码");
            return null;
        }
        return phone;
    }


    public static String getCode(EditText editText, Context context) {
        return getCode(editText.getText().toString(), context);
    }

    public static String getCode(String code, Context context) {
        if (StringUtils.isBlank(code)) {
            ToastMng.toastShow("请输入验证码");
            return null;
        }

        // Blank codes and malformed codes get different messages; only exactly six digits pass.
        if (!code.matches("^[0-9]{6}$")) {
            ToastMng.toastShow("验证码输入有误");
            return null;
        }
        return code;
    }


    public static String getName(EditText editText, Context context) {
        return getName(editText.getText().toString(), context);
    }

    public static String getName(String name, Context context) {
        if (StringUtils.isBlank(name)) {
            ToastMng.toastShow("请填写您的真实姓名");
            return null;
        }
        // Names are checked only for being blank and are returned trimmed, unlike phones and
        // codes.
        return name.trim();
    }
    
}
