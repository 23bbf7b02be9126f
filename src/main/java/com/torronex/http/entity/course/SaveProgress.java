/*
 * Immutable snapshot of one save, built once and read back through getters; two fields are copies
 * of constructor arguments and the timestamp is taken during construction.
 */
package com.torronex.http.entity.course;

/**
 * Request holder of HttpServiceManagerLesson.saveVideoProgress (videoplayforapp). Times are in
 * seconds: time is the position reached, studytime the seconds played since the previous save,
 * videoDuration and courwarestudytime the length of the courseware; studetailcount counts the
 * saves of this opening; timestamp is the client time in ms.
 */
public class SaveProgress {
    private String pkey;
    private String studentid;
    private String accountid;
    private String coursewareid;
    private String currentID;
    private String coursewarename;
    private String classid;
    private int time;
    private int studytime;
    private int videoDuration;
    private int courwarestudytime;
    private int studetailcount;
    private long timestamp;

    /**
     * Ten arguments in a fixed order with four adjacent ints, so swapping time, studytime,
     * videoDuration or studetailcount still compiles and goes unnoticed.
     */
    public SaveProgress(String pkey, String studentid, String accountid, String coursewareid, String coursewarename,
                        String classid, int time, int studytime, int videoDuration, int studetailcount) {
        this.pkey = pkey;
        this.studentid = studentid;
        this.accountid = accountid;
        this.coursewareid = coursewareid;
        // currentID always mirrors coursewareid; no constructor argument sets it on its own.
        this.currentID = coursewareid;
        this.coursewarename = coursewarename;
        this.classid = classid;
        this.time = time;
        this.studytime = studytime;
        this.videoDuration = videoDuration;
        // Filled from videoDuration, so both fields always hold the same length, e.g. 600 for a
        // ten-minute video.
        this.courwarestudytime = videoDuration;
        this.studetailcount = studetailcount;
        // Taken when the object is built, not when it is sent, so an object built early and sent
        // later carries the earlier time.
        this.timestamp = System.currentTimeMillis();
    }

    public String getPkey() { return pkey; }
    public String getStudentid() { return studentid; }
    public String getAccountid() { return accountid; }
    public String getCoursewareid() { return coursewareid; }
    public String getCurrentID() { return currentID; }
    public String getCoursewarename() { return coursewarename; }
    public String getClassid() { return classid; }
    public int getTime() { return time; }
    public int getStudytime() { return studytime; }
    public int getVideoDuration() { return videoDuration; }
    public int getCourwarestudytime() { return courwarestudytime; }
    public int getStudetailcount() { return studetailcount; }
    public long getTimestamp() { return timestamp; }
}
