/*
 * Chains two TimePickerDialog instances through nested callbacks: confirming the start dialog
 * builds and shows the end dialog, and only confirming the end dialog reaches the listener. Both
 * dialogs use one moment, read when the chain begins, as their upper bound and starting position.
 * So the range can never run past that moment, and the end dialog never goes below the chosen
 * start.
 */
package com.ww.track.utils;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.ww.track.R;

/**
 * Picks a time range: a start time picker, then an end time picker that starts at the picked
 * start; the listener gets both in milliseconds.
 */
public class ShowTimeSelectUtils {

    public interface TimeSelectListener {
        void startReplay(long startMillis, long endMillis);
    }

    private final Context context;
    private final FragmentManager fragmentManager;
    /**
     * Read only when the end time is confirmed, so it may be set after the pickers open; while it
     * is null the picked range is dropped.
     */
    private TimeSelectListener listener;

    public ShowTimeSelectUtils(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public void setTimeSelectListener(TimeSelectListener listener) {
        this.listener = listener;
    }

    public void showAlarmTimeWindow(View view) {
        // Read once and shared by both pickers: a chain opened at 10:00 caps the end time at
        // 10:00, even when it is confirmed at 10:05.
        long now = System.currentTimeMillis();
        picker(R.string.title_start_time, 0, now, new OnDateSetListener() {
            @Override
            public void onDateSet(TimePickerDialog timePickerView, long start) {
                picker(R.string.title_end_time, start, now, new OnDateSetListener() {
                    @Override
                    public void onDateSet(TimePickerDialog timePickerView, long end) {
                        if (listener != null) {
                            listener.startReplay(start, end);
                        }
                    }
                }).show(fragmentManager, "end_time");
            }
        }).show(fragmentManager, "start_time");
    }

    private TimePickerDialog picker(int titleId, long min, long current, OnDateSetListener callBack) {
        return new TimePickerDialog.Builder()
                .setType(Type.ALL)
                .setTitleStringId(context.getString(titleId))
                .setCancelStringId(context.getString(R.string.tools_cancel))
                .setSureStringId(context.getString(R.string.sure))
                .setMinMillseconds(min)
                .setMaxMillseconds(current)
                .setCurrentMillseconds(current)
                .setCallBack(callBack)
                .build();
    }
}
