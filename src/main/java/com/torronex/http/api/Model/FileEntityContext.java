/*
 * Collects the shared text params and the FileEntity parts of one upload; both collections start
 * empty and are filled in place through their getters, which return the live instances.
 */
package com.torronex.http.api.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Text params and files of a multipart upload (HttpBaseServiceManager.doUploadPost).
 */
public class FileEntityContext {
    private Map<String, String> params = new HashMap<>();
    private List<FileEntity> fileEntities = new ArrayList<>();

    public Map<String, String> getParams() {
        return params;
    }

    public List<FileEntity> getFileEntities() {
        return fileEntities;
    }
}
