package com.ww.track;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ww.track.activity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start (README): the stand-in server on a free port, the app's base address pointed at it,
 * the launcher activity of the manifest started, and every screen the app then opens followed and
 * printed with its visible texts. With -Daccount=.. -Dpassword=.. it logs in on the login screen.
 */
public class StartTest extends LaunchTestBase {

    @Test
    public void theLauncherOpensTheLoginScreen() throws Exception {
        System.out.println("Stand-in server: " + server.baseUrl());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = follow(launch);
        Activity login = null;
        while (screen != null) {
            settle();
            print(screen);
            if (screen instanceof LoginActivity && login == null) {
                login = screen;
                String account = System.getProperty("account");
                if (account != null) {
                    type(screen, R.id.user_acc_et, account);
                    type(screen, R.id.user_pwd_et, System.getProperty("password", ""));
                    click(screen, R.id.login_btn);
                }
            }
            screen = next();
        }
        assertEquals(LoginActivity.class, login.getClass());
    }

    /** The screen the app opens next, or null when it opens none within a few seconds. */
    private static Activity next() throws Exception {
        for (int i = 0; i < 60; i++) {
            settle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) return follow(intent);
        }
        return null;
    }

    /** Lets the server's answers and the app's timers of the next second arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        System.out.println("   " + String.join(" | ", texts(screen.getWindow().getDecorView(), new ArrayList<>())));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == screen) {
            System.out.println("   dialog: " + String.join(" | ", texts(dialog.getWindow().getDecorView(), new ArrayList<>())));
        }
    }

    private static List<String> texts(View view, List<String> out) {
        if (!view.isShown()) return out;
        // a pager's pages beside the one on screen
        if (view.getParent() instanceof ViewPager && view.getLeft() != ((ViewPager) view.getParent()).getScrollX()) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().replace('\n', ' '));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
