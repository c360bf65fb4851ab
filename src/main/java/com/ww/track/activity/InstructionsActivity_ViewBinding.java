/*
 * Binds InstructionsActivity's toolbar, its three instruction sections with their RecyclerViews,
 * and its two history rows into the activity's fields. Both history rows get a click listener that
 * calls checkHistory. unbind nulls every bound field and then removes the two listeners.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class InstructionsActivity_ViewBinding implements Unbinder {
    private InstructionsActivity target;

    /**
     * The two clickable views are kept here because unbind needs them to detach listeners after
     * the activity's own fields are already nulled.
     */
    private View queryHistoryRlView;
    private View queryHistoryWithoutRlView;

    /**
     * The decor view is the search root, so ids anywhere in the activity's window are found.
     */
    public InstructionsActivity_ViewBinding(InstructionsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstructionsActivity_ViewBinding(final InstructionsActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mSettingRl = Utils.findRequiredViewAsType(source, R.id.setting_instruction, "field 'mSettingRl'", RelativeLayout.class);
        target.mSettingRv = Utils.findRequiredViewAsType(source, R.id.setting_instruction_rv, "field 'mSettingRv'", RecyclerView.class);
        target.mQueryRl = Utils.findRequiredViewAsType(source, R.id.query_instruction, "field 'mQueryRl'", RelativeLayout.class);
        target.mQueryRv = Utils.findRequiredViewAsType(source, R.id.query_instruction_rv, "field 'mQueryRv'", RecyclerView.class);
        target.mControlRl = Utils.findRequiredViewAsType(source, R.id.control_instruction, "field 'mControlRl'", RelativeLayout.class);
        target.mControlRv = Utils.findRequiredViewAsType(source, R.id.control_instruction_rv, "field 'mControlRv'", RecyclerView.class);
        View view;
        // The view is fetched as a plain View first so the same reference can take the listener,
        // then cast into the field. A missing view fails with a message naming both the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.query_history_rl, "field 'mQueryHistoryRl' and method 'checkHistory'");
        target.mQueryHistoryRl = Utils.castView(view, R.id.query_history_rl, "field 'mQueryHistoryRl'", RelativeLayout.class);
        queryHistoryRlView = view;
        // DebouncingOnClickListener drops taps that arrive before it re-enables itself, so a quick
        // double tap does not call checkHistory, which starts an activity, twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkHistory();
            }
        });
        view = Utils.findRequiredView(source, R.id.query_history_without_rl, "field 'mQueryHistoryWithoutRl' and method 'checkHistory'");
        target.mQueryHistoryWithoutRl = Utils.castView(view, R.id.query_history_without_rl, "field 'mQueryHistoryWithoutRl'", RelativeLayout.class);
        queryHistoryWithoutRlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.checkHistory();
            }
        });
    }

    @Override
    public void unbind() {
        InstructionsActivity target = this.target;
        // Nulling the target first makes a second unbind throw rather than run again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSettingRl = null;
        target.mSettingRv = null;
        target.mQueryRl = null;
        target.mQueryRv = null;
        target.mControlRl = null;
        target.mControlRv = null;
        target.mQueryHistoryRl = null;
        target.mQueryHistoryWithoutRl = null;

        // The removed listeners capture the activity, so clearing them stops these views from
        // keeping it referenced.
        queryHistoryRlView.setOnClickListener(null);
        queryHistoryRlView = null;
        queryHistoryWithoutRlView.setOnClickListener(null);
        queryHistoryWithoutRlView = null;
    }
}
