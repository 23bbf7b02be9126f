/*
 * Callback that ProgressResponseBody calls after every read of a download body.
 */
package com.torronex.http.api.download;

public interface ProgressListener {
    /**
     * @param progress bytes read so far
     * @param total    content length, -1 when unknown
     * @param done     true once the body has been read to its end
     */
    void onProgress(long progress, long total, boolean done);
}
