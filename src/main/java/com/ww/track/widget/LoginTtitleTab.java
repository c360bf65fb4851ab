/*
 * Shows two equal-width text tabs in a row and marks one as chosen. A tap on a tab not yet chosen
 * calls setLoginType. That method recolours and bolds the chosen tab, greys the other and reports
 * the type to the listener.
 */
package com.ww.track.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ww.track.R;

/**
 * 功能描述：登录页标题切换
 * Two tabs: 0 is the company login, 1 the personal login. The chosen type goes to the listener.
 */
public class LoginTtitleTab extends LinearLayout {

    public interface OnChangeListener {
        void change(int type);
    }

    private OnChangeListener onChangeListener;
    /**
     * -1 leaves both tabs unchosen until setLoginType is first called, so the first tap on either
     * tab always goes through.
     */
    private int loginType = -1;
    private TextView[] tabs;

    public LoginTtitleTab(Context context) {
        super(context);
        init();
    }

    public LoginTtitleTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        // Each tab's array index equals its type, which setLoginType relies on.
        tabs = new TextView[]{addTab(R.string.login_tab_company, 0), addTab(R.string.login_tab_personal, 1)};
    }

    private TextView addTab(int textRes, final int type) {
        TextView tab = new TextView(getContext());
        tab.setText(textRes);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels for the current screen density.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        tab.setPadding(0, padding, 0, padding);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the tab already shown changes nothing.
                if (type != loginType) {
                    setLoginType(type);
                }
            }
        });
        // Width 0 with weight 1 gives each tab half of the row.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return tab;
    }

    public void setOnChangeListener(OnChangeListener listener) {
        this.onChangeListener = listener;
    }

    /**
     * Shows this tab as chosen and reports it to the listener.
     */
    public void setLoginType(int type) {
        // There is no repeat check here, so a call with the current type still tells the listener.
        // A type other than 0 or 1 leaves both tabs grey but is still reported.
        loginType = type;
        for (int i = 0; i < tabs.length; i++) {
            boolean selected = i == type;
            tabs[i].setTextColor(selected ? Color.parseColor("#3D93FB") : Color.parseColor("#838A93"));
            tabs[i].setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
        if (onChangeListener != null) {
            onChangeListener.change(type);
        }
    }
}
