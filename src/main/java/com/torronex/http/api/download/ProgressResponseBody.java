/*
 * Decorates an OkHttp ResponseBody so every chunk pulled from its source is counted and reported
 * to a ProgressListener; content type and length pass straight through to the wrapped body.
 */
package com.torronex.http.api.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Wraps a download body and reports the bytes read on the thread that reads it.
 */
public class ProgressResponseBody extends ResponseBody {

    private final ResponseBody body;
    private final ProgressListener listener;
    /**
     * Created on the first source() call and reused after that, so one ForwardingSource holds the
     * running count.
     */
    private BufferedSource source;

    public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
        this.body = body;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (source == null) {
            source = Okio.buffer(new ForwardingSource(body.source()) {
                long read = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long n = super.read(sink, byteCount);
                    // End of stream returns -1 and adds nothing, so the count stays the bytes
                    // read, e.g. reads of 100, 50, then -1 report 100, 150, 150.
                    read += n != -1 ? n : 0;
                    // Called on every read; only a read that returns -1 reports done as true.
                    listener.onProgress(read, body.contentLength(), n == -1);
                    return n;
                }
            });
        }
        return source;
    }
}
