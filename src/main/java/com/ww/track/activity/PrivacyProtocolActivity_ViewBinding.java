/*
 * Assigns PrivacyProtocolActivity's toolbar and WebView fields by id from the root view, and
 * clears them in unbind; no listeners are involved.
 */
package com.ww.track.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;

public class PrivacyProtocolActivity_ViewBinding implements Unbinder {
  private PrivacyProtocolActivity target;

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target) {
    // With no root given, the search root defaults to the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyProtocolActivity_ViewBinding(PrivacyProtocolActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mWv_xy = Utils.findRequiredViewAsType(source, R.id.wv_xy, "field 'mWv_xy'", WebView.class);
  }

  @Override
  public void unbind() {
    PrivacyProtocolActivity target = this.target;
    // unbind works once; a repeat call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mWv_xy = null;
  }
}
