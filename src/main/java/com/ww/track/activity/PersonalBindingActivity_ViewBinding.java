/*
 * Binds PersonalBindingActivity's toolbar and two input fields by id, and routes clicks on
 * register_btn to confirmClick through a debouncing listener. The button is not stored on the
 * activity; this class keeps it in registerBtnView so unbind can remove the listener.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.InputEditText;

public class PersonalBindingActivity_ViewBinding implements Unbinder {
  private PersonalBindingActivity target;

  private View registerBtnView;

  public PersonalBindingActivity_ViewBinding(PersonalBindingActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public PersonalBindingActivity_ViewBinding(final PersonalBindingActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.userAccEt = Utils.findRequiredViewAsType(source, R.id.user_acc_et, "field 'userAccEt'", InputEditText.class);
    target.userPwdEt = Utils.findRequiredViewAsType(source, R.id.user_pwd_et, "field 'userPwdEt'", InputEditText.class);
    // The description names only the method because no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'confirmClick'");
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalBindingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind throw instead of clearing twice.
    this.target = null;

    target.mToolbar = null;
    target.userAccEt = null;
    target.userPwdEt = null;

    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}
