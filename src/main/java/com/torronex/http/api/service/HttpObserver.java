/*
 * Bridges an RxJava response stream onto HttpCallback: each emitted body goes to callback(), any
 * error is printed and its message passed to fail() in an HttpError, and subscription and
 * completion are ignored.
 */
package com.torronex.http.api.service;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

public class HttpObserver implements Observer<ResponseBody> {

    private HttpCallback httpCallback;

    public HttpObserver(HttpCallback httpCallback) {
        this.httpCallback = httpCallback;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(ResponseBody value) {
        httpCallback.callback(value);
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        httpCallback.fail(new HttpCallback.HttpError(e.getMessage()));
    }

    @Override
    public void onComplete() {
    }
}
