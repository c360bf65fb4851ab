/*
 * Runs account cancellation end to end against the test server. The flow goes from
 * AccountSecurityActivity, through its confirm dialog, to AccountCancellationActivity. It covers
 * one account the server cancels and one it refuses.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.wanway.utils.common.Acache;
import com.ww.track.LaunchTestBase;
import com.ww.track.R;

import org.junit.Test;

public class AccountSecurityActivityTest extends LaunchTestBase {

    /**
     * Signs in, opens cancellation, confirms the dialog and follows the started screen. It checks
     * that the info text names the account, then presses the sure button. The screen is returned
     * so the caller can check the outcome.
     */
    private AccountCancellationActivity openCancellation(String account, String password) throws Exception {
        signIn(account, password);
        AccountSecurityActivity security = start(AccountSecurityActivity.class, new Intent());
        click(security, R.id.layout_account_cancellation);
        click(dialogView(R.id.sure));
        AccountCancellationActivity cancellation = follow(nextStarted());
        assertEquals(security.getString(R.string.launch_account_cancellation_info, account),
                ((TextView) cancellation.findViewById(R.id.plain_text)).getText().toString());
        click(cancellation, R.id.sure_btn);
        return cancellation;
    }

    @Test
    public void aCancelledAccountIsSignedOutAndRefusedAtTheNextLogin() throws Exception {
        // After a successful cancellation the app goes to the login screen, the server marks the
        // account cancelled and the isLogin flag is cleared. A new login with the same credentials
        // then gets the server's refusal as a toast.
        openCancellation("driver", "driver123");
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(server.store().accountByName("driver").cancelled);
        assertFalse(Acache.get().getBoolean("isLogin"));
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.user_acc_et, "driver");
        type(login, R.id.user_pwd_et, "driver123");
        click(login, R.id.login_btn);
        waitFor(() -> "the account is cancelled".equals(toast()));
        assertFalse(Acache.get().getBoolean("isLogin"));
    }

    @Test
    public void aRefusedCancellationShowsTheServersMessageAndStays() throws Exception {
        // The server refuses to cancel admin. The toast carries its message, and both the screen
        // and the stored account stay as they were.
        AccountCancellationActivity cancellation = openCancellation("admin", "admin123");
        waitFor(() -> "an account with sub-accounts cannot be cancelled".equals(toast()));
        assertFalse(cancellation.isFinishing());
        assertFalse(server.store().accountByName("admin").cancelled);
    }
}
