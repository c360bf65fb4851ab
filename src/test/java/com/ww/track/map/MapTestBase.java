/*
 * Base for the map screen tests. Before each test it clears sticky events, looks up the fixed
 * truck by IMEI in the server's store, and signs in through AuthManager, waiting for the login
 * callback. Sticky events are cleared again after each test so one test's hand-over cannot reach
 * the next. runUntil lets posted timers run while it polls.
 */
package com.ww.track.map;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.ww.track.ServerTestBase;
import com.ww.track.utils.AuthManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import trackserver.Store;

/**
 * The map screens' tests: signed in as the dealer "admin", who sees the truck below.
 */
public abstract class MapTestBase extends ServerTestBase {

    protected static final String IMEI = "861234567890121";

    protected Store.Device truck;

    @Before
    public void signIn() {
        EventBus.getDefault().removeAllStickyEvents();
        truck = server.store().devices.get(IMEI);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The callback sets a one-element array so the lambda can report completion, and waitFor
        // polls it.
        boolean[] done = {false};
        AuthManager.login(activity, "admin", "admin123", bean -> done[0] = true);
        waitFor(() -> done[0]);
    }

    @After
    public void dropStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** As waitFor, letting the app's timers (marker moves, playback, polls) run meanwhile. */
    protected static void runUntil(long stepMillis, BooleanSupplier done) {
        waitFor(() -> {
            // Each poll advances the main looper's clock by stepMillis and runs the tasks that
            // fall due, e.g. 1000 ms per check in the replay tests.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            return done.getAsBoolean();
        });
    }
}
