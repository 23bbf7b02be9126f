/*
 * Gson target whose data holds a SpecialScore with the userexam list.
 */
package com.torronex.http.entity.special;

/**
 * {code, data:{userexam:[UserExam]}}
 */
public class SpecialBean2 {
    private boolean code;
    private SpecialScore data;

    public boolean getCode() { return code; }
    public SpecialScore getData() { return data; }
}
