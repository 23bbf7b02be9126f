/*
 * Immutable rating item built on the client from a rate and its max; getPercent turns the pair
 * into a whole-number share.
 */
package com.torronex.http.entity;

/**
 * One rated item of a course appraisal (submitAppraise scoreList entry): rate stars out of max.
 */
public class Evaluate {
    private String itemid;
    private String itemname;
    private int rate;
    private int max;

    public Evaluate(String itemid, String itemname, int rate, int max) {
        this.itemid = itemid;
        this.itemname = itemname;
        this.rate = rate;
        this.max = max;
    }

    public String getItemid() {
        return itemid;
    }

    public String getItemname() {
        return itemname;
    }

    public int getRate() {
        return rate;
    }

    public int getMax() {
        return max;
    }

    /** Every item CommentPop sends is one the student rated. */
    public boolean isReadonly() {
        return false;
    }

    /** The rate as a whole percent of max, e.g. 4 of 5 gives 80. */
    public int getPercent() {
        // Integer division truncates, e.g. 2 of 3 gives 66; a max of 0 throws ArithmeticException.
        return rate * 100 / max;
    }
}
