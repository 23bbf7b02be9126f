/*
 * Of its fields only catalogList has a setter; it stays null until a caller stores a child list,
 * so readers must check for null first.
 */
package com.torronex.http.entity.catalog;

import java.util.List;

/**
 * One catalog entry {id, name, parentid}. catalogList caches the entry's children on the client.
 */
public class CatalogInfo {
    private String id;
    private String name;
    private List<CatalogInfo> catalogList;

    public String getId() { return id; }
    public String getName() { return name; }
    public List<CatalogInfo> getCatalogList() { return catalogList; }
    public void setCatalogList(List<CatalogInfo> catalogList) { this.catalogList = catalogList; }
}
