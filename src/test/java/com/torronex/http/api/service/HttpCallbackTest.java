/*
 * Checks that HttpCallback ends in fail() with a non-empty message both when the server cannot be
 * reached and when callback() gets a text/html body. success() throws, so any success breaks the
 * test, and failures counts the messages.
 */
package com.torronex.http.api.service;

import com.torronex.TestEnv;
import com.torronex.common.kernel.BiKernel;
import com.torronex.http.entity.catalog.CatalogGet;
import com.torronex.http.project.HttpServiceCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpCallbackTest {

    /** A server that is down, and a body that is not the reply's JSON, both end in fail() with a message. */
    @Test
    public void failsWithMessage() throws Exception {
        final List<String> failures = new ArrayList<>();
        HttpCallback<CatalogGet> callback = new HttpCallback<CatalogGet>() {
            @Override
            public void success(CatalogGet data) {
                throw new AssertionError("no success expected");
            }

            @Override
            public void fail(HttpError error) {
                failures.add(error.getErrorMsg());
            }
        };
        int port;
        // Port 0 takes a free port and closing the socket releases it, so the base URL below most
        // likely points at nothing listening.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        BiKernel.getInstance().setBaseUrl("http://127.0.0.1:" + port + "/");
        HttpServiceCatalog.getCatalogList("0", callback);
        // The request fails asynchronously; this waits for its single failure before the second
        // case.
        TestEnv.idleUntil(() -> failures.size() == 1);

        callback.callback(ResponseBody.create(MediaType.parse("text/html"), "<html>502</html>"));
        assertEquals(2, failures.size());
        for (String message : failures) {
            assertNotNull(message);
            assertTrue(message.length() > 0);
        }
    }
}
