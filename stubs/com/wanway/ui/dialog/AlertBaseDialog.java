// Stand-in for the com.wanway ui library's AlertBaseDialog: a title, a message and two buttons.
package com.wanway.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built with {@code new AlertBaseDialog(context).builder()}, filled by the setters, opened by
 * show(). Either button closes the dialog, then calls its listener. The views carry the framework
 * ids title, message, button2 (left) and button1 (right).
 */
public class AlertBaseDialog {

    public interface OnLeftClickListener {
        void onClick();
    }

    public interface OnRightClickListener {
        void onClick();
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private Button leftBtn;
    private Button rightBtn;
    private OnLeftClickListener leftListener;
    private OnRightClickListener rightListener;

    public AlertBaseDialog(Context context) {
        this.context = context;
    }

    public AlertBaseDialog builder() {
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setVisibility(View.GONE);
        root.addView(titleView);

        msgView = new TextView(context);
        msgView.setId(android.R.id.message);
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextSize(15);
        msgView.setPadding(0, pad / 2, 0, pad / 2);
        msgView.setVisibility(View.GONE);
        root.addView(msgView);

        LinearLayout buttons = new LinearLayout(context);
        leftBtn = new Button(context);
        leftBtn.setId(android.R.id.button2);
        leftBtn.setText(android.R.string.cancel);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (leftListener != null) {
                    leftListener.onClick();
                }
            }
        });
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        rightBtn = new Button(context);
        rightBtn.setId(android.R.id.button1);
        rightBtn.setText(android.R.string.ok);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (rightListener != null) {
                    rightListener.onClick();
                }
            }
        });
        buttons.addView(rightBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public AlertBaseDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertBaseDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertBaseDialog setLeftBtnText(String text) {
        leftBtn.setText(text);
        return this;
    }

    public AlertBaseDialog setRightBtnText(String text) {
        rightBtn.setText(text);
        return this;
    }

    public AlertBaseDialog setOnLeftClickListener(OnLeftClickListener listener) {
        leftListener = listener;
        return this;
    }

    public AlertBaseDialog setOnRightClickListener(OnRightClickListener listener) {
        rightListener = listener;
        return this;
    }

    public void show() {
        dialog.show();
    }
}
