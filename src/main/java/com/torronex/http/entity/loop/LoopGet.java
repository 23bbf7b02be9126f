/*
 * Gson target holding a success flag and the LoopInfo entries of the data array.
 */
package com.torronex.http.entity.loop;

import java.util.List;

public class LoopGet {
    private boolean code;
    private List<LoopInfo> data;

    public boolean isCode() { return code; }
    public List<LoopInfo> getData() { return data; }
}
