/*
 * Pairs a Classlist and a Coursewarelist in one object; both start null and are only stored and
 * returned, with nothing linking one to the other.
 */
package com.torronex.http.entity.course;

import com.torronex.http.entity.BaseModel;

public class CourseXkGet extends BaseModel {
    private Classlist classlist;
    private Coursewarelist coursewarelist;

    public Classlist getClasslist() {
        return classlist;
    }

    public void setClasslist(Classlist classlist) {
        this.classlist = classlist;
    }

    public Coursewarelist getCoursewarelist() {
        return coursewarelist;
    }

    public void setCoursewarelist(Coursewarelist coursewarelist) {
        this.coursewarelist = coursewarelist;
    }
}
