/*
 * Gson target for the exam summary; the wrapper and each MyKs item both extend BaseModel, so both
 * are Serializable.
 */
package com.torronex.http.entity.course.myKS;

import com.torronex.http.entity.BaseModel;

import java.util.List;

/**
 * 我的考试 (getIfFinishClassInfoUseWeicatApp): {code, data:[{classid, classname, examcount,
 * examscore, isfinished "0"/"1"}]}
 */
public class MyKsGet extends BaseModel {
    private boolean code;
    private List<MyKs> data;

    public boolean isCode() {
        return code;
    }

    public List<MyKs> getData() {
        return data;
    }

    /**
     * examscore is a double so fractional scores survive parsing, while examcount is a whole
     * number.
     */
    public static class MyKs extends BaseModel {
        private String classid;
        private String classname;
        private int examcount;
        private double examscore;
        /**
         * Kept as the string "0" or "1", so test it with equals, not with == or as a boolean.
         */
        private String isfinished;

        public String getClassid() {
            return classid;
        }

        public String getClassname() {
            return classname;
        }

        public int getExamcount() {
            return examcount;
        }

        public double getExamscore() {
            return examscore;
        }

        public String getIsfinished() {
            return isfinished;
        }
    }
}
