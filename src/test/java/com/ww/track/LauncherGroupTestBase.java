package com.ww.track;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ww.appcore.bean.LoginBean;
import com.ww.track.activity.MainActivity;
import com.ww.track.constans.NetConfig;
import com.ww.track.utils.AuthManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * The vehicle, alarm and settings screens against the stand-in server, opened the way the app
 * opens them: signed in through AuthManager, from the main screen on.
 */
public abstract class LauncherGroupTestBase extends ServerTestBase {

    private String baseUrl;
    private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> STARTED = new java.util.ArrayList<>();

    @Before
    public void freshBus() throws Exception {
        baseUrl = NetConfig.BASE_URL;
        NetConfig.BASE_URL = server.baseUrl();
        EventBus.getDefault().removeAllStickyEvents();
        com.wanway.utils.common.Acache.get().setCache("language", "en");
        Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The screens a test opened are closed, so none of them hears the next test's events. */
    @After
    public void restoreAddress() {
        NetConfig.BASE_URL = baseUrl;
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (Throwable ignored) {
                // already finished by the app
            }
        }
        STARTED.clear();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /**
     * Like waitFor, and lets the app's own timers (delays of a few hundred ms) run too: the clock
     * moves 50 ms a round.
     */
    protected static void until(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            org.junit.Assert.assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    protected static void signIn(String account, String password) {
        LoginBean[] done = new LoginBean[1];
        AuthManager.login(RuntimeEnvironment.getApplication(), account, password, bean -> done[0] = bean);
        waitFor(() -> done[0] != null);
    }

    protected static MainActivity main() {
        return start(MainActivity.class, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** Starts the screen the app asked for last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow() throws ClassNotFoundException {
        Intent intent = nextStarted();
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    protected static void click(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** The first fragment of this type in the activity, searched through child fragments too. */
    protected static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        T[] found = (T[]) new Fragment[1];
        until(() -> (found[0] = find(activity.getSupportFragmentManager().getFragments(), type)) != null);
        return found[0];
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f) && f.getView() != null) return (T) f;
            T child = f.isAdded() ? find(f.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) return child;
        }
        return null;
    }
}
