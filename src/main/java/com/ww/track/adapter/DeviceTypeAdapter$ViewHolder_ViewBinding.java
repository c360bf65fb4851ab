/*
 * Wires the holder's name TextView to the R.id.name view found in the given item view, throwing if
 * it is missing, and clears that reference again on unbind.
 */
package com.ww.track.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class DeviceTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private DeviceTypeAdapter.ViewHolder target;

    @UiThread
    public DeviceTypeAdapter$ViewHolder_ViewBinding(DeviceTypeAdapter.ViewHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    }

    @Override
    public void unbind() {
        DeviceTypeAdapter.ViewHolder target = this.target;
        // A second unbind call fails here because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
    }
}
