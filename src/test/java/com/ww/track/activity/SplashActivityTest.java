/*
 * Checks where the splash screen goes: to login after consent on a first start in Chinese, and
 * straight to the main screen when a login is already stored.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wanway.utils.common.Acache;
import com.ww.track.LaunchTestBase;
import com.ww.track.R;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class SplashActivityTest extends LaunchTestBase {

    @Test
    @Config(qualifiers = "zh-rCN")
    public void aFirstStartInChineseAsksForConsentAndAgreeingGoesToLogin() {
        start(SplashActivity.class, new Intent());
        click(dialogView(R.id.sure));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Agreeing stores IS_AGREE_PRIVACY as true, besides opening login.
        assertTrue(Acache.get().getBoolean("IS_AGREE_PRIVACY"));
    }

    @Test
    public void aStoredLoginGoesStraightToTheMainScreen() throws Exception {
        // signIn leaves a stored login, so the splash screen skips the login screen.
        signIn("fleet", "fleet123");
        start(SplashActivity.class, new Intent());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
