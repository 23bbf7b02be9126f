/*
 * Gson target for a delete reply; the outer code and the inner data.result are parsed
 * independently, so a caller must check both.
 */
package com.torronex.http.entity.course.normalCourse;

/**
 * {code, message, data:{result}}
 */
public class NormalCourseDeleteGet {
    private boolean code;
    private String message;
    private DataBean data;

    public boolean isCode() { return code; }
    public String getMessage() { return message; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean result;

        public boolean isResult() { return result; }
    }
}
