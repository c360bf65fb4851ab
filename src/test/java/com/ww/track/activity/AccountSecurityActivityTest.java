package com.ww.track.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ww.track.LaunchTestBase;
import com.ww.track.R;

import org.junit.Test;

public class AccountSecurityActivityTest extends LaunchTestBase {

    @Test
    public void confirmingTheNoticeOpensAccountCancellation() throws Exception {
        AccountSecurityActivity security = start(AccountSecurityActivity.class, new Intent());
        click(security, R.id.layout_account_cancellation);
        click(dialogView(R.id.sure));
        AccountCancellationActivity cancellation = follow(nextStarted());
        assertEquals(security.getString(R.string.launch_account_cancellation_info),
                ((android.widget.TextView) cancellation.findViewById(R.id.plain_text)).getText().toString());
    }
}
