/*
 * Binds DeviceTransferActivity's toolbar, company text and number field from a view tree and sends
 * clicks on the company field, save and scan views to moveToAdd. The constructor fills the
 * activity's fields and keeps each clickable view, so unbind can later remove its listener. unbind
 * then nulls those fields and the kept views, and it can run only once.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.ClearEditText;

public class DeviceTransferActivity_ViewBinding implements Unbinder {
  private DeviceTransferActivity target;

  private View view7f090f3b;

  private View view7f090f8b;

  private View view7f090f8a;

  @UiThread
  public DeviceTransferActivity_ViewBinding(DeviceTransferActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required-view lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceTransferActivity_ViewBinding(DeviceTransferActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_company_value, "field 'tvCompanyValue' and method 'moveToAdd'");
    target.tvCompanyValue = Utils.castView(view, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    view7f090f3b = view;
    // The debouncing listener collapses rapid repeat clicks into one, so a quick double tap does
    // not run moveToAdd twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    target.et_dev_number = Utils.findRequiredViewAsType(source, R.id.et_dev_number, "field 'et_dev_number'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'moveToAdd'");
    view7f090f8a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'moveToAdd'");
    view7f090f8b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceTransferActivity target = this.target;
    // A second call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvCompanyValue = null;
    target.et_dev_number = null;

    view7f090f3b.setOnClickListener(null);
    view7f090f3b = null;
    view7f090f8b.setOnClickListener(null);
    view7f090f8b = null;
    view7f090f8a.setOnClickListener(null);
    view7f090f8a = null;
  }
}
