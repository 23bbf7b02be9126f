/*
 * Gson target for the list of Feeling summaries, found at data.data under an inner int code; the
 * nested DataBean is static, so Gson can build it on its own.
 */
package com.torronex.http.entity.special;

import java.util.List;

/**
 * {code:bool, data:{code:int 1=ok, data:[Feeling]}}
 */
public class FeelingGET {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int code;
        private List<Feeling> data;

        public int getCode() { return code; }
        public List<Feeling> getData() { return data; }
    }
}
