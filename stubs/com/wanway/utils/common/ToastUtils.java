// Stand-in for the com.wanway utils library's ToastUtils: short toasts of a message.
package com.wanway.utils.common;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    private static Toast messageToast;

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /** Shows the message in a single toast, replacing the one still on screen. */
    public static void showMessage(Context context, String msg) {
        if (messageToast != null) {
            messageToast.cancel();
        }
        messageToast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        messageToast.show();
    }
}
