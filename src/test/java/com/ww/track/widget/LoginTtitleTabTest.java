/*
 * Records every tab LoginTtitleTab reports. setLoginType(0) reports 0, a click on tab 1 reports 1,
 * a second click on tab 1 reports nothing and a click on tab 0 reports 0, giving [0, 1, 0].
 */
package com.ww.track.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTtitleTabTest {

    /** setLoginType reports the start tab; a tapped tab is reported once, the shown one not again. */
    @Test
    public void reportsTheChosenTab() {
        LoginTtitleTab tab = new LoginTtitleTab(RuntimeEnvironment.getApplication());
        List<Integer> types = new ArrayList<>();
        tab.setOnChangeListener(types::add);
        tab.setLoginType(0);
        tab.getChildAt(1).performClick();
        tab.getChildAt(1).performClick();
        tab.getChildAt(0).performClick();
        assertEquals(List.of(0, 1, 0), types);
    }
}
