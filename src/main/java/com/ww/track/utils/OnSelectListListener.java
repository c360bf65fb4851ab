package com.ww.track.utils;

/**
 * Called by DialogBuild with the position and the text of the picked item.
 */
public interface OnSelectListListener {
    void onResult(int index, String title);
}
