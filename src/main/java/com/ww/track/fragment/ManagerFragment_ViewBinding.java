/*
 * Connects ManagerFragment to its layout. The constructor looks up each required view and stores
 * the twelve display views in the fragment's fields. It gives nine views a debounced click
 * listener that passes the tapped view to moveToAdd, so that one method must tell the nine sources
 * apart by the view. unbind undoes all of this: it clears the fragment's fields, removes the
 * listeners and forgets the views. It may run only once per binding.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

/**
 * Binder for ManagerFragment: finds the balance, store and total views, stores them in the
 * fragment's fields and routes the clicks of the store picker, the recharge button and the tool
 * tiles to moveToAdd.
 */
public class ManagerFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind sets it to null, which is how a second unbind call is detected.
   */
  private ManagerFragment target;

  /**
   * The click sources are held here so unbind can remove their listeners. Of these, only
   * tvCompanyValue is also kept in a fragment field.
   */
  private View companyValueClickView;
  private View saveClickView;
  private View storeTreeClickView;
  private View newCustomerClickView;
  private View cardTransferClickView;
  private View cardJournalClickView;
  private View batchRenewalClickView;
  private View deviceTransferClickView;
  private View customerTransferClickView;

  public ManagerFragment_ViewBinding(final ManagerFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description, when the
    // id is missing from source or the view has another type. A layout change that drops a view
    // therefore fails here at bind time, not later as a null field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
    target.tvMonthCard = Utils.findRequiredViewAsType(source, R.id.tv_month_card, "field 'tvMonthCard'", TextView.class);
    target.tvYearCard = Utils.findRequiredViewAsType(source, R.id.tv_year_card, "field 'tvYearCard'", TextView.class);
    target.tvLifeCard = Utils.findRequiredViewAsType(source, R.id.tv_life_card, "field 'tvLifeCard'", TextView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    // tv_company_value is both a field and a click source. It is found once, then cast for the
    // field and given a listener, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_company_value, "field 'tvCompanyValue' and method 'moveToAdd'");
    target.tvCompanyValue = Utils.castView(view, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    companyValueClickView = view;
    // A DebouncingOnClickListener drops a quick second tap, so a double tap calls moveToAdd once.
    // Adding another tile means a lookup and listener here plus a matching removal in unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ll_mouth = Utils.findRequiredViewAsType(source, R.id.ll_mouth, "field 'll_mouth'", LinearLayout.class);
    target.ll_year = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'll_year'", LinearLayout.class);
    target.ll_life = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'll_life'", LinearLayout.class);
    // tv_save only triggers moveToAdd and has no fragment field, so the view is kept just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'moveToAdd'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_store_tree, "method 'moveToAdd'");
    storeTreeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    // The tool tiles all go to the same moveToAdd. The view passed as p0 is what distinguishes
    // them.
    view = Utils.findRequiredView(source, R.id.fun_xjkh, "method 'moveToAdd'");
    newCustomerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun_czkzy, "method 'moveToAdd'");
    cardTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun_czkrz, "method 'moveToAdd'");
    cardJournalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun_plxf, "method 'moveToAdd'");
    batchRenewalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun_plzy, "method 'moveToAdd'");
    deviceTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fun_khzy, "method 'moveToAdd'");
    customerTransferClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A local copy lets the field be cleared first, so a concurrent or repeated unbind sees null
    // and throws.
    ManagerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbinding, the fragment holds no views of this layout.
    target.tvName = null;
    target.tvTotal = null;
    target.tvExpand = null;
    target.tvMonthCard = null;
    target.tvYearCard = null;
    target.tvLifeCard = null;
    target.tvCompanyName = null;
    target.tvCompanyValue = null;
    target.mToolbar = null;
    target.ll_mouth = null;
    target.ll_year = null;
    target.ll_life = null;

    // Each anonymous listener captures the fragment. Removing it before dropping the view breaks
    // that link from the view back to the fragment.
    companyValueClickView.setOnClickListener(null);
    companyValueClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    storeTreeClickView.setOnClickListener(null);
    storeTreeClickView = null;
    newCustomerClickView.setOnClickListener(null);
    newCustomerClickView = null;
    cardTransferClickView.setOnClickListener(null);
    cardTransferClickView = null;
    cardJournalClickView.setOnClickListener(null);
    cardJournalClickView = null;
    batchRenewalClickView.setOnClickListener(null);
    batchRenewalClickView = null;
    deviceTransferClickView.setOnClickListener(null);
    deviceTransferClickView = null;
    customerTransferClickView.setOnClickListener(null);
    customerTransferClickView = null;
  }
}
