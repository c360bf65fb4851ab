// Stand-in for the com.wanway utils library's LoadingDialog: a modal spinner shown during work.
package com.wanway.utils.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setPadding(padding, padding, padding, padding);
        root.addView(new ProgressBar(context));
        setContentView(root);
        setCanceledOnTouchOutside(false);
    }

    /** Hiding closes the window, so a later show() opens it again and none is left behind. */
    @Override
    public void hide() {
        dismiss();
    }
}
