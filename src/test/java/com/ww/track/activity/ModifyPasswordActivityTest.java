/*
 * Changes the fleet account's password, then checks on the login screen that opens afterwards: the
 * old password is refused and the new one signs in. The password field starts empty after the
 * change.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.ww.track.LaunchTestBase;
import com.ww.track.R;

import org.junit.Test;

public class ModifyPasswordActivityTest extends LaunchTestBase {

    @Test
    public void theNewPasswordLogsInAndTheOldOneNoLonger() throws Exception {
        signIn("fleet", "fleet123");
        ModifyPasswordActivity modify = start(ModifyPasswordActivity.class, new Intent());
        ((EditText) modify.findViewById(R.id.old_pwd_et)).setText("fleet123");
        ((EditText) modify.findViewById(R.id.new_pwd_et)).setText("fleet456");
        click(modify, R.id.sure_btn);
        LoginActivity login = follow(nextStarted());
        // The login screen opened after the change does not keep the old password in its field.
        assertEquals("", ((com.ww.track.widget.InputEditText) login.findViewById(R.id.user_pwd_et)).getText());

        type(login, R.id.user_pwd_et, "fleet123");
        click(login, R.id.login_btn);
        // The old password now fails with the server's message, and no screen is started.
        waitFor(() -> "wrong account or password".equals(toast()));
        assertNull(org.robolectric.Shadows.shadowOf(login).getNextStartedActivity());
        type(login, R.id.user_pwd_et, "fleet456");
        click(login, R.id.login_btn);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
