/*
 * Connects CardTransferActivity's fields to views in its layout and routes clicks on the two
 * account fields and the save button to moveToAdd. The constructor looks up every view by id and
 * fails if a required one is missing. It keeps the clickable views so unbind can later detach
 * their listeners. unbind clears every field and listener and may be called only once.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class CardTransferActivity_ViewBinding implements Unbinder {
  private CardTransferActivity target;

  /**
   * Held only so unbind can remove the click listeners; the save button has no activity field.
   */
  private View companyValueClickView;
  private View companyValueFromClickView;
  private View saveClickView;

  public CardTransferActivity_ViewBinding(CardTransferActivity target) {
    // Without an explicit root, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public CardTransferActivity_ViewBinding(final CardTransferActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_company_value, "field 'tvCompanyValue' and method 'moveToAdd'");
    target.tvCompanyValue = Utils.castView(view, R.id.tv_company_value, "field 'tvCompanyValue'", TextView.class);
    companyValueClickView = view;
    // DebouncingOnClickListener calls doClick, which hands the clicked view to moveToAdd;
    // moveToAdd then picks the action from the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveToAdd(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_company_value_from, "field 'tvCompanyValueFrom' and method 'moveToAdd'");
    target.tvCompanyValueFrom = Utils.castView(view, R.id.tv_company_value_from, "field 'tvCompanyValueFrom'", TextView.class);
    companyValueFromClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveToAdd(clicked);
      }
    });
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvCompanyName'", TextView.class);
    target.ll_mouth = Utils.findRequiredViewAsType(source, R.id.ll_mouth, "field 'll_mouth'", LinearLayout.class);
    target.ll_year = Utils.findRequiredViewAsType(source, R.id.ll_year, "field 'll_year'", LinearLayout.class);
    target.ll_life = Utils.findRequiredViewAsType(source, R.id.ll_life, "field 'll_life'", LinearLayout.class);
    target.tvMonthCard = Utils.findRequiredViewAsType(source, R.id.tv_month_card, "field 'tvMonthCard'", TextView.class);
    target.tvYearCard = Utils.findRequiredViewAsType(source, R.id.tv_year_card, "field 'tvYearCard'", TextView.class);
    target.tvLifeCard = Utils.findRequiredViewAsType(source, R.id.tv_life_card, "field 'tvLifeCard'", TextView.class);
    target.targetMonth = Utils.findRequiredViewAsType(source, R.id.target_month, "field 'targetMonth'", TextView.class);
    target.targetYear = Utils.findRequiredViewAsType(source, R.id.target_year, "field 'targetYear'", TextView.class);
    target.targetLife = Utils.findRequiredViewAsType(source, R.id.target_life, "field 'targetLife'", TextView.class);
    target.targetMonthInput = Utils.findRequiredViewAsType(source, R.id.target_month_input, "field 'targetMonthInput'", EditText.class);
    target.targetYearInput = Utils.findRequiredViewAsType(source, R.id.target_year_input, "field 'targetYearInput'", EditText.class);
    target.targetLifeInput = Utils.findRequiredViewAsType(source, R.id.target_life_input, "field 'targetLifeInput'", EditText.class);
    target.targetMonthInputLayout = Utils.findRequiredView(source, R.id.target_month_input_layout, "field 'targetMonthInputLayout'");
    target.targetYearInputLayout = Utils.findRequiredView(source, R.id.target_year_input_layout, "field 'targetYearInputLayout'");
    target.targetLifeInputLayout = Utils.findRequiredView(source, R.id.target_life_input_layout, "field 'targetLifeInputLayout'");
    // tv_save is bound only for its click, so no field assignment precedes it.
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'moveToAdd'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.moveToAdd(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CardTransferActivity target = this.target;
    // The target is nulled first, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tvCompanyValue = null;
    target.tvCompanyValueFrom = null;
    target.tvCompanyName = null;
    target.ll_mouth = null;
    target.ll_year = null;
    target.ll_life = null;
    target.tvMonthCard = null;
    target.tvYearCard = null;
    target.tvLifeCard = null;
    target.targetMonth = null;
    target.targetYear = null;
    target.targetLife = null;
    target.targetMonthInput = null;
    target.targetYearInput = null;
    target.targetLifeInput = null;
    target.targetMonthInputLayout = null;
    target.targetYearInputLayout = null;
    target.targetLifeInputLayout = null;

    // Listeners are removed so the views no longer reach into the released activity.
    companyValueClickView.setOnClickListener(null);
    companyValueClickView = null;
    companyValueFromClickView.setOnClickListener(null);
    companyValueFromClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
  }
}
