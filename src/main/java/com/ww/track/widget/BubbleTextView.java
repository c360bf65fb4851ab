/*
 * Draws a text view on a filled rounded rectangle with a downward arrow under its centre, then
 * draws the text on top. Subclasses change bubbleColor, which onDraw reads on each draw.
 */
package com.ww.track.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * 功能描述：气泡文字（地图标注上方）
 * White text on a solid rounded bubble with a small arrow at the bottom centre pointing down.
 */
public class BubbleTextView extends TextView {

    protected int bubbleColor = Color.parseColor("#4286FF");
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private final int arrowHeight;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arrowHeight = dip2px(6);
        int padding = dip2px(6);
        // The bottom padding adds the arrow's height so the text stays inside the rectangle above
        // the arrow.
        setPadding(padding, padding / 2, padding, padding / 2 + arrowHeight);
        setTextColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        // The rectangle ends arrowHeight above the view's bottom, leaving that strip for the
        // arrow.
        float bottom = getHeight() - arrowHeight;
        float radius = dip2px(4);
        mPaint.setColor(bubbleColor);
        mRect.set(0, 0, width, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        mPath.reset();
        // The arrow's base runs from centre minus arrowHeight to centre plus arrowHeight, so it is
        // twice as wide as tall; with a 6 px arrowHeight on a 100 px wide view, it spans 44 to 56
        // and tips at the bottom edge.
        mPath.moveTo(width / 2 - arrowHeight, bottom);
        mPath.lineTo(width / 2, getHeight());
        mPath.lineTo(width / 2 + arrowHeight, bottom);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        // Called last so the text is painted over the bubble.
        super.onDraw(canvas);
    }

    private int dip2px(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                getResources().getDisplayMetrics());
    }
}
