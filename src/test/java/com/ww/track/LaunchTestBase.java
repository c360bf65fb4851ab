package com.ww.track;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ww.track.activity.LoginActivity;
import com.ww.track.constans.NetConfig;
import com.ww.track.utils.personalutils.PersonalizeUtils;
import com.ww.track.widget.InputEditText;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The app's screens against the stand-in server: screens are started with the intents the app
 * itself sends, one after the other.
 */
public abstract class LaunchTestBase extends ServerTestBase {

    private static final List<ActivityController<?>> STARTED = new ArrayList<>();
    private String baseUrl;

    /** The address the log upload reads, and a bus without the last test's sticky events. */
    @Before
    public void freshApp() {
        baseUrl = NetConfig.BASE_URL;
        NetConfig.BASE_URL = server.baseUrl();
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** The screens a test opened are closed, so none of them hears the next test's events. */
    @After
    public void restoreAddress() throws Exception {
        for (int i = STARTED.size() - 1; i >= 0; i--) {
            try {
                STARTED.get(i).pause().stop().destroy();
            } catch (Throwable alreadyFinished) {
                // the app closed it
            }
        }
        STARTED.clear();
        NetConfig.BASE_URL = baseUrl;
        brand().set(PersonalizeUtils.Companion.getInstance(), new Personalize());
    }

    private static Field brand() throws Exception {
        Field personalize = PersonalizeUtils.class.getDeclaredField("personalize");
        personalize.setAccessible(true);
        return personalize;
    }

    /**
     * This build's brand (Personalize) hides the language and map choosers and the business tab:
     * a test that needs them opens the switch, e.g. "closeBusinessPermission", for itself.
     */
    protected static void open(String brandSwitch) throws Exception {
        Field field = Personalize.class.getDeclaredField(brandSwitch);
        field.setAccessible(true);
        field.set(brand().get(PersonalizeUtils.Companion.getInstance()), false);
    }

    /** Like waitFor, with the app's own timers running: the clock moves 50 ms a round. */
    protected static void until(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        return controller.setup().get();
    }

    /** The next screen the app starts, once it has started one. */
    protected static Intent nextStarted() {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Starts the screen the intent names. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws ClassNotFoundException {
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    protected static void type(Activity activity, int id, String text) {
        ((InputEditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** The open dialog that holds a view of that id (a loading dialog may have opened after it). */
    protected static View dialogView(int id) {
        View[] found = new View[1];
        until(() -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d.isShowing() && (found[0] = d.findViewById(id)) != null));
        return found[0];
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Logs in on the login screen: the intent of the main screen it goes to. */
    protected static Intent signIn(String account, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_acc_et, account);
        type(login, R.id.user_pwd_et, password);
        click(login, R.id.login_btn);
        return nextStarted();
    }
}
