// Stand-in for the com.wanway ui library's AlertInputDialog: a title, a message, a text field and two buttons.
package com.wanway.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Built with {@code new AlertInputDialog(context).builder()}, filled by the setters, opened by
 * show(). The left button closes the dialog. The right button hands the typed text and the dialog
 * to its listener, which closes it when the value is accepted (without a listener it just closes).
 * The views carry the framework ids title, message, edit, button2 (left) and button1 (right).
 */
public class AlertInputDialog {

    public interface OnRightClickListener {
        void onClick(String value, Dialog dialog);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private EditText editText;
    private OnRightClickListener rightListener;

    public AlertInputDialog(Context context) {
        this.context = context;
    }

    public AlertInputDialog builder() {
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
        msgView.setTextSize(15);
        msgView.setPadding(0, pad / 2, 0, 0);
        msgView.setVisibility(View.GONE);
        root.addView(msgView);

        editText = new EditText(context);
        editText.setId(android.R.id.edit);
        editText.setSingleLine(true);
        root.addView(editText);

        LinearLayout buttons = new LinearLayout(context);
        Button leftBtn = new Button(context);
        leftBtn.setId(android.R.id.button2);
        leftBtn.setText(android.R.string.cancel);
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        buttons.addView(leftBtn, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button rightBtn = new Button(context);
        rightBtn.setId(android.R.id.button1);
        rightBtn.setText(android.R.string.ok);
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightListener != null) {
                    rightListener.onClick(editText.getText().toString(), dialog);
                } else {
                    dialog.dismiss();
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

    public AlertInputDialog setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertInputDialog setMsg(String msg) {
        msgView.setText(msg);
        msgView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
        return this;
    }

    public AlertInputDialog setHideMsg(boolean hide) {
        msgView.setVisibility(hide ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The text the field starts with, the cursor at its end. */
    public AlertInputDialog setValue(String value) {
        editText.setText(value);
        editText.setSelection(editText.getText().length());
        return this;
    }

    public AlertInputDialog setHintValue(String hint) {
        editText.setHint(hint);
        return this;
    }

    public AlertInputDialog setInputNumberType() {
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        return this;
    }

    public AlertInputDialog setInputLength(int length) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
        return this;
    }

    public AlertInputDialog setOnRightClickListener(OnRightClickListener listener) {
        rightListener = listener;
        return this;
    }

    public AlertInputDialog show() {
        dialog.show();
        return this;
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
