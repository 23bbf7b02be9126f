/*
 * Static helpers that the Robolectric tests call in a fixed order: server() from @BeforeClass,
 * then login() and idleUntil() inside tests, all driving the one main looper. The server and the
 * class that owns it are static fields. They outlive a test class and decide, on the next call,
 * whether the server is reused or replaced.
 */
package com.torronex;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.torronex.chinanet.compound.R;
import com.torronex.chinanet.compound.ui.activity.login.AtyLogin;
import com.torronex.chinanet.compound.utils.LoginUtil;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the stub server on a free port, the looper idling, a login through the login screen. */
public class TestEnv {

    private static StubServer server;
    private static String owner;

    /**
     * Starts a stub server with the seed's data for each test class that asks (so no class sees another's
     * changes) and points the app's base URL at it, before the Application is created.
     */
    public static synchronized StubServer server() {
        // Frame 1 is the caller of server(); cutting at $ maps lambdas and inner classes to their
        // top-level class, so calls from inside a test class count as that class.
        String caller = new Throwable().getStackTrace()[1].getClassName().split("\\$")[0];
        // A second call from the same class keeps the running server with its changed data; a call
        // from another class stops it and gets a fresh one.
        if (server == null || !caller.equals(owner)) {
            if (server != null) {
                server.stop();
            }
            // Port 0 lets the system pick a free port, which is read back through port().
            server = StubServer.start(0);
            owner = caller;
        }
        System.setProperty("chinanet.baseUrl", "http://127.0.0.1:" + server.port() + "/");
        return server;
    }

    /** Runs the main looper until cond holds; fails after 10 s. */
    public static void idleUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            // The deadline is checked only after the condition fails, so a condition that is met
            // late still passes.
            assertTrue("condition not met in time", System.currentTimeMillis() < end);
            try {
                // The pause gives the HTTP threads time to deliver their replies to the looper.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in as a user does: the login screen, its two fields and its button. */
    public static void login(String account, String password) {
        Activity activity = Robolectric.buildActivity(AtyLogin.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_pass)).setText(password);
        // ButterKnife drops a click until the looper has run since the previous one.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_login).performClick();
        // Returns only once the login reply has been handled on the main looper.
        idleUntil(LoginUtil::isLogin);
    }
}
