/*
 * Holds one map bubble's state: its list position, whether it is checked, the map marker it is
 * drawn as and the text view it was drawn from. The constructor sets every field, and each field
 * has only a plain getter and setter, so instances carry no behaviour of their own.
 */
package com.ww.track.bean;

import com.baidu.mapapi.map.Marker;
import com.ww.track.widget.BubbleTextView;

import java.io.Serializable;

public class MapBubble implements Serializable {

    private int positon;
    private boolean isChecked = false;
    private Marker marker;
    private BubbleTextView bubbleTextView;

    public MapBubble(int positon, Marker marker, BubbleTextView bubbleTextView, boolean isChecked) {
        this.positon = positon;
        this.marker = marker;
        this.bubbleTextView = bubbleTextView;
        this.isChecked = isChecked;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public Marker getMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public BubbleTextView getBubbleTextView() {
        return bubbleTextView;
    }

    public void setBubbleTextView(BubbleTextView bubbleTextView) {
        this.bubbleTextView = bubbleTextView;
    }
}
