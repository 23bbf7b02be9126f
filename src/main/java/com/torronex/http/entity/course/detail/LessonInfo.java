/*
 * Wraps a reply made of a boolean code, a message and a list of CourseInfo records, with plain
 * accessors and no checks. The list is stored and returned as the same reference, so changes made
 * through the list from getData() show in this object. The nested DataBean holds a similar set of
 * course fields with different types, using ints and doubles where CourseInfo keeps Strings and
 * Object for rate, outline and audio_name. The outer data field holds CourseInfo, not DataBean, so
 * filling one does not fill the other.
 */
package com.torronex.http.entity.course.detail;

import com.torronex.http.entity.course.CourseInfo;

import java.io.Serializable;
import java.util.List;

public class LessonInfo implements Serializable {

    /**
     * Read through isCode() rather than getCode(); it starts false when never set.
     */
    private boolean code;
    private String message;
    /**
     * Starts null rather than empty, so check getData() for null before iterating.
     */
    private List<CourseInfo> data;

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CourseInfo> getData() {
        return data;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later edits to that list are seen
     * through getData().
     */
    public void setData(List<CourseInfo> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be created without a LessonInfo instance. Every field has a plain
     * getter and setter with no validation. Ints and doubles default to 0 or 0.0, and Strings and
     * Objects default to null.
     */
    public  static class DataBean {

        private String id;
        private String name;
        private String teachersname;
        private String teachtime;
        private int duration;
        private String realduration;
        private String source;
        private String teachervideo;
        /**
         * An int here but a String in CourseInfo, so moving the value between the two classes
         * needs an explicit conversion.
         */
        private int videotype;
        private String pptvideo;
        private String comment;
        private String imagephoto;
        /**
         * rate, outline and audio_name are typed Object, so any value fits. A caller must check
         * the runtime type before casting, or a ClassCastException follows.
         */
        private Object rate;
        /**
         * studytime is a double here but text in CourseInfo; for example, String.valueOf(1.5)
         * gives "1.5" for the other class.
         */
        private double studytime;
        private int coursetype;
        private int isclasscourse;
        private double grade;
        private int gradecount;
        private String hours;
        private String minutes;
        private String suitejson;
        private Object outline;
        private Object audio_name;
        private String audio_url;
        private int clickrate;
        private int ifcollectedcourse;
        private int ifwaitcourse;
        /**
         * An int flag here, while CourseInfo keeps isappraised as a String.
         */
        private int isappraised;
        private String playpercentage;
        /**
         * An int here but a String in CourseInfo. Converting text with Integer.parseInt throws
         * NumberFormatException on input such as "" or "12.5".
         */
        private int lastplaytime;
        private int ifenablecomment;

        public int getIfenablecomment() {
            return ifenablecomment;
        }

        public void setIfenablecomment(int ifenablecomment) {
            this.ifenablecomment = ifenablecomment;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTeachersname() {
            return teachersname;
        }

        public void setTeachersname(String teachersname) {
            this.teachersname = teachersname;
        }

        public String getTeachtime() {
            return teachtime;
        }

        public void setTeachtime(String teachtime) {
            this.teachtime = teachtime;
        }

        /**
         * duration is an int and realduration a String. They are set independently, and no method
         * checks that they agree.
         */
        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public String getRealduration() {
            return realduration;
        }

        public void setRealduration(String realduration) {
            this.realduration = realduration;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getTeachervideo() {
            return teachervideo;
        }

        public void setTeachervideo(String teachervideo) {
            this.teachervideo = teachervideo;
        }

        public int getVideotype() {
            return videotype;
        }

        public void setVideotype(int videotype) {
            this.videotype = videotype;
        }

        public String getPptvideo() {
            return pptvideo;
        }

        public void setPptvideo(String pptvideo) {
            this.pptvideo = pptvideo;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getImagephoto() {
            return imagephoto;
        }

        public void setImagephoto(String imagephoto) {
            this.imagephoto = imagephoto;
        }

        public Object getRate() {
            return rate;
        }

        /**
         * Accepts any Object, including null, and stores it as is.
         */
        public void setRate(Object rate) {
            this.rate = rate;
        }

        public double getStudytime() {
            return studytime;
        }

        public void setStudytime(double studytime) {
            this.studytime = studytime;
        }

        public int getCoursetype() {
            return coursetype;
        }

        public void setCoursetype(int coursetype) {
            this.coursetype = coursetype;
        }

        public int getIsclasscourse() {
            return isclasscourse;
        }

        public void setIsclasscourse(int isclasscourse) {
            this.isclasscourse = isclasscourse;
        }

        /**
         * grade is a double here, so getGrade() returns 0.0 when never set, whereas
         * CourseInfo.getGrade() returns null.
         */
        public double getGrade() {
            return grade;
        }

        public void setGrade(double grade) {
            this.grade = grade;
        }

        public int getGradecount() {
            return gradecount;
        }

        public void setGradecount(int gradecount) {
            this.gradecount = gradecount;
        }

        public String getHours() {
            return hours;
        }

        public void setHours(String hours) {
            this.hours = hours;
        }

        public String getMinutes() {
            return minutes;
        }

        public void setMinutes(String minutes) {
            this.minutes = minutes;
        }

        public String getSuitejson() {
            return suitejson;
        }

        public void setSuitejson(String suitejson) {
            this.suitejson = suitejson;
        }

        public Object getOutline() {
            return outline;
        }

        public void setOutline(Object outline) {
            this.outline = outline;
        }

        public Object getAudio_name() {
            return audio_name;
        }

        public void setAudio_name(Object audio_name) {
            this.audio_name = audio_name;
        }

        public String getAudio_url() {
            return audio_url;
        }

        public void setAudio_url(String audio_url) {
            this.audio_url = audio_url;
        }

        public int getClickrate() {
            return clickrate;
        }

        public void setClickrate(int clickrate) {
            this.clickrate = clickrate;
        }

        public int getIfcollectedcourse() {
            return ifcollectedcourse;
        }

        public void setIfcollectedcourse(int ifcollectedcourse) {
            this.ifcollectedcourse = ifcollectedcourse;
        }

        public int getIfwaitcourse() {
            return ifwaitcourse;
        }

        public void setIfwaitcourse(int ifwaitcourse) {
            this.ifwaitcourse = ifwaitcourse;
        }

        public int getIsappraised() {
            return isappraised;
        }

        public void setIsappraised(int isappraised) {
            this.isappraised = isappraised;
        }

        public String getPlaypercentage() {
            return playpercentage;
        }

        public void setPlaypercentage(String playpercentage) {
            this.playpercentage = playpercentage;
        }

        public int getLastplaytime() {
            return lastplaytime;
        }

        /**
         * Stores any int unchanged, with no check for negative values.
         */
        public void setLastplaytime(int lastplaytime) {
            this.lastplaytime = lastplaytime;
        }
    }
}
