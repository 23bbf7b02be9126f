/*
 * Holds a login reply: a status flag and a message, plus a nested LoginData with the session id,
 * index, result, message, token and the logged-in User. Neither class assigns its fields, so they
 * stay false or null unless something outside fills them.
 */
package com.torronex.http.entity.login;

import com.torronex.db.user.User;

public class LoginBean {

    private boolean code;
    private LoginData data;
    private String message;

    public boolean getCode() {
        return code;
    }
    public String getMessage() {
        return message;
    }
    public LoginData getData() {
        return data;
    }
    /**
     * Non-static inner class, so every LoginData instance needs an enclosing LoginBean.
     */
    public class LoginData{
        private String sessionId;
        private String index;
        private boolean result;
        private String message;
        private String token;
        private User loginUser;

        public String getSessionId() {
            return sessionId;
        }
        public String getIndex() {
            return index;
        }
        public boolean isResult() {
            return result;
        }
        public String getMessage() {
            return message;
        }
        public String getToken() {
            return token;
        }
        public User getLoginUser() {
            return loginUser;
        }
    }
}
