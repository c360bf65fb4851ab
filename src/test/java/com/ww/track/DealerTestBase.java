package com.ww.track;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ww.appcore.bean.LoginBean;
import com.ww.track.utils.AuthManager;
import com.ww.track.widget.VehicleAreaDialog;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Signs in as the dealer account "admin" as the app does (AuthManager keeps the session cookie,
 * the account id and type).
 */
public abstract class DealerTestBase extends ServerTestBase {

    protected int adminId;

    @Before
    public void signIn() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<LoginBean> login = new AtomicReference<>();
        AuthManager.login(screen, "admin", "admin123", login::set);
        waitFor(() -> login.get() != null);
        adminId = login.get().getAccountId();
    }

    /**
     * Clicks a view and runs the main looper, where ButterKnife's click listeners take clicks
     * again after one (a click left pending would silence the next test's clicks).
     */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the account picker and taps the account with this name. */
    protected static void pickAccount(String name) {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof VehicleAreaDialog && ShadowDialog.getLatestDialog().isShowing());
        pickInDialog(name);
    }

    /** Taps the entry with this text in the list of the dialog shown last (account picker or pick-one list). */
    protected static void pickInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        ListView list = findList(dialog.getWindow().getDecorView());
        assertNotNull("no list in the dialog", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (String.valueOf(list.getAdapter().getItem(i)).trim().equals(text)) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        fail("not in the dialog: " + text);
    }

    /** The entries of the list of the dialog shown last, as they are shown. */
    protected static java.util.List<String> dialogEntries() {
        ListView list = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        java.util.List<String> entries = new java.util.ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) entries.add(String.valueOf(list.getAdapter().getItem(i)));
        return entries;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
