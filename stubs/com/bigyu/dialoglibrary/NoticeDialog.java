// Stand-in for the com.bigyu dialoglibrary NoticeDialog: a dialog over the caller's layout, with its texts and click handlers.
package com.bigyu.dialoglibrary;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Shows the layout given to its Builder. A view given a click handler closes the dialog when
 * clicked, then runs the handler, so even a dialog that cannot be cancelled closes from its
 * buttons.
 */
public class NoticeDialog extends Dialog {

    private final View contentView;

    private NoticeDialog(Context context, View contentView, boolean canCancel) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.contentView = contentView;
        setContentView(contentView);
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);
    }

    /** Sets the text of a TextView of the layout; clickable spans in it take taps. */
    public void setText(int viewId, CharSequence text) {
        TextView textView = contentView.findViewById(viewId);
        textView.setText(text);
        if (text instanceof Spanned
                && ((Spanned) text).getSpans(0, text.length(), ClickableSpan.class).length > 0) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    public static class Builder {

        private final Context context;
        private int layoutId;
        private boolean canCancel = true;
        private final SparseArray<CharSequence> texts = new SparseArray<>();
        private final SparseArray<View.OnClickListener> listeners = new SparseArray<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setText(int viewId, CharSequence text) {
            texts.put(viewId, text);
            return this;
        }

        public Builder setCanCancel(boolean canCancel) {
            this.canCancel = canCancel;
            return this;
        }

        public Builder setOnclickListener(int viewId, View.OnClickListener listener) {
            listeners.put(viewId, listener);
            return this;
        }

        public NoticeDialog create() {
            View view = LayoutInflater.from(context).inflate(layoutId, null);
            final NoticeDialog dialog = new NoticeDialog(context, view, canCancel);
            for (int i = 0; i < texts.size(); i++) {
                dialog.setText(texts.keyAt(i), texts.valueAt(i));
            }
            for (int i = 0; i < listeners.size(); i++) {
                final View.OnClickListener listener = listeners.valueAt(i);
                view.findViewById(listeners.keyAt(i)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onClick(v);
                        }
                    }
                });
            }
            return dialog;
        }
    }
}
