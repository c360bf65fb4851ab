/*
 * Builds a TextViewSpace from an attribute set holding "ab中文" and checks that the text is kept. It
 * then sets a spacing of 3 and lays the view out. The layout text must have two no-break spaces,
 * one before 中 and one before 文, none between a and b, and each ScaleXSpan must start on one of
 * them.
 */
package com.ww.track.widget;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ScaleXSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewSpaceTest {

    /** Text from the layout is kept, and only the spaces put between characters are narrowed. */
    @Test
    public void keepsLayoutTextAndNarrowsOnlyTheAddedSpaces() {
        TextViewSpace view = new TextViewSpace(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.text, "ab中文").build());
        assertEquals("ab中文", view.getText().toString());
        view.setSpacing(3);
        // A measure spec of 0 is UNSPECIFIED with size 0; measuring creates the layout that
        // getLayout reads.
        view.measure(0, 0);
        Spanned shown = (Spanned) view.getLayout().getText();
        assertEquals("ab\u00A0中\u00A0文", shown.toString());
        for (ScaleXSpan span : shown.getSpans(0, shown.length(), ScaleXSpan.class)) {
            assertEquals('\u00A0', shown.charAt(shown.getSpanStart(span)));
        }
        // Exactly two spans, one for each added space.
        assertEquals(2, shown.getSpans(0, shown.length(), ScaleXSpan.class).length);
    }
}
