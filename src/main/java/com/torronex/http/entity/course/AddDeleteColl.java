/*
 * Mutable pair of student and courseware ids, both set through setters before the item is sent;
 * either one stays null if its setter is never called.
 */
package com.torronex.http.entity.course;

/**
 * Request item of insert/deleteCourseWareCollectionForApp.
 */
public class AddDeleteColl {
    private String studentid;
    private String coursewareid;

    public String getStudentid() { return studentid; }
    public void setStudentid(String studentid) { this.studentid = studentid; }
    public String getCoursewareid() { return coursewareid; }
    public void setCoursewareid(String coursewareid) { this.coursewareid = coursewareid; }
}
