/*
 * Summary row of a FeelingGET list, parsed by Gson; id names the entry and createdtime stays the
 * raw string from the reply.
 */
package com.torronex.http.entity.special;

public class Feeling {
    private String id;
    private String fltitle;
    private String studentname;
    private String createdtime;

    public String getId() { return id; }
    public String getFltitle() { return fltitle; }
    public String getStudentname() { return studentname; }
    public String getCreatedtime() { return createdtime; }
}
