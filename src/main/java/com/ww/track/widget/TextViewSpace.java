/*
 * A TextView that widens the gap between characters by inserting scaled non-breaking spaces, while
 * getText still returns the text exactly as it was set.
 */
package com.ww.track.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 功能描述：自定义文字间距
 */
public class TextViewSpace extends TextView {

    public class Spacing {
        public static final float NORMAL = 0f;
    }

    /**
     * Read by applySpacing; setSpacing re-renders the current text with the new value.
     */
    private float spacing = Spacing.NORMAL;
    // No initializer: the super constructor's setText stores the text first.
    private CharSequence originalText;

    public TextViewSpace(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TextViewSpace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextViewSpace(Context context) {
        super(context);
    }

    public float getSpacing() {
        return spacing;
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(final CharSequence text, BufferType type) {
        // The BufferType argument is ignored; applySpacing always rebuilds the displayed text as a
        // spannable.
        originalText = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        // Returns the text as set, without the inserted spaces, so readers never see them.
        return originalText;
    }

    /**
     * A non-breaking space goes between two characters unless both are Latin letters, so "ab中"
     * becomes "ab", NBSP, "中". Each NBSP is then scaled by (spacing + 1) / 10; with spacing
     * 0, "中文" becomes "中", a one-tenth-width NBSP, "文".
     */
    private void applySpacing() {
        if (this.originalText == null) return;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < originalText.length(); i++) {
            builder.append(originalText.charAt(i));
            if (i + 1 < originalText.length()) {
                if (!isEnglish("" + originalText.charAt(i)) || !isEnglish("" + originalText.charAt(i + 1))) {
                    builder.append("\u00A0");
                }
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // Starts at 1 because an inserted space always follows a character. Any non-breaking
            // space already in the text is scaled too. Spacing 9 gives a scale of 1.0, a
            // full-width space.
            for (int i = 1; i < builder.toString().length(); i++) {
                if (builder.charAt(i) == '\u00A0') finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    public static boolean isEnglish(String charaString) {
        // Called with one character at a time; digits and other symbols fail the match, so a space
        // goes next to them.
        return charaString.matches("^[a-zA-Z]*");
    }
}
