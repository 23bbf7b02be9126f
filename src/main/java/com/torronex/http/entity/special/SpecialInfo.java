/*
 * Guide details parsed by Gson and Serializable, so the whole object can be passed on; every
 * field, flags included, stays the String it was received as.
 */
package com.torronex.http.entity.special;

import java.io.Serializable;

/**
 * 专题班 guide. The four is* flags are "0" to hide their section.
 */
public class SpecialInfo implements Serializable {
    private String name;
    private String image_servername;
    /**
     * A string flag kept as received, so test it with equals rather than as a boolean.
     */
    private String ifopenrichmedia;
    private String phonerichmediaurl;
    private String guidingideology;
    private String targetrequirements;
    private String teachingarrangforapp;
    private String graduationrequirement;
    /**
     * The four is* flags follow the order of the four text fields above; being strings, they must
     * be tested with equals, e.g. "0".equals(isguidingideology).
     */
    private String isguidingideology;
    private String istargetrequirements;
    private String isteachingarrangement;
    private String isgraduationrequirement;

    public String getName() { return name; }
    public String getImage_servername() { return image_servername; }
    public String getIfopenrichmedia() { return ifopenrichmedia; }
    public String getPhonerichmediaurl() { return phonerichmediaurl; }
    public String getGuidingideology() { return guidingideology; }
    public String getTargetrequirements() { return targetrequirements; }
    public String getTeachingarrangforapp() { return teachingarrangforapp; }
    public String getGraduationrequirement() { return graduationrequirement; }
    public String getIsguidingideology() { return isguidingideology; }
    public String getIstargetrequirements() { return istargetrequirements; }
    public String getIsteachingarrangement() { return isteachingarrangement; }
    public String getIsgraduationrequirement() { return isgraduationrequirement; }
}
