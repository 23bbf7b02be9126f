package com.torronex.http.project;

import com.torronex.TestEnv;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.catalog.CatalogGet;
import com.torronex.http.entity.catalog.CatalogInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpServiceCatalogTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** The first catalog level arrives parsed: a list of entries with id and name. */
    @Test
    public void firstLevelArrivesParsed() {
        final AtomicReference<CatalogGet> reply = new AtomicReference<>();
        HttpServiceCatalog.getCatalogList("0", new HttpCallback<CatalogGet>() {
            @Override
            public void success(CatalogGet data) {
                reply.set(data);
            }

            @Override
            public void fail(HttpError error) {
                throw new AssertionError(error.getErrorMsg());
            }
        });
        TestEnv.idleUntil(() -> reply.get() != null);
        assertTrue(reply.get().isCode());
        assertFalse(reply.get().getData().isEmpty());
        for (CatalogInfo info : reply.get().getData()) {
            assertNotNull(info.getId());
            assertNotNull(info.getName());
        }
    }
}
