/*
 * Links HomeFragment's three annotated view fields to views inside a given source view and sends
 * their clicks to divOnClick. The constructor finds each required view, which fails if the id is
 * missing, and casts it to the field's type. It then keeps a reference for unbinding and installs
 * a debounced click listener. unbind clears the fields and listeners and may run only once.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Held so unbind can remove the listeners after the fragment's fields have been nulled.
     */
    private View view7f0907b3;
    private View view7f0908eb;
    private View view7f0908f0;

    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        View view;
        // The description string appears in the error raised when the view is missing or has the
        // wrong type.
        view = Utils.findRequiredView(source, R.id.home_header, "field 'home_header' and method 'divOnClick'");
        target.home_header = Utils.castView(view, R.id.home_header, "field 'home_header'", RelativeLayout.class);
        view7f0907b3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.divOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dev_sum, "field 'll_dev_sum' and method 'divOnClick'");
        target.ll_dev_sum = Utils.castView(view, R.id.ll_dev_sum, "field 'll_dev_sum'", LinearLayout.class);
        view7f0908eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.divOnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_online_sum, "field 'll_online_sum' and method 'divOnClick'");
        target.ll_online_sum = Utils.castView(view, R.id.ll_online_sum, "field 'll_online_sum'", LinearLayout.class);
        view7f0908f0 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.divOnClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        // The target is cleared first, so a second unbind call hits this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.home_header = null;
        target.ll_dev_sum = null;
        target.ll_online_sum = null;

        // Removing the listeners drops their references to the fragment.
        view7f0907b3.setOnClickListener(null);
        view7f0907b3 = null;
        view7f0908eb.setOnClickListener(null);
        view7f0908eb = null;
        view7f0908f0.setOnClickListener(null);
        view7f0908f0 = null;
    }
}
