/*
 * Turns a JSON parameter string into the encoded request payload. It parses the parameters, adds
 * system fields including the device MAC, wraps the JSON in a Request element that names the
 * action, and returns the Base64 text of that envelope.
 */
package com.torronex.http.utils;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.torronex.common.kernel.BiKernel;
import com.torronex.common.utils.util.LogUtils;
import com.torronex.common.utils.util.StringUtils;
import com.torronex.common.utils.util.SystemUtils;

public class ParamUtils {

    public static String initParam(String actionCode, String param) {
        // A null param is treated as an empty JSON object.
        if (param == null) {
            param = "{}";
        }

        JSONObject obj = null;

        try {
            obj = JSONObject.parseObject(param);
        } catch (Exception e) {
            LogUtils.e("ParamUtils", "参数转换失败[" + e.getMessage() + "]");
        }
        // When parsing fails it is logged, and an empty object is used instead, so the request
        // still goes out carrying only the system fields.
        if (obj == null) {
            obj = new JSONObject();
        }
        String mac;
        // The MAC is kept in BiKernel. When none is stored there, it is read from SystemUtils and
        // saved for later calls.
        if (!StringUtils.isEmpty(BiKernel.getInstance().getMac())) {
            mac = BiKernel.getInstance().getMac();
        } else {
            mac = SystemUtils.getLocalMacAddressFromIp();
            BiKernel.getInstance().setMac(SystemUtils.getLocalMacAddressFromIp());
        }
        // These system keys overwrite any caller keys with the same names.
        obj.put("SYS_ACCOUNTID", "");
        obj.put("SYS_PARTYMEMBERID", "");
        obj.put("SYS_MAC", mac);
        StringBuilder sb = new StringBuilder();
        sb.append("<Request action=\'" + actionCode + "\' request=\'JSON\' response=\'JSON\' array=\'\' nohead=\'true\'>");
        sb.append("<Data>").append(obj.toJSONString()).append("</Data>");
        sb.append("</Request>");

        // Android's Base64.DEFAULT inserts line breaks into long output and ends it with a
        // newline.
        return encryptBASE64(sb.toString().getBytes());
    }

    public static String encryptBASE64(byte[] key) {
        return Base64.encodeToString(key, Base64.DEFAULT);
    }
}
