/*
 * Gson target for getCatalogList: a success flag and the returned CatalogInfo entries.
 */
package com.torronex.http.entity.catalog;

import java.util.List;

public class CatalogGet {
    private boolean code;
    private List<CatalogInfo> data;

    public boolean isCode() { return code; }
    public List<CatalogInfo> getData() { return data; }
}
