/*
 * Gson target for a teacher reply: a list of DataBean entries whose four string fields are
 * read-only after parsing.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * {data:[{name, comment, description, photo_servername}]}
 */
public class TeacherInfo {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }

    /**
     * Static, so Gson can create each entry without an outer TeacherInfo instance.
     */
    public static class DataBean {
        private String name;
        private String comment;
        private String description;
        private String photo_servername;

        public String getName() { return name; }
        public String getComment() { return comment; }
        public String getDescription() { return description; }
        public String getPhoto_servername() { return photo_servername; }
    }
}
