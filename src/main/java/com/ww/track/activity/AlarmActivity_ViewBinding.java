/*
 * Fills AlarmActivity's toolbar and list fields from a root view, which defaults to the window's
 * decor view. unbind nulls both fields and fails if called twice. This is why AlarmActivity's
 * delayed spinner callbacks check mRecyclerView for null.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class AlarmActivity_ViewBinding implements Unbinder {

    private AlarmActivity target;


    public AlarmActivity_ViewBinding(AlarmActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", LFRecyclerView.class);

    }

    @Override
    public void unbind() {
        AlarmActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
