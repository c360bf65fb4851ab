/*
 * Connects a PersonalLoginFragment to the views under a given root. The constructor finds five
 * widgets by id and assigns them to the fragment's fields. It also installs debouncing click
 * listeners on three views, which forward to login, registerEvent and forgetPwdEvent. Those three
 * views are kept in fields so unbind can later detach their listeners. unbind works once: it
 * clears the fragment's fields, removes each listener and drops the stored views.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.InputEditText;

public class PersonalLoginFragment_ViewBinding implements Unbinder {
  private PersonalLoginFragment target;

  private View view2131231039;

  private View view2131231070;

  private View view2131231081;

  public PersonalLoginFragment_ViewBinding(final PersonalLoginFragment target, View source) {
    this.target = target;

    View view;
    target.userAccEditText = Utils.findRequiredViewAsType(source, R.id.user_acc_et, "field 'userAccEditText'", InputEditText.class);
    target.userPwdEditText = Utils.findRequiredViewAsType(source, R.id.user_pwd_et, "field 'userPwdEditText'", InputEditText.class);
    target.wxLoginIv = Utils.findRequiredViewAsType(source, R.id.wx_icon, "field 'wxLoginIv'", ImageView.class);
    target.facebookLoginIv = Utils.findRequiredViewAsType(source, R.id.facebook_icon, "field 'facebookLoginIv'", ImageView.class);
    // The login button is both a field and a click target. So it is found once as a plain View,
    // cast for the field, and the same View gets the listener. The description names both uses for
    // the error raised if the id is missing.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view2131231039 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Only login receives the clicked view; the other two handlers take no argument.
        target.login(p0);
      }
    });
    // The local view is reused for each click target, so its value is copied to a field before the
    // next lookup.
    view = Utils.findRequiredView(source, R.id.register_btn, "method 'registerEvent'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerEvent();
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_btn, "method 'forgetPwdEvent'");
    view2131231081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwdEvent();
      }
    });
  }

  @Override
  public void unbind() {
    PersonalLoginFragment target = this.target;
    // Guards against a second unbind, since target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAccEditText = null;
    target.userPwdEditText = null;
    target.wxLoginIv = null;
    target.facebookLoginIv = null;
    target.loginBtn = null;

    // Listeners are removed through the stored views because the register and forgot-password
    // buttons have no field on the fragment.
    view2131231039.setOnClickListener(null);
    view2131231039 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
    view2131231081.setOnClickListener(null);
    view2131231081 = null;
  }
}
