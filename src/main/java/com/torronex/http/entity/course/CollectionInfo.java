package com.torronex.http.entity.course;

import com.torronex.http.entity.special.ResultBean;

/**
 * {code, data:{result, message}}
 */
public class CollectionInfo extends ResultBean {
}
