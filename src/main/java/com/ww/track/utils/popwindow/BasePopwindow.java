package com.ww.track.utils.popwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ww.track.R;

/**
 * A pop-up list of up to four options and a cancel row under an anchor view. The caller sets the
 * clicks on the returned WindowUI and dismisses its popupWindow.
 */
public class BasePopwindow {

    protected final Context context;

    public BasePopwindow(Context context) {
        this.context = context;
    }

    /**
     * Inflates the layout (its views text1 to text4 and cancel) and shows it below the anchor.
     */
    protected WindowUI show(int layoutId, View anchor) {
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        WindowUI ui = new WindowUI();
        ui.text1 = view.findViewById(R.id.text1);
        ui.text2 = view.findViewById(R.id.text2);
        ui.text3 = view.findViewById(R.id.text3);
        ui.text4 = view.findViewById(R.id.text4);
        ui.cancel = view.findViewById(R.id.cancel);
        ui.popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ui.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ui.popupWindow.setOutsideTouchable(true);
        ui.popupWindow.showAsDropDown(anchor);
        return ui;
    }

    public static class WindowUI {
        public TextView text1;
        public TextView text2;
        public TextView text3;
        public TextView text4;
        public View cancel;
        public PopupWindow popupWindow;
    }
}
