/*
 * Mutable holder for a learner's study summary: a total score plus counts of certificates,
 * finished items, time, classes, courses, exams and collections. Each figure has a getter and
 * setter that store and return it unchanged.
 */
package com.torronex.http.entity.selfStudy;

import com.torronex.http.entity.BaseModel;

public class SelfStudyInfo extends BaseModel{
    /**
     * The only fractional field here; every other figure is an int and reads 0 until set.
     */
    private double allscore;
    private int certificatecount;
    private int finishedcount;
    /**
     * A whole-number total with no unit or range fixed by the class, so a negative value passes
     * through the setter untouched.
     */
    private int alltime;
    private int myclasscount;
    private int mystudycoursecount;
    private int myexamcount;
    private int mycollectioncount;

    public double getAllscore() {
        return allscore;
    }

    /**
     * No rounding happens here; the double is kept exactly as given.
     */
    public void setAllscore(double allscore) {
        this.allscore = allscore;
    }

    public int getCertificatecount() {
        return certificatecount;
    }

    public void setCertificatecount(int certificatecount) {
        this.certificatecount = certificatecount;
    }

    public int getFinishedcount() {
        return finishedcount;
    }

    public void setFinishedcount(int finishedcount) {
        this.finishedcount = finishedcount;
    }

    public int getAlltime() {
        return alltime;
    }

    public void setAlltime(int alltime) {
        this.alltime = alltime;
    }

    public int getMyclasscount() {
        return myclasscount;
    }

    public void setMyclasscount(int myclasscount) {
        this.myclasscount = myclasscount;
    }

    public int getMystudycoursecount() {
        return mystudycoursecount;
    }

    public void setMystudycoursecount(int mystudycoursecount) {
        this.mystudycoursecount = mystudycoursecount;
    }

    public int getMyexamcount() {
        return myexamcount;
    }

    public void setMyexamcount(int myexamcount) {
        this.myexamcount = myexamcount;
    }

    public int getMycollectioncount() {
        return mycollectioncount;
    }

    public void setMycollectioncount(int mycollectioncount) {
        this.mycollectioncount = mycollectioncount;
    }
}
