/*
 * Gson target for the full text of one entry; the Detail list sits in a DataBean with its own int
 * code, so the results are at data.data.
 */
package com.torronex.http.entity.special;

import java.util.List;

/**
 * 学后感详情 (usercenter-studentssay_detail): {code, data:{code:int 1=ok, data:[{id, fltitle, flcontent,
 * studentname, createdtime}]}}
 */
public class FeelingGE2 {
    private boolean code;
    private DataBean data;

    public boolean isCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Its int code is parsed apart from the outer boolean code, and a caller must check both.
     */
    public static class DataBean {
        private int code;
        private List<Detail> data;

        public int getCode() {
            return code;
        }

        public List<Detail> getData() {
            return data;
        }
    }

    /**
     * Like Feeling but with flcontent and without id; it is a separate type, so a Feeling cannot
     * stand in for it.
     */
    public static class Detail {
        private String fltitle;
        private String flcontent;
        private String studentname;
        private String createdtime;

        public String getFltitle() {
            return fltitle;
        }

        public String getFlcontent() {
            return flcontent;
        }

        public String getStudentname() {
            return studentname;
        }

        public String getCreatedtime() {
            return createdtime;
        }
    }
}
