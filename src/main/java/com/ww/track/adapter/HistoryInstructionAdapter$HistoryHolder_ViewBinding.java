/*
 * Looks up the eight TextViews of a history row in the given item view and stores them in the
 * holder's fields, failing if any id is absent from the layout; unbind nulls them all so the
 * holder no longer references the views.
 */
package com.ww.track.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class HistoryInstructionAdapter$HistoryHolder_ViewBinding implements Unbinder {
    private HistoryInstructionAdapter.HistoryHolder target;

    @UiThread
    public HistoryInstructionAdapter$HistoryHolder_ViewBinding(HistoryInstructionAdapter.HistoryHolder target, View source) {
        this.target = target;

        // nameIv holds a TextView despite its suffix; each lookup names its field so that a
        // missing view reports which one it was.
        target.nameIv = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameIv'", TextView.class);
        target.imeiTv = Utils.findRequiredViewAsType(source, R.id.imei, "field 'imeiTv'", TextView.class);
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time, "field 'timeTv'", TextView.class);
        target.sendTv = Utils.findRequiredViewAsType(source, R.id.send, "field 'sendTv'", TextView.class);
        target.statusTv = Utils.findRequiredViewAsType(source, R.id.status, "field 'statusTv'", TextView.class);
        target.styleTv = Utils.findRequiredViewAsType(source, R.id.style, "field 'styleTv'", TextView.class);
        target.responseMsgTv = Utils.findRequiredViewAsType(source, R.id.response_msg, "field 'responseMsgTv'", TextView.class);
        target.responseTimeTv = Utils.findRequiredViewAsType(source, R.id.response_time, "field 'responseTimeTv'", TextView.class);
    }

    @Override
    public void unbind() {
        HistoryInstructionAdapter.HistoryHolder target = this.target;
        // unbind can run only once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.nameIv = null;
        target.imeiTv = null;
        target.timeTv = null;
        target.sendTv = null;
        target.statusTv = null;
        target.styleTv = null;
        target.responseMsgTv = null;
        target.responseTimeTv = null;
    }
}
