package com.ww.track.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 功能描述：可换颜色的地图气泡文字
 */
public class MapBubbleTextView extends BubbleTextView {

    public MapBubbleTextView(Context context) {
        super(context);
    }

    public MapBubbleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The bubble colour; the marker icon made from this view afterwards shows it.
     */
    public void setColor(int color) {
        bubbleColor = color;
        invalidate();
    }
}
