/*
 * Base class for reply handlers: callback reads the whole body as one string, turns it into T with
 * Gson or a cast, and routes the outcome to fail or success, never both.
 */
package com.torronex.http.api.service;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

/**
 * Parses a reply body with Gson into the type argument of the caller's (anonymous) subclass.
 * A raw subclass gets the body text. Only a body that cannot be read or parsed ends in fail().
 */
public abstract class HttpCallback<T> {

    @SuppressWarnings("unchecked")
    public void callback(ResponseBody body) {
        T data;
        try {
            String json = body.string();
            // Only the direct superclass is inspected, so a class that extends another
            // HttpCallback subclass sees a non-parameterized parent and falls into the string
            // branch.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                data = new Gson().fromJson(json, ((ParameterizedType) type).getActualTypeArguments()[0]);
            } else {
                // Unchecked cast: with no type argument the raw body text is passed on as T.
                data = (T) json;
            }
        } catch (Exception e) {
            // body.string() reads the whole body and closes it, so one body can be handled only
            // once; any read or Gson error reaches fail with the exception message appended.
            fail(new HttpError("数据解析失败: " + e.getMessage()));
            return;
        }
        // Gson returns null for an empty body, so that case reaches fail rather than success.
        if (data == null) {
            fail(new HttpError("返回数据为空"));
            return;
        }
        success(data);
    }

    public abstract void success(T data);

    public abstract void fail(HttpError error);

    /**
     * errorCode stays 0 when the one-argument constructor is used, as it is for both failures that
     * callback raises.
     */
    public static class HttpError {
        private String errorMsg;
        private int errorCode;

        public HttpError(String errorMsg) {
            this.errorMsg = errorMsg;
        }

        public HttpError(String errorMsg, int errorCode) {
            this.errorMsg = errorMsg;
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }
    }
}
