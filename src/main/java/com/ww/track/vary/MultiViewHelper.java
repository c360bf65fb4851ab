package com.ww.track.vary;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ww.track.R;

/**
 * Swaps a content view for a "no data" text in the same place of its parent, and back.
 */
public class MultiViewHelper {

    private final View contentView;
    private final TextView noMsgView;

    public MultiViewHelper(Context context, View contentView) {
        this.contentView = contentView;
        noMsgView = new TextView(context);
        noMsgView.setGravity(Gravity.CENTER);
    }

    /**
     * Shows the message in place of the content; an empty message shows the default "no data"
     * text.
     */
    public void showNoMsg(String msg) {
        noMsgView.setText(TextUtils.isEmpty(msg) ? noMsgView.getContext().getString(R.string.no_data) : msg);
        swap(contentView, noMsgView);
    }

    public void restore() {
        swap(noMsgView, contentView);
    }

    private static void swap(View shown, View wanted) {
        ViewGroup parent = (ViewGroup) shown.getParent();
        if (parent == null || wanted.getParent() != null) {
            return;
        }
        int index = parent.indexOfChild(shown);
        ViewGroup.LayoutParams params = shown.getLayoutParams();
        parent.removeViewAt(index);
        parent.addView(wanted, index, params);
    }
}
