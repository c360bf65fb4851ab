/*
 * Draws a ring split into coloured arcs in proportion to a set of counts, with a total written in
 * its centre. Each public setter passes counts, one colour per count, and a total to setData.
 * setData stores them and requests a redraw, and onDraw reads them. The total shown can differ
 * from the sum of the counts, since the offline setter takes it as a separate argument.
 */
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
 * 功能描述：环形统计图
 * A ring cut into one arc per count, each in the colour of its legend on the home page, with the
 * total in the middle. With no devices the ring is grey.
 */
public class RingChartView extends View {

    /**
     * counts and colors are parallel, with colors[i] painting counts[i]. Both start empty, so a
     * draw before any data shows the grey ring and 0.
     */
    private int[] counts = new int[0];
    private int[] colors = new int[0];
    private int total;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public RingChartView(Context context) {
        super(context);
        init();
    }

    public RingChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setColor(Color.parseColor("#333333"));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
    }

    /**
     * 设备分布：有线、无线
     */
    public void setDevInfo(int wiredCount, int wirelessCount) {
        setData(new int[]{wiredCount, wirelessCount},
                new int[]{Color.parseColor("#3D93FB"), Color.parseColor("#FFC841")},
                wiredCount + wirelessCount);
    }

    /**
     * 在线设备：静止、休眠、运动
     */
    public void setOnlieDevInfo(int staticCount, int sleepCount, int moveCount) {
        setData(new int[]{staticCount, sleepCount, moveCount},
                new int[]{Color.parseColor("#3D93FB"), Color.parseColor("#FFC841"), Color.parseColor("#1DD751")},
                staticCount + sleepCount + moveCount);
    }

    /**
     * 离线设备：1天内、7天内、7天以上；offlineCount is the total shown in the middle
     */
    public void setOfflineDevInfo(int oneDayCount, int sevenDayCount, int moreSevenCount, int offlineCount) {
        setData(new int[]{oneDayCount, sevenDayCount, moreSevenCount},
                new int[]{Color.parseColor("#FFD500"), Color.parseColor("#FF8A00"), Color.parseColor("#FF3333")},
                offlineCount);
    }

    private void setData(int[] counts, int[] colors, int total) {
        this.counts = counts;
        this.colors = colors;
        this.total = total;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        // The ring is an eighth of the shorter side thick.
        float stroke = size / 8;
        mPaint.setStrokeWidth(stroke);
        // The rect is inset by half the stroke so the stroke stays inside the square. On a 400 by
        // 200 view, size is 200 and stroke 25, so the rect runs from (112.5, 12.5) to (287.5,
        // 187.5).
        float left = (getWidth() - size) / 2 + stroke / 2;
        float top = (getHeight() - size) / 2 + stroke / 2;
        mRect.set(left, top, left + size - stroke, top + size - stroke);

        int sum = 0;
        for (int count : counts) {
            // Negative counts count as 0, both here and in the sweeps below.
            sum += Math.max(0, count);
        }
        // With nothing to show, a full grey circle is drawn instead of dividing by zero.
        if (sum == 0) {
            mPaint.setColor(Color.parseColor("#E0E0E0"));
            canvas.drawArc(mRect, 0, 360, false, mPaint);
        } else {
            // Arcs start at the top and run clockwise; counts {1, 3} give sweeps of 90 and 270
            // degrees.
            float start = -90;
            for (int i = 0; i < counts.length; i++) {
                float sweep = 360f * Math.max(0, counts[i]) / sum;
                mPaint.setColor(colors[i]);
                canvas.drawArc(mRect, start, sweep, false, mPaint);
                start += sweep;
            }
        }
        // Subtracting half of descent plus ascent puts the text's vertical middle at the view's
        // centre.
        float textY = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(String.valueOf(total), getWidth() / 2f, textY, mTextPaint);
    }
}
