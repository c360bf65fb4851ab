/*
 * Adds a clear icon at the right end of an EditText. showClearIcon recomputes whether the icon
 * shows from the needIcon switch, focus and text length. It runs after every text change, focus
 * change and setNeedIcon call. onTouchEvent empties the text when a tap lifts over the shown icon.
 */
package com.ww.track.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 功能描述：带清除按钮的输入框
 * While it has focus and text, a clear icon shows at its right end; a tap on it empties the field.
 */
public class ClearEditText extends EditText {

    private Drawable clearIcon;
    private boolean needIcon = true;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        clearIcon = getContext().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) getTextSize();
        // setCompoundDrawables draws the icon at its bounds, so they are set here to a square the
        // size of the text.
        clearIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                showClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClearIcon();
    }

    /**
     * Whether the clear icon is shown at all.
     */
    public void setNeedIcon(boolean needIcon) {
        this.needIcon = needIcon;
        showClearIcon();
    }

    private void showClearIcon() {
        Drawable[] drawables = getCompoundDrawables();
        boolean show = needIcon && hasFocus() && length() > 0;
        // Keeps the left, top and bottom drawables and swaps only the right one.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Comparing the right drawable with clearIcon tests whether the icon is shown. The tap
        // counts if it lifts within the icon's width left of the right padding, e.g. at x 250 or
        // more on a 300 px view with 10 px padding and a 40 px icon.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] == clearIcon
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            // This text change runs showClearIcon through the watcher, which hides the icon
            // because the field is now empty.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
