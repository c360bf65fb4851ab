/*
 * Draws a filled triangle pointing down, with its base along the top edge and its tip at the
 * bottom centre, in a light grey that setColor can change. onMeasure fixes the size that onDraw
 * uses for the three corners.
 */
package com.ww.track.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 功能描述：三角形
 */
public class Triangle extends View{
    private Paint mPaint;
    private int mWidth;
    private int mHeight;
    private Path mPath;

    /**
     * Fallback size in dp, converted with dip2px when the parent does not give an exact size.
     */
    private static final int DEFAULT_WIDTH = 16;

    private static final int DEFAULT_HEIGHT = 16;

    public Triangle(Context context) {
        super(context);
        init();
    }

    public Triangle(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Triangle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化画笔和路径
     */
    private void init() {
        mPath = new Path();
        mPaint = new Paint();
        //设置画笔颜色
        mPaint.setColor(Color.parseColor("#E0E0E0"));
        //设置画笔宽度
        mPaint.setStrokeWidth(2);
        //抗锯齿
        mPaint.setAntiAlias(true);
        //设置画笔填充类型
        mPaint.setStyle(Paint.Style.FILL);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        //拿到宽高测量值
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        //处理view的 wrap_content 不生效的情况
        if (mWidth == 0 || wMode != MeasureSpec.EXACTLY){
            mWidth = dip2px(DEFAULT_WIDTH);
        }

        if (mHeight == 0 || hMode != MeasureSpec.EXACTLY){
            mHeight = dip2px(DEFAULT_HEIGHT);
        }
        //重新设置测量值
        setMeasuredDimension(mWidth, mHeight);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //移动到坐标原点
        mPath.reset();
        mPath.moveTo(0, 0);
        //划线
        mPath.lineTo(mWidth /2, mHeight);
        //划线
        mPath.lineTo(mWidth, 0);
        //闭合
        mPath.close();
        //绘制路径
        canvas.drawPath(mPath, mPaint);
    }


    /**
     * dp2px
     *
     * @param dpValue
     * @return int
     */
    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 16dp at density 1.3 gives 20.8
        // + 0.5 = 21.3, and thus 21.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 设置颜色
     * @param color
     */
    public void setColor(int color){
        // invalidate schedules onDraw again so the new colour shows.
        mPaint.setColor(color);
        invalidate();
    }

}
