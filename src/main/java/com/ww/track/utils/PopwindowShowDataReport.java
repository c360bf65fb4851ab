package com.ww.track.utils;

import android.content.Context;
import android.view.View;

import com.ww.track.R;
import com.ww.track.utils.popwindow.BasePopwindow;

/**
 * The report chooser of DataReportActivity: text1 mileage, text2 daily, text3 stay, text4 ACC.
 */
public class PopwindowShowDataReport extends BasePopwindow {

    public PopwindowShowDataReport(Context context) {
        super(context);
    }

    public WindowUI showChoose(View anchor) {
        return show(R.layout.popwindow_data_report, anchor);
    }
}
