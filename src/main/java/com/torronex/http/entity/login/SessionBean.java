/*
 * Gson target whose session id sits in DataBean beside a second boolean code; the outer and inner
 * flags are parsed separately and both can be checked.
 */
package com.torronex.http.entity.login;

/**
 * GetSessionId: {code, data:{code:bool, sessionId}}
 */
public class SessionBean {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private boolean code;
        private String sessionId;

        public boolean isCode() { return code; }
        public String getSessionId() { return sessionId; }
    }
}
