/*
 * Mutable holder for one banner entry: a sort number, a link, a category, ids, an image reference
 * and a class-entry flag. Each field has a plain getter and setter that store and return the value
 * with no checks.
 */
package com.torronex.http.entity.loop;

import com.torronex.http.entity.BaseModel;

public class LoopInfo extends BaseModel {
    /**
     * Reads 0 when never set, because int fields default to zero; the class does no sorting
     * itself.
     */
    private int sortnum;
    private String applinkurl;
    private String category;
    private String id;
    private String bannerimg_app;
    private String coursewareid;
    /**
     * Kept as a String, not a boolean, so callers have to compare its text; it is null until set.
     */
    private String isenteredclass;

    public String getApplinkurl() {
        return applinkurl;
    }

    public void setApplinkurl(String applinkurl) {
        this.applinkurl = applinkurl;
    }

    public String getIsenteredclass() {
        return isenteredclass;
    }

    public void setIsenteredclass(String isenteredclass) {
        this.isenteredclass = isenteredclass;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCoursewareid() {
        return coursewareid;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public int getSortnum() {
        return sortnum;
    }

    public void setSortnum(int sortnum) {
        this.sortnum = sortnum;
    }

    public String getBannerimg_app() {
        return bannerimg_app;
    }

    public void setBannerimg_app(String bannerimg_app) {
        this.bannerimg_app = bannerimg_app;
    }
}
