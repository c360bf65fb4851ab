package com.ww.track.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Sets up a screen's Toolbar: title, back icon, background and the views at its right end.
 */
public class ToolBarManager {

    public interface OnClickListener {
        void onClick();
    }

    private final Activity activity;
    private final Toolbar toolbar;
    private OnClickListener backListener;
    private TextView rightTextView;
    private ImageView rightImageView;

    public ToolBarManager(Activity activity, Toolbar toolbar) {
        this.activity = activity;
        this.toolbar = toolbar;
    }

    /**
     * The back icon goes back as the back key does, unless setOnlyOnRightClickListener replaced
     * its action.
     */
    public void showBackIcon(boolean show) {
        if (!show) {
            toolbar.setNavigationIcon(null);
            return;
        }
        toolbar.setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick();
                } else {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void setTitle(String title) {
        toolbar.setTitle(title);
    }

    public void setBackground(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * A tap on the back icon then runs only this listener (the web pages decide themselves what
     * back means).
     */
    public void setOnlyOnRightClickListener(OnClickListener listener) {
        backListener = listener;
    }

    public void setRightImageView(int resId, final OnClickListener listener) {
        if (rightImageView == null) {
            rightImageView = new ImageView(activity);
            toolbar.addView(rightImageView, endParams());
        }
        rightImageView.setImageResource(resId);
        rightImageView.setVisibility(View.VISIBLE);
        rightImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick();
                }
            }
        });
    }

    /**
     * A text view at the right end, hidden until the caller shows it.
     */
    public TextView getRightTextView() {
        if (rightTextView == null) {
            rightTextView = new TextView(activity);
            rightTextView.setVisibility(View.GONE);
            toolbar.addView(rightTextView, endParams());
        }
        return rightTextView;
    }

    private static Toolbar.LayoutParams endParams() {
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        params.setMarginEnd(CommonUtils.dip2px(16));
        return params;
    }
}
