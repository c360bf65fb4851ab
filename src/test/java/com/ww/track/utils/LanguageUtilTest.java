/*
 * Stores "zh" as the language and attaches it to the application context. The returned context's
 * first locale must be Locale.SIMPLIFIED_CHINESE, so "zh" on its own has to map to Chinese with
 * region CN.
 */
package com.ww.track.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.wanway.utils.common.Acache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageUtilTest {

    /** The screens attach their base context this way: the stored language decides their resources. */
    @Test
    public void attachBaseContextAppliesTheStoredLanguage() {
        Acache.get().setCache("language", "zh");
        Context context = LanguageUtil.attachBaseContext(RuntimeEnvironment.getApplication(),
                Acache.get().getLanguage("language"));
        assertEquals(Locale.SIMPLIFIED_CHINESE, context.getResources().getConfiguration().getLocales().get(0));
    }
}
