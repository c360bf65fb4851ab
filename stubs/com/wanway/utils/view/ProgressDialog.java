// Stand-in for the com.wanway utils library's ProgressDialog: a modal spinner with a line of tips.
package com.wanway.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressDialog extends Dialog {

    private final TextView tipsView;

    public ProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        tipsView = new TextView(context);
        tipsView.setId(android.R.id.message);
        tipsView.setPadding(padding, 0, 0, 0);
        tipsView.setVisibility(View.GONE);
        root.addView(tipsView);
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    /** The text beside the spinner; empty shows the spinner alone. */
    public void setTips(String tips) {
        tipsView.setText(tips);
        tipsView.setVisibility(TextUtils.isEmpty(tips) ? View.GONE : View.VISIBLE);
    }

    /** Hiding closes the window, so a later show() opens it again and none is left behind. */
    @Override
    public void hide() {
        dismiss();
    }
}
