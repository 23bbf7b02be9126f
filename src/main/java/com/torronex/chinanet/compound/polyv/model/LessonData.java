/*
 * Holds only a row type, read through getType and never set here.
 */
package com.torronex.chinanet.compound.polyv.model;

/**
 * A lesson list row; type "2" is a header row.
 */
public class LessonData {
    private String type;

    public String getType() {
        return type;
    }
}
