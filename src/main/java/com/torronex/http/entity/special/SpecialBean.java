/*
 * Gson target with a success flag and the SpecialInfo list; the boolean's getter is named getCode
 * rather than isCode.
 */
package com.torronex.http.entity.special;

import java.util.List;

/**
 * getSpecialClassGuideInfo: {code, message, specialInfos:[SpecialInfo]}
 */
public class SpecialBean {
    private boolean code;
    private List<SpecialInfo> specialInfos;

    public boolean getCode() { return code; }
    public List<SpecialInfo> getSpecialInfos() { return specialInfos; }
}
