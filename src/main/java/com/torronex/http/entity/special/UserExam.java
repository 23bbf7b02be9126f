/*
 * One exam result; score and maximum are both doubles, so their ratio needs no cast.
 */
package com.torronex.http.entity.special;

public class UserExam {
    private double examscore;
    private double maxexamscore;

    public double getExamscore() { return examscore; }
    public double getMaxexamscore() { return maxexamscore; }
}
