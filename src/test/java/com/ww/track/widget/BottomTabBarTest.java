/*
 * Ties a three-tab BottomTabBar to a NoScrollViewPager that has three empty pages, then changes
 * the page in three ways. These are a tab click, switchPage and the pager's own setCurrentItem.
 * The listener records each reported position in order, so the final list proves each route
 * reports exactly once and with the right index.
 */
package com.ww.track.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BottomTabBarTest {

    /** A tapped tab or switchPage shows its page; a page shown by the pager selects its tab. */
    @Test
    public void tabsSwitchThePager() {
        Context context = RuntimeEnvironment.getApplication();
        NoScrollViewPager pager = new NoScrollViewPager(context);
        // initFragmentorViewPager returns the bar itself, so it can be linked to the pager before
        // any tab is added.
        BottomTabBar bar = new BottomTabBar(context).initFragmentorViewPager(pager);
        for (String name : new String[]{"list", "alarm", "mine"}) {
            bar.addTabItem(name, new ColorDrawable(0xff3d93fb), new ColorDrawable(0xff838a93));
        }
        List<Integer> changes = new ArrayList<>();
        bar.setOnTabChangeListener((position, tabImg) -> changes.add(position));
        // The count of 3 matches the three tabs, so every tab index is a valid page.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Each page view is also its own key object.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        // The tabs are the bar's children in the order they were added, so child 2 is the "mine"
        // tab.
        bar.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        bar.switchPage(1);
        assertEquals(1, pager.getCurrentItem());
        // This goes straight to the pager; the bar hears it through its link and reports 0.
        pager.setCurrentItem(0);
        assertEquals(List.of(2, 1, 0), changes);
    }
}
