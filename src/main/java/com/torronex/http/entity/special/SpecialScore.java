/*
 * Holds the userexam list that sits under data in SpecialBean2.
 */
package com.torronex.http.entity.special;

import java.util.List;

public class SpecialScore {
    private List<UserExam> userexam;

    public List<UserExam> getUserexam() { return userexam; }
}
