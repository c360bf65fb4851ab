package com.ww.track.utils;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Pick-one list dialogs for the form screens.
 */
public class DialogBuild {

    /**
     * Shows the items under the title in a dialog over the screen the text view belongs to. A pick
     * closes the dialog and reports the position and item; the caller sets the text itself.
     */
    public static void showDialog(TextView textView, final String[] items, String title, final OnSelectListListener listener) {
        new AlertDialog.Builder(textView.getContext())
                .setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onResult(which, items[which]);
                        }
                    }
                })
                .show();
    }
}
