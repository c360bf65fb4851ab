package com.ww.track.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 功能描述：开关按钮
 * A click only reports the state it had before the click; the listener decides whether the
 * switch moves (toggle or setChecked), e.g. after the server accepts the change.
 */
public class SwitchButton extends View {

    public interface OnClickListener {
        void onClick(SwitchButton view, boolean isChecked);
    }

    private static final int DEFAULT_WIDTH = 44;
    private static final int DEFAULT_HEIGHT = 24;

    private boolean checked;
    private OnClickListener onClickListener;
    private Paint mPaint;
    private final RectF mRect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClick(SwitchButton.this, checked);
                }
            }
        });
    }

    public void setOnClickListener(OnClickListener listener) {
        this.onClickListener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            invalidate();
        }
    }

    public void toggle() {
        setChecked(!checked);
    }

    /**
     * @param animate the switch is drawn without animation either way
     */
    public void toggle(boolean animate) {
        toggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(dip2px(DEFAULT_WIDTH), widthMeasureSpec),
                resolveSize(dip2px(DEFAULT_HEIGHT), heightMeasureSpec));
    }

    /**
     * A rounded track, blue when checked and grey when not, with a white knob on the right when
     * checked and on the left when not.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float radius = height / 2;
        mPaint.setColor(checked ? Color.parseColor("#3D93FB") : Color.parseColor("#D5D5D5"));
        mRect.set(0, 0, width, height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        float knobRadius = radius - dip2px(2);
        float cx = checked ? width - radius : radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, radius, knobRadius, mPaint);
    }

    private int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }
}
