/*
 * Catalog request helper: it builds a fastjson body and passes it, with a fixed key and the
 * caller's HttpCallback, to the inherited doPost.
 */
package com.torronex.http.project;

import com.alibaba.fastjson.JSONObject;
import com.torronex.http.api.service.HttpBaseServiceManager;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.catalog.CatalogGet;

public class HttpServiceCatalog extends HttpBaseServiceManager {
    private static final String KEY_CATALOG_LIST = "getCatalogList";

    /**
     * 获取目录, parentId "0" gives the first level
     */
    public static void getCatalogList(String parentId, HttpCallback<CatalogGet> callback) {
        JSONObject params = new JSONObject();
        // Sent under the lower-case name parentid; fastjson's JSONObject is a map, so a null
        // parentId is stored as-is.
        params.put("parentid", parentId);
        doPost(KEY_CATALOG_LIST, params, callback);
    }
}
