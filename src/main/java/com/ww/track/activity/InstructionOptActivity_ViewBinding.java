/*
 * Binds the views of InstructionOptActivity's layout into that activity's fields, and clears them
 * again on unbind. The constructor fills the toolbar, the list, the tips text, the control
 * container and the input field in one pass. unbind nulls the same fields, so the activity does
 * not keep references to views after it is torn down.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.ClearEditText;

public class InstructionOptActivity_ViewBinding implements Unbinder {
    private InstructionOptActivity target;

    /**
     * Uses the window's decor view as the root, so every lookup below searches the whole activity
     * layout rather than a sub-tree.
     */
    public InstructionOptActivity_ViewBinding(InstructionOptActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InstructionOptActivity_ViewBinding(InstructionOptActivity target, View source) {
        this.target = target;

        // Each lookup throws if no view with that id exists or it is not of the given class; the
        // quoted field name only labels that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTipsTv = Utils.findRequiredViewAsType(source, R.id.msg_tips_tv, "field 'mTipsTv'", TextView.class);
        target.controlLL = Utils.findRequiredViewAsType(source, R.id.control_ll, "field 'controlLL'", LinearLayout.class);
        target.controlEt = Utils.findRequiredViewAsType(source, R.id.control_et, "field 'controlEt'", ClearEditText.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is nulled before the views are cleared, so
        // a second unbind throws IllegalStateException instead of silently running again.
        InstructionOptActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
        target.mTipsTv = null;
        target.controlLL = null;
        target.controlEt = null;
    }
}
