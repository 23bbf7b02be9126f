/*
 * Gson target with a success flag and the SpecialProgress entries of data.
 */
package com.torronex.http.entity.special;

import java.util.List;

public class SpecialBean1 {
    private boolean code;
    private List<SpecialProgress> data;

    public boolean getCode() { return code; }
    public List<SpecialProgress> getData() { return data; }
}
