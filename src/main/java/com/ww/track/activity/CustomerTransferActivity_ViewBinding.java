/*
 * Connects CustomerTransferActivity to its layout: looks up the toolbar and the two company text
 * views in a root view, assigns them to the activity's fields, and routes clicks on both fields
 * and the save button to moveToAdd. The three click views are kept so that unbind can detach their
 * listeners and clear every reference, after which the binding cannot be used again.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class CustomerTransferActivity_ViewBinding implements Unbinder {
  private CustomerTransferActivity target;

  private View viewCompanyValue;

  private View viewCompanyValueFrom;

  private View viewSave;

  /**
   * Uses the window's decor view as the root, so lookups search the whole activity layout.
   */
  public CustomerTransferActivity_ViewBinding(CustomerTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CustomerTransferActivity_ViewBinding(final CustomerTransferActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the quoted description names the field
    // in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.tv_company_value, "field 'tvCompanyValue' and method 'moveToAdd'");
    target.tvCompanyValue = Utils.castView(view, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    viewCompanyValue = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not call moveToAdd
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_value_from, "field 'tvCompanyValueFrom' and method 'moveToAdd'");
    target.tvCompanyValueFrom = Utils.castView(view, R.id.tv_company_value_from, "field 'tvCompanyValueFrom'", TextView.class);
    viewCompanyValueFrom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    // The save button has no field, only a click handler; viewSave is kept solely so unbind can
    // remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'moveToAdd'");
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CustomerTransferActivity target = this.target;
    // Nulling target right after the check makes a second unbind call throw instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvCompanyValue = null;
    target.tvCompanyValueFrom = null;

    // Removing the listeners drops the anonymous listeners' references back to the activity.
    viewCompanyValue.setOnClickListener(null);
    viewCompanyValue = null;
    viewCompanyValueFrom.setOnClickListener(null);
    viewCompanyValueFrom = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
