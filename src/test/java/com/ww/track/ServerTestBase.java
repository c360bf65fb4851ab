package com.ww.track;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.Utils;
import com.wanway.utils.common.Acache;
import com.ww.appcore.constans.Cache;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import trackserver.TrackServer;

/**
 * Starts the stand-in tracking server on a free port of this machine and points the app's base address at it,
 * as the start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {

    protected TrackServer server;

    @Before
    public void startServer() {
        Utils.init(RuntimeEnvironment.getApplication());
        server = TrackServer.start(0);
        Acache.get().setCache(Cache.BASE_URL, server.baseUrl());
    }

    @After
    public void stopServer() {
        // ButterKnife turns clicks back on from a message on the main looper: let it run before the next test
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper, where the answers arrive, until the condition holds. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
