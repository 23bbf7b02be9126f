/*
 * Gson target with a success flag and the list of Experience entries.
 */
package com.torronex.http.entity.special;

import java.util.List;

public class ExperienceGET {
    private boolean code;
    private List<Experience> data;

    public boolean isCode() { return code; }
    public List<Experience> getData() { return data; }
}
