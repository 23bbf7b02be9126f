/*
 * Gson target like ResultBean but with an int inner code instead of a boolean result, and a
 * top-level message beside the nested one; it is read-only after parsing.
 */
package com.torronex.http.entity.special;

/**
 * {code:bool, message, data:{code:int 1=ok, message}}
 */
public class ResultBean2 {
    private boolean code;
    private String message;
    private DataBean data;

    public boolean isCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int code;
        private String message;

        public int getCode() { return code; }
        public String getMessage() { return message; }
    }
}
