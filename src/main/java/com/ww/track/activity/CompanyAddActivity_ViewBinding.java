/*
 * Binds CompanyAddActivity's form views into its fields and sends five clicks to its single
 * handler, moveToAdd, which receives the clicked view. Those five are the card, device and company
 * pickers and the save and scan buttons. The binder keeps the views that carry listeners so that
 * unbind can detach them later. A binder is built once after the layout is inflated, and unbind
 * may be called once. A second unbind call throws.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.ClearEditText;

/**
 * Binder for CompanyAddActivity: finds the form views, stores them in the activity's fields and
 * routes the clicks of the pickers, the scan button and the save button to moveToAdd.
 */
public class CompanyAddActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private CompanyAddActivity target;

  /**
   * The five views that carry click listeners are kept here so unbind can clear each listener
   * without looking the views up again.
   */
  private View cardValueClickView;
  private View devValueClickView;
  private View companyValueClickView;
  private View saveClickView;
  private View scanClickView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set or every required lookup fails.
   */
  public CompanyAddActivity_ViewBinding(CompanyAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CompanyAddActivity_ViewBinding(final CompanyAddActivity target, View source) {
    this.target = target;

    View view;
    // The description text only appears in the error Butter Knife throws when the id is missing
    // from the layout. This view is used both as a field and as a click source.
    view = Utils.findRequiredView(source, R.id.tv_card_value, "field 'tvCardValue' and method 'moveToAdd'");
    target.tvCardValue = Utils.castView(view, R.id.tv_card_value, "field 'tvCardValue'", TextView.class);
    cardValueClickView = view;
    // A debouncing listener drops repeat taps that arrive before the previous click has been
    // handled. Every picker forwards the tapped view, so moveToAdd must tell the sources apart by
    // the view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dev_value, "field 'tvDevValue' and method 'moveToAdd'");
    target.tvDevValue = Utils.castView(view, R.id.tv_dev_value, "field 'tvDevValue'", TextView.class);
    devValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_value, "field 'tvCompanyValue' and method 'moveToAdd'");
    target.tvCompanyValue = Utils.castView(view, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    companyValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    // These views are only stored, with no listener. findRequiredViewAsType looks the view up and
    // casts it in a single call, and it throws if the view is missing or has the wrong type.
    target.et_dev_number = Utils.findRequiredViewAsType(source, R.id.et_dev_number, "field 'et_dev_number'", ClearEditText.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rlCountYear = Utils.findRequiredViewAsType(source, R.id.rl_count_year, "field 'rlCountYear'", RelativeLayout.class);
    target.etYear = Utils.findRequiredViewAsType(source, R.id.et_year, "field 'etYear'", EditText.class);
    target.ll_mouth = Utils.findRequiredViewAsType(source, R.id.ll_mouth, "field 'll_mouth'", LinearLayout.class);
    target.ll_year = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'll_year'", LinearLayout.class);
    target.ll_life = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'll_life'", LinearLayout.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.tvMonthCard = Utils.findRequiredViewAsType(source, R.id.tv_month_card, "field 'tvMonthCard'", TextView.class);
    target.tvYearCard = Utils.findRequiredViewAsType(source, R.id.tv_year_card, "field 'tvYearCard'", TextView.class);
    target.tvLifeCard = Utils.findRequiredViewAsType(source, R.id.tv_life_card, "field 'tvLifeCard'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // Save and scan are bound only for clicks, so the activity has no field for either of them.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'moveToAdd'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'moveToAdd'");
    scanClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveToAdd(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CompanyAddActivity target = this.target;
    // Calling unbind twice is a programming error, so it fails loudly instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so any later unbind call hits the
    // check above.
    this.target = null;

    // Nulling the fields stops the activity from keeping its view tree reachable after unbind.
    // Code that runs after this point must not touch these fields.
    target.tvCardValue = null;
    target.tvDevValue = null;
    target.tvCompanyValue = null;
    target.et_dev_number = null;
    target.mToolbar = null;
    target.rlCountYear = null;
    target.etYear = null;
    target.ll_mouth = null;
    target.ll_year = null;
    target.ll_life = null;
    target.tvCompanyName = null;
    target.tvMonthCard = null;
    target.tvYearCard = null;
    target.tvLifeCard = null;
    target.tvName = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped.
    cardValueClickView.setOnClickListener(null);
    cardValueClickView = null;
    devValueClickView.setOnClickListener(null);
    devValueClickView = null;
    companyValueClickView.setOnClickListener(null);
    companyValueClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    scanClickView.setOnClickListener(null);
    scanClickView = null;
  }
}
