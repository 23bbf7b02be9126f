/*
 * Pairs a File with the fmtFileName it is uploaded under and a per-file string map that starts
 * empty; the map has no setter, so callers fill it in place through getParams.
 */
package com.torronex.http.api.Model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * One file of a multipart upload: the file, the name it is sent under and its own params.
 */
public class FileEntity {
    private File file;
    private String fmtFileName;
    private Map<String, String> params = new HashMap<>();

    public FileEntity(File file, String fmtFileName) {
        this.file = file;
        this.fmtFileName = fmtFileName;
    }

    public File getFile() {
        return file;
    }

    public String getFmtFileName() {
        return fmtFileName;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
