/*
 * Checks that the privacy page loads the Chinese or English file according to the language stored
 * in Acache.
 */
package com.ww.track.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.wanway.utils.common.Acache;

import org.junit.Test;
import org.robolectric.Robolectric;

public class PrivacyProtocolActivityTest extends ToolsTestBase {

    private String openedPage(String language) {
        // The language is stored before the activity is built, because the loaded URL is read
        // right after setup.
        Acache.get().setCache("language", language);
        PrivacyProtocolActivity activity = Robolectric.buildActivity(PrivacyProtocolActivity.class).setup().get();
        return shadowOf(activity.mWv_xy).getLastLoadedUrl();
    }

    @Test
    public void opensThePrivacyPageInChineseAndEnglish() {
        assertTrue(openedPage("zh").contains("syqch_zh.html"));
        assertTrue(openedPage("en").contains("syqch_en.html"));
    }
}
