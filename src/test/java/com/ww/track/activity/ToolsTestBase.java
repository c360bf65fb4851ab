package com.ww.track.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ww.appcore.bean.LoginBean;
import com.ww.track.ServerTestBase;
import com.ww.track.utils.AuthManager;

import java.util.concurrent.atomic.AtomicReference;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Opens a session for an account of the stand-in server the way the app signs in (the session
 * cookie is kept by the network layer), and finds the views the device-tool screens add in code.
 */
public abstract class ToolsTestBase extends ServerTestBase {

    protected static final String IMEI = "861234567890121";

    /** Signs in as the login screen does, and waits for the sign-in to be stored. */
    protected static void login(String account, String password) {
        AtomicReference<LoginBean> signedIn = new AtomicReference<>();
        AuthManager.login(Robolectric.buildActivity(Activity.class).setup().get(), account, password, signedIn::set);
        waitFor(() -> signedIn.get() != null);
    }

    @After
    public void clearStickyEvents() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Row i of a list, laid out first. */
    protected static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** A click after the main looper ran (ButterKnife's click listeners take one click a turn of it). */
    protected static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** Clicks the right button of the dialog on top. */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(android.R.id.button1).performClick();
    }

    /** The toolbar's text view with this text (ToolBarManager adds the right one in code). */
    protected static TextView textIn(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) return (TextView) child;
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
