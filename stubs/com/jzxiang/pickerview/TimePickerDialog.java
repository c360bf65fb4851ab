// Stand-in for the com.jzxiang pickerview TimePickerDialog: a bottom dialog fragment picking a date and time.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

/**
 * A toolbar (cancel, title, sure) over five wheels: year, month, day, hour, minute. The wheels
 * keep the picked time between the minimum and maximum; sure calls the listener with the picked
 * time in milliseconds (seconds zero) and closes, cancel just closes. Made by its Builder.
 */
public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelString = "Cancel";
    private String sureString = "Sure";
    private String titleString = "";
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    private String hourText = "";
    private String minuteText = "";
    private boolean cyclic = true;
    private long minMillseconds;
    private long maxMillseconds = 4102444800000L;
    private long currentMillseconds;
    private int themeColor = 0xFF1E6FD9;
    private Type type = Type.ALL;
    /**
     * This colours the unit labels here, not the wheel items; in the library it is the colour of
     * unselected wheel items.
     */
    private int wheelItemTextNormalColor = 0xFF999999;
    private int wheelItemTextSelectorColor = 0xFF1E6FD9;
    private int wheelItemTextSize = 12;

    private final Calendar min = Calendar.getInstance();
    private final Calendar max = Calendar.getInstance();
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimePickerDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = requireContext();
        int pad = dp(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(themeColor);
        TextView cancel = toolbarText(context, cancelString, pad);
        cancel.setId(android.R.id.button2);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = toolbarText(context, titleString, pad);
        title.setId(android.R.id.title);
        title.setGravity(Gravity.CENTER);
        TextView sure = toolbarText(context, sureString, pad);
        sure.setId(android.R.id.button1);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sureClicked();
            }
        });
        toolbar.addView(cancel);
        toolbar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sure);
        root.addView(toolbar);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        wheels.setPadding(pad, pad, pad, pad);
        yearPicker = addWheel(context, wheels, yearText);
        monthPicker = addWheel(context, wheels, monthText);
        dayPicker = addWheel(context, wheels, dayText);
        hourPicker = addWheel(context, wheels, hourText);
        minutePicker = addWheel(context, wheels, minuteText);
        root.addView(wheels);

        min.setTimeInMillis(minMillseconds);
        max.setTimeInMillis(Math.max(minMillseconds, maxMillseconds));
        Calendar current = Calendar.getInstance();
        long start = currentMillseconds == 0 ? System.currentTimeMillis() : currentMillseconds;
        current.setTimeInMillis(Math.min(Math.max(start, min.getTimeInMillis()), max.getTimeInMillis()));
        yearPicker.setValue(current.get(Calendar.YEAR));
        fitRanges(current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE));
        return root;
    }

    /** The picked time, as the wheels show it. */
    private long pickedMillis() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(yearPicker.getValue(), monthPicker.getValue() - 1, dayPicker.getValue(),
                hourPicker.getValue(), minutePicker.getValue(), 0);
        return picked.getTimeInMillis();
    }

    private void sureClicked() {
        long millis = Math.min(Math.max(pickedMillis(), minMillseconds), maxMillseconds);
        if (callBack != null) {
            callBack.onDateSet(this, millis);
        }
        dismiss();
    }

    /**
     * Sets each wheel's range for the wheels to its left (years from min to max; at the first or
     * last year only the months inside, and so on down to minutes) and moves each wheel to the
     * wanted value, or the nearest one inside its range.
     */
    private void fitRanges(int month, int day, int hour, int minute) {
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        yearPicker.setMaxValue(max.get(Calendar.YEAR));
        int year = yearPicker.getValue();
        boolean atMin = year == min.get(Calendar.YEAR);
        boolean atMax = year == max.get(Calendar.YEAR);
        month = setRange(monthPicker, atMin ? min.get(Calendar.MONTH) + 1 : 1,
                atMax ? max.get(Calendar.MONTH) + 1 : 12, month);
        atMin = atMin && month == min.get(Calendar.MONTH) + 1;
        atMax = atMax && month == max.get(Calendar.MONTH) + 1;
        Calendar monthStart = Calendar.getInstance();
        monthStart.clear();
        monthStart.set(year, month - 1, 1);
        day = setRange(dayPicker, atMin ? min.get(Calendar.DAY_OF_MONTH) : 1,
                atMax ? max.get(Calendar.DAY_OF_MONTH) : monthStart.getActualMaximum(Calendar.DAY_OF_MONTH), day);
        atMin = atMin && day == min.get(Calendar.DAY_OF_MONTH);
        atMax = atMax && day == max.get(Calendar.DAY_OF_MONTH);
        hour = setRange(hourPicker, atMin ? min.get(Calendar.HOUR_OF_DAY) : 0,
                atMax ? max.get(Calendar.HOUR_OF_DAY) : 23, hour);
        atMin = atMin && hour == min.get(Calendar.HOUR_OF_DAY);
        atMax = atMax && hour == max.get(Calendar.HOUR_OF_DAY);
        setRange(minutePicker, atMin ? min.get(Calendar.MINUTE) : 0,
                atMax ? max.get(Calendar.MINUTE) : 59, minute);
    }

    private int setRange(NumberPicker picker, int from, int to, int wanted) {
        picker.setMinValue(Math.min(picker.getMinValue(), from));
        picker.setMaxValue(Math.max(picker.getMaxValue(), to));
        picker.setMinValue(from);
        picker.setMaxValue(to);
        picker.setValue(Math.min(Math.max(wanted, from), to));
        picker.setWrapSelectorWheel(cyclic);
        return picker.getValue();
    }

    private NumberPicker addWheel(Context context, LinearLayout wheels, String unit) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(0);
        picker.setMaxValue(Integer.MAX_VALUE);
        // Item colour and size are set only from Android 10, where NumberPicker gained those
        // setters; on older devices the wheels keep the platform look, unlike the library, which
        // always applies them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picker.setTextColor(wheelItemTextSelectorColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                fitRanges(monthPicker.getValue(), dayPicker.getValue(), hourPicker.getValue(),
                        minutePicker.getValue());
            }
        });
        wheels.addView(picker);
        TextView label = new TextView(context);
        label.setText(unit);
        label.setTextColor(wheelItemTextNormalColor);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize);
        label.setPadding(dp(context, 2), 0, dp(context, 6), 0);
        wheels.addView(label);
        return picker;
    }

    private TextView toolbarText(Context context, String text, int pad) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(16);
        textView.setPadding(pad, pad, pad, pad);
        return textView;
    }

    private static int dp(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener callBack) {
            dialog.callBack = callBack;
            return this;
        }

        public Builder setCancelStringId(String text) {
            dialog.cancelString = text;
            return this;
        }

        public Builder setSureStringId(String text) {
            dialog.sureString = text;
            return this;
        }

        public Builder setTitleStringId(String text) {
            dialog.titleString = text;
            return this;
        }

        public Builder setYearText(String text) {
            dialog.yearText = text;
            return this;
        }

        public Builder setMonthText(String text) {
            dialog.monthText = text;
            return this;
        }

        public Builder setDayText(String text) {
            dialog.dayText = text;
            return this;
        }

        public Builder setHourText(String text) {
            dialog.hourText = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            dialog.minuteText = text;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            dialog.cyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            dialog.currentMillseconds = millseconds;
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            dialog.wheelItemTextNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
