/*
 * Builds a horizontal row of equal-width tabs, each an icon above a label, and keeps one tab
 * selected in step with a ViewPager. The style setters only store values. addTabItem reads those
 * values when it builds a tab, so they must be called before the tabs they should affect. Taps go
 * through switchPage and page changes go through the pager listener; both end in selectTab, which
 * repaints every tab and tells the listener. Three parallel lists hold each tab's image view, text
 * view and icon pair at the tab's index.
 */
package com.ww.track.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：底部导航栏
 * One tab per page of the ViewPager, in the same order: a tap on a tab shows its page, and a page
 * shown by any other way selects its tab.
 */
public class BottomTabBar extends LinearLayout {

    public interface OnTabChangeListener {
        void onTabChange(int position, View tabImg);
    }

    /**
     * Optional: without a pager, a tap only changes which tab is selected.
     */
    private ViewPager viewPager;
    private OnTabChangeListener onTabChangeListener;
    private int selectedColor = Color.parseColor("#3D93FB");
    private int unselectedColor = Color.parseColor("#838A93");
    private int fontSize = 12;
    private int paddingTop;
    private int paddingMiddle;
    private int paddingBottom;
    private int imgWidth = LayoutParams.WRAP_CONTENT;
    private int imgHeight = LayoutParams.WRAP_CONTENT;
    /**
     * Index of the selected tab, -1 while there are no tabs. addTabItem sets it to 0 with the
     * first tab, and selectTab keeps it in step after that.
     */
    private int currentPosition = -1;

    private final List<ImageView> tabImgs = new ArrayList<>();
    private final List<TextView> tabTexts = new ArrayList<>();
    /**
     * Each entry is {selected icon, unselected icon}, which showTab reads by index.
     */
    private final List<Drawable[]> tabIcons = new ArrayList<>();

    public BottomTabBar(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public BottomTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomTabBar initFragmentorViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Keeps the bar in step when the page changes by swipe or by code; switchPage also reaches
        // selectTab through this listener.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        return this;
    }

    public BottomTabBar setChangeColor(int selectedColor, int unselectedColor) {
        this.selectedColor = selectedColor;
        this.unselectedColor = unselectedColor;
        return this;
    }

    /**
     * @param fontSize text size in sp
     */
    public BottomTabBar setFontSize(int fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    /**
     * @param paddingTop    above the icon, in px
     * @param paddingMiddle between the icon and the text, in px
     * @param paddingBottom below the text, in px
     */
    public BottomTabBar setTabPadding(int paddingTop, int paddingMiddle, int paddingBottom) {
        this.paddingTop = paddingTop;
        this.paddingMiddle = paddingMiddle;
        this.paddingBottom = paddingBottom;
        return this;
    }

    public BottomTabBar setImgSize(int imgWidth, int imgHeight) {
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        return this;
    }

    public BottomTabBar addTabItem(String name, Drawable selectedIcon, Drawable unselectedIcon) {
        // The new tab's index equals the tab count before it is added, so tabs are numbered 0, 1,
        // 2 in order, matching the pager's page order.
        final int position = tabImgs.size();
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER_HORIZONTAL);
        tab.setPadding(0, paddingTop, 0, paddingBottom);

        ImageView img = new ImageView(getContext());
        tab.addView(img, new LayoutParams(imgWidth, imgHeight));

        TextView text = new TextView(getContext());
        text.setText(name);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        text.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = paddingMiddle;
        tab.addView(text, textParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the index captured when the tab was added.
                switchPage(position);
            }
        });
        // Width 0 with weight 1 shares the bar's width equally; three tabs on a 300 px bar get 100
        // px each.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        tabImgs.add(img);
        tabTexts.add(text);
        tabIcons.add(new Drawable[]{selectedIcon, unselectedIcon});

        // The first tab starts selected, as the pager starts on its first page.
        showTab(position, position == 0);
        // Set without calling the listener, so the first tab's selection at setup is never
        // reported.
        if (position == 0) {
            currentPosition = 0;
        }
        return this;
    }

    public BottomTabBar setOnTabChangeListener(OnTabChangeListener listener) {
        this.onTabChangeListener = listener;
        return this;
    }

    /**
     * Shows the page at this position and selects its tab.
     */
    public void switchPage(int position) {
        if (viewPager != null) {
            // When the page changes, setCurrentItem fires onPageSelected and so selectTab. The
            // call below then returns at once because currentPosition already matches; without a
            // pager, only the call below runs.
            viewPager.setCurrentItem(position, false);
        }
        selectTab(position);
    }

    private void selectTab(int position) {
        // Ignores indexes outside the tabs and a repeat of the selected tab, so the listener hears
        // each change once.
        if (position < 0 || position >= tabImgs.size() || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (int i = 0; i < tabImgs.size(); i++) {
            showTab(i, i == position);
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChange(position, tabImgs.get(position));
        }
    }

    /**
     * The colours are read here on each call, so setChangeColor affects existing tabs only at
     * their next repaint.
     */
    private void showTab(int position, boolean selected) {
        Drawable[] icons = tabIcons.get(position);
        tabImgs.get(position).setImageDrawable(selected ? icons[0] : icons[1]);
        tabTexts.get(position).setTextColor(selected ? selectedColor : unselectedColor);
    }
}
