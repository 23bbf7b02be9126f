/*
 * Gson target where the outer code is a boolean but the inner code is a string, so the inner one
 * must be compared with equals.
 */
package com.torronex.http.entity.login;

/**
 * verifySMSCode: {code:bool, data:{code:"success"|other, message}}
 */
public class VerifyBean {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private String code;
        private String message;

        public String getCode() { return code; }
        public String getMessage() { return message; }
    }
}
