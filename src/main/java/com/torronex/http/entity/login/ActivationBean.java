package com.torronex.http.entity.login;

import com.torronex.http.entity.special.ResultBean;

/**
 * Active: {code, data:{result, message}}
 */
public class ActivationBean extends ResultBean {
}
