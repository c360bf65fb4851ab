package com.ww.track.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwitchButtonTest {

    /** The listener gets the state before the click, and only the listener moves the switch. */
    @Test
    public void clickReportsStateBeforeAndDoesNotToggle() {
        SwitchButton button = new SwitchButton(RuntimeEnvironment.getApplication());
        List<Boolean> reported = new ArrayList<>();
        button.setOnClickListener((SwitchButton.OnClickListener) (view, isChecked) -> reported.add(isChecked));

        button.performClick();
        assertFalse(button.isChecked());

        button.setChecked(true);
        button.performClick();
        assertTrue(button.isChecked());
        assertEquals(List.of(false, true), reported);

        // A caller that toggles in its listener (as the alarm dialog does) moves it exactly once.
        button.setOnClickListener((SwitchButton.OnClickListener) (view, isChecked) -> view.toggle(true));
        button.performClick();
        assertFalse(button.isChecked());
    }
}
