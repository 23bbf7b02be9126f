/*
 * Adds the top-level message to the ResultBean shape, while the inner data.message stays in
 * DataBean.
 */
package com.torronex.http.entity.special;

/**
 * Reply of submitAppraise: {code, message, data:{result, message}}.
 */
public class ResultBean1 extends ResultBean {
    private String message;

    public String getMessage() {
        return message;
    }
}
