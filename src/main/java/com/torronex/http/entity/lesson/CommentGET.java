/*
 * Gson target with success indicators at two levels, the outer boolean code and the int code
 * inside DataBean; questionList sits beside the inner one.
 */
package com.torronex.http.entity.lesson;

import java.util.List;

/**
 * {code:bool, data:{code:int 1=ok, questionList:[Comment]}}
 */
public class CommentGET {
    private boolean code;
    private DataBean data;

    public boolean isCode() { return code; }
    public DataBean getData() { return data; }

    public static class DataBean {
        private int code;
        private List<Comment> questionList;

        public int getCode() { return code; }
        public List<Comment> getQuestionList() { return questionList; }
    }
}
