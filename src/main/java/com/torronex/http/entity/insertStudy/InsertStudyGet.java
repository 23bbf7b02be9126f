package com.torronex.http.entity.insertStudy;

/**
 * Reply of inertToBeStudiedUseWeicatApp (course put in the to-be-studied list), also the shape of
 * the videoplayforapp reply: {code, message, data:{result, message}}. The players read nothing of it.
 */
public class InsertStudyGet {
    private boolean code;
    private String message;
    private Result data;

    public static class Result {
        private boolean result;
        private String message;
    }
}
