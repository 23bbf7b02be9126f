/*
 * Mutable lesson record filled through setters; only coursewareid and shortname have getters,
 * while the name, realduration and suitesort can be written but not read back here.
 */
package com.torronex.http.entity.course;

/**
 * One lesson of a course package, built from CourseInfo.suitejson.
 */
public class ChoiceLesson {
    private String coursewareid;
    private String coursewarename;
    /**
     * Stays 0 until setRealduration is called.
     */
    private int realduration;
    private String suitesort;
    private String shortname;

    public String getCoursewareid() { return coursewareid; }
    public void setCoursewareid(String coursewareid) { this.coursewareid = coursewareid; }
    public void setCoursewarename(String coursewarename) { this.coursewarename = coursewarename; }
    public void setRealduration(int realduration) { this.realduration = realduration; }
    public void setSuitesort(String suitesort) { this.suitesort = suitesort; }
    public String getShortname() { return shortname; }
    public void setShortname(String shortname) { this.shortname = shortname; }
}
