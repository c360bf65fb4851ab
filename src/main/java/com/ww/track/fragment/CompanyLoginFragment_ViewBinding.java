/*
 * Connects CompanyLoginFragment to its layout: the constructor looks up each required view in
 * source, assigns the fragment's fields and routes clicks to its methods, and unbind reverses all
 * of this. Clicks pass through DebouncingOnClickListener, and both social icons call the same
 * loginByWx, which tells them apart by the view's id.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.InputEditText;

public class CompanyLoginFragment_ViewBinding implements Unbinder {
  private CompanyLoginFragment target;

  private View view7f090918;

  private View view7f090c16;

  private View wxIconView;

  private View facebookIconView;

  /**
   * The findRequired calls fail when a view is missing or has the wrong type, and their messages
   * name the field or method involved. Clickable views are kept in fields so unbind can detach
   * their listeners.
   */
  public CompanyLoginFragment_ViewBinding(final CompanyLoginFragment target, View source) {
    this.target = target;

    View view;
    target.userAccEditText = Utils.findRequiredViewAsType(source, R.id.user_acc_et, "field 'userAccEditText'", InputEditText.class);
    target.userPwdEditText = Utils.findRequiredViewAsType(source, R.id.user_pwd_et, "field 'userPwdEditText'", InputEditText.class);
    // login_btn is both the loginBtn field and the login click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'login'");
    target.loginBtn = Utils.castView(view, R.id.login_btn, "field 'loginBtn'", TextView.class);
    view7f090918 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    target.ll_ys_item = Utils.findRequiredViewAsType(source, R.id.ll_ys_item, "field 'll_ys_item'", LinearLayout.class);
    target.agreeCheckBox = Utils.findRequiredViewAsType(source, R.id.agree_btn, "field 'agreeCheckBox'", CheckBox.class);
    target.agree_txt = Utils.findRequiredViewAsType(source, R.id.agree_txt, "field 'agree_txt'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.qrcode, "method 'qrcodeLogin'");
    view7f090c16 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrcodeLogin(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wx_icon, "method 'loginByWx'");
    wxIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWx(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook_icon, "method 'loginByWx'");
    facebookIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginByWx(p0);
      }
    });
  }

  /**
   * May be called only once: a second call finds target null and throws IllegalStateException.
   * Nulling the fragment's fields and removing the listeners drops every reference to the views.
   */
  @Override
  public void unbind() {
    CompanyLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAccEditText = null;
    target.userPwdEditText = null;
    target.loginBtn = null;
    target.ll_ys_item = null;
    target.agreeCheckBox = null;
    target.agree_txt = null;

    view7f090918.setOnClickListener(null);
    view7f090918 = null;
    view7f090c16.setOnClickListener(null);
    view7f090c16 = null;
    wxIconView.setOnClickListener(null);
    wxIconView = null;
    facebookIconView.setOnClickListener(null);
    facebookIconView = null;
  }
}
