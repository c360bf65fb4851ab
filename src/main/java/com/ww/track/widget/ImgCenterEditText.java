package com.ww.track.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 功能描述：图标和提示居中的搜索框
 * While empty and unfocused, the left icon and the hint are drawn in the middle of the field;
 * once it has focus or text they move back to the left.
 */
public class ImgCenterEditText extends EditText {

    public ImgCenterEditText(Context context) {
        super(context);
    }

    public ImgCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImgCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && !hasFocus() && length() == 0) {
            CharSequence hint = getHint();
            float hintWidth = hint == null ? 0 : getPaint().measureText(hint.toString());
            float contentWidth = left.getIntrinsicWidth() + getCompoundDrawablePadding() + hintWidth;
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - contentWidth;
            canvas.save();
            canvas.translate(Math.max(0, free / 2), 0);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }
}
