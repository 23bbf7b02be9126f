package com.torronex.http.entity.course;

/**
 * {code, data:{result, message}}
 */
public class CollectionInfo {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean result;
        private String message;

        public boolean isResult() { return result; }
        public String getMessage() { return message; }
    }
}
