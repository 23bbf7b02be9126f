/*
 * One test follows a login through the whole session. It logs in through the screen, reopens
 * UserSession as a restarted app would, and captures the Cookie header of a real request on a
 * throw-away JDK HttpServer. It then clears the session and reopens again. UserSession is a
 * singleton, so each step sees what the previous one stored.
 */
package com.torronex;

import com.sun.net.httpserver.HttpServer;
import com.torronex.chinanet.compound.utils.LoginUtil;
import com.torronex.common.kernel.BiKernel;
import com.torronex.db.user.Login;
import com.torronex.db.user.User;
import com.torronex.http.api.service.HttpCallback;
import com.torronex.http.entity.catalog.CatalogGet;
import com.torronex.http.project.HttpServiceCatalog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UserSessionTest {

    @BeforeClass
    public static void server() {
        TestEnv.server();
    }

    /** A login is stored; a restarted app finds it again and sends its session as cookie; logout forgets it. */
    @Test
    public void loginSurvivesRestartAndIsSent() throws Exception {
        TestEnv.login("student1", "123456");
        User user = UserSession.getInstance().getUser();
        Login login = UserSession.getInstance().getLogin();
        assertFalse(user.getStudentId().isEmpty());
        assertFalse(user.getSessionId().isEmpty());
        assertEquals(user.getSessionId(), login.getSessionId());
        assertEquals("student1", login.getAccount());

        UserSession.getInstance().open(RuntimeEnvironment.getApplication()); // as a restarted app does
        // Not being the same object proves open() replaced the cached user, while the equal
        // student id shows it was read back.
        assertNotSame(user, UserSession.getInstance().getUser());
        assertEquals(user.getStudentId(), UserSession.getInstance().getUser().getStudentId());
        assertTrue(LoginUtil.isLogin());

        final AtomicReference<String> cookie = new AtomicReference<>();
        // For one request a recorder on a free port takes the stub server's place; it keeps the
        // Cookie header and answers 200, where -1 means no response body.
        HttpServer recorder = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        recorder.createContext("/", ex -> {
            cookie.set(ex.getRequestHeaders().getFirst("Cookie"));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        recorder.start();
        try {
            // The callback is empty because only the outgoing header matters here.
            BiKernel.getInstance().setBaseUrl("http://127.0.0.1:" + recorder.getAddress().getPort() + "/");
            HttpServiceCatalog.getCatalogList("0", new HttpCallback<CatalogGet>() {
                public void success(CatalogGet data) {
                }

                public void fail(HttpError error) {
                }
            });
            // A request without a Cookie header leaves the reference null, so the wait times out
            // and fails.
            TestEnv.idleUntil(() -> cookie.get() != null);
        } finally {
            recorder.stop(0);
        }
        // The header must hold exactly this one cookie, carrying the session id of the stored
        // login.
        assertEquals("ASP.NET_SessionId=" + login.getSessionId(), cookie.get());

        UserSession.getInstance().clearSession();
        UserSession.getInstance().open(RuntimeEnvironment.getApplication());
        assertFalse(LoginUtil.isLogin());
        assertNull(UserSession.getInstance().getLogin());
    }
}
