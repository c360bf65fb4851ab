/*
 * Binds a settings row's title TextView, divider view and SwitchButton from the given item view
 * into the holder, throwing if any id is missing, and nulls those fields again on unbind.
 */
package com.ww.track.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.SwitchButton;

public class InformationSettingAdapter$AlarmHolder_ViewBinding implements Unbinder {
    private InformationSettingAdapter.AlarmHolder target;

    @UiThread
    public InformationSettingAdapter$AlarmHolder_ViewBinding(InformationSettingAdapter.AlarmHolder target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        // The divider needs no cast because the holder field is a plain View.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchBtn, "field 'switchButton'", SwitchButton.class);
    }

    @Override
    public void unbind() {
        InformationSettingAdapter.AlarmHolder target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.line = null;
        target.switchButton = null;
    }
}
