/*
 * Gson target for one title and content pair, read-only after parsing.
 */
package com.torronex.http.entity.special;

public class Experience {
    private String title;
    private String content;

    public String getTitle() { return title; }
    public String getContent() { return content; }
}
