/*
 * Wraps one single-line EditText in a LinearLayout and copies the hint and inputType attributes
 * given to this view onto it. Each text change is forwarded to a listener as a String. Callers
 * reach the inner field through getEditText or through the text and focus helpers.
 */
package com.ww.track.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 功能描述：输入框
 * Holds one EditText, which takes the android:hint and android:inputType given to this view.
 * getText gives its text as a String.
 */
public class InputEditText extends LinearLayout {

    public interface OnTextChangedListener {
        void change(String text);
    }

    /** Sorted by attribute id, as obtainStyledAttributes needs. */
    private static final int[] ATTRS = {android.R.attr.hint, android.R.attr.inputType};

    private EditText editText;
    private OnTextChangedListener onTextChangedListener;

    public InputEditText(Context context) {
        this(context, null);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        // Index 0 of the array is hint and index 1 is inputType, following the order of ATTRS.
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        // With no hint attribute, getText returns null and the field shows no hint.
        editText.setHint(a.getText(0));
        // Falls back to plain text input when no inputType is given.
        editText.setInputType(a.getInt(1, InputType.TYPE_CLASS_TEXT));
        // The TypedArray must be recycled once it has been read.
        a.recycle();
        editText.setSingleLine(true);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for changes made by code, so setText reaches the listener too.
                if (onTextChangedListener != null) {
                    onTextChangedListener.change(s.toString());
                }
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnTextChanged(OnTextChangedListener listener) {
        this.onTextChangedListener = listener;
    }

    /**
     * Focuses the field with the cursor after its text and opens the keyboard.
     */
    public void requestInputFocus() {
        editText.requestFocus();
        // Puts the cursor after the last character; on empty text that is position 0.
        editText.setSelection(editText.getText().length());
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null; the keyboard is then simply not requested.
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
