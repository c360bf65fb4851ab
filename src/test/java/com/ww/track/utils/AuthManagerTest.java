/*
 * Checks AuthManager's sign-in against a TrackServer that is started fresh before each test and
 * stopped after it. The login results are read from the Acache keys they are stored under.
 * Requests answer on other threads, so waitFor sleeps and then idles the main looper to run the
 * callbacks they post. Without that idling, no answer ever reaches the callback.
 */
package com.ww.track.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.wanway.utils.common.Acache;
import com.ww.appcore.bean.LoginBean;
import com.ww.appcore.net.utils.RetrofitUtil;
import com.ww.track.constans.NetConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import trackserver.TrackServer;

@RunWith(RobolectricTestRunner.class)
public class AuthManagerTest {

    private TrackServer server;
    private Activity activity;

    @Before
    public void setUp() {
        server = TrackServer.start(0);
        // A static setting, assigned before any request so that AuthManager's calls go to this
        // server.
        NetConfig.BASE_URL = server.baseUrl();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The answer comes back on the main thread: run it until the condition holds. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        // Fails after 20 seconds. Each round sleeps 20 ms and then runs whatever is due on the
        // main looper.
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A wrong password is refused with the server's message and stores no sign-in; the right one
     * stores what the splash screen, the login form and the Mine tab read, and the next request
     * is served in the session it opened.
     */
    @Test
    public void loginStoresTheAccountOnlyForTheRightPassword() throws Exception {
        AtomicReference<LoginBean> signedIn = new AtomicReference<>();

        AuthManager.login(activity, "admin", "wrong", signedIn::set);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("wrong account or password", ShadowToast.getTextOfLatestToast());
        assertEquals(null, signedIn.get());
        // A refused login leaves isLogin at -1.
        assertEquals(-1, Acache.get().getInt("isLogin"));

        AuthManager.login(activity, "admin", "admin123", signedIn::set);
        waitFor(() -> signedIn.get() != null);
        assertNotEquals(-1, Acache.get().getInt("isLogin"));
        // isLogin is read here both as an int and as a boolean; after a good login it must be
        // neither -1 nor false.
        assertTrue(Acache.get().getBoolean("isLogin"));
        assertEquals(1, Acache.get().getInt("accountId"));
        assertEquals(2, Acache.get().getInt("band_account_type"));
        assertEquals("admin", Acache.get().getString("accountName"));
        assertEquals("admin123", Acache.get().getString("password"));
        assertFalse(Acache.get().getBoolean("is_device_login"));
        // The profile request succeeds for the account just signed in, which shows the session
        // opened by login is used by RetrofitUtil's later calls.
        assertEquals("Zhang Wei", RetrofitUtil.getNetSrvice().getPerson().blockingFirst().getRealName());

        // Signing out resets isLogin to -1 but keeps accountName.
        AuthManager.quitLoginCache();
        assertEquals(-1, Acache.get().getInt("isLogin"));
        assertEquals("admin", Acache.get().getString("accountName"));
    }
}
