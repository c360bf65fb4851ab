/*
 * Binds JointBindingActivity's views with Butter Knife. The constructor finds each view by id
 * under a root view and writes it into the activity's fields. It also sets debounced click
 * listeners that call switchClick, registerClick and confirmClick. unbind clears the fields and
 * removes those listeners.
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
import com.ww.track.widget.InputEditText;

public class JointBindingActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private JointBindingActivity target;

  /**
   * The three clickable views are kept so unbind can remove their listeners.
   */
  private View registerClickView;

  private View switchClickView;

  private View confirmClickView;

  @UiThread
  public JointBindingActivity_ViewBinding(JointBindingActivity target) {
    // The one-argument form uses the window's decor view as root, so the activity's content must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JointBindingActivity_ViewBinding(final JointBindingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type. The string
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.userAccEt = Utils.findRequiredViewAsType(source, R.id.user_acc_et, "field 'userAccEt'", InputEditText.class);
    target.userPwdEt = Utils.findRequiredViewAsType(source, R.id.user_pwd_et, "field 'userPwdEt'", InputEditText.class);
    // The view is fetched once as a plain View, cast to TextView for the field, and kept for
    // listener removal.
    view = Utils.findRequiredView(source, R.id.register_and_login_btn, "field 'registerLoginBtn' and method 'registerClick'");
    target.registerLoginBtn = Utils.castView(view, R.id.register_and_login_btn, "field 'registerLoginBtn'", TextView.class);
    registerClickView = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap reaches
    // registerClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
    target.explainTv = Utils.findRequiredViewAsType(source, R.id.explain, "field 'explainTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_btn, "field 'switchBtn' and method 'switchClick'");
    target.switchBtn = Utils.castView(view, R.id.switch_btn, "field 'switchBtn'", TextView.class);
    switchClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.switchClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn' and method 'confirmClick'");
    target.confirmBtn = Utils.castView(view, R.id.confirm_btn, "field 'confirmBtn'", TextView.class);
    confirmClickView = view;
    // Taps on confirm go through the same debouncer to confirmClick, which validates the input
    // before login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JointBindingActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.userAccEt = null;
    target.userPwdEt = null;
    target.registerLoginBtn = null;
    target.explainTv = null;
    target.switchBtn = null;
    target.confirmBtn = null;

    // Removing the listeners stops these views from keeping the activity reachable through the
    // anonymous listener classes.
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    switchClickView.setOnClickListener(null);
    switchClickView = null;
    confirmClickView.setOnClickListener(null);
    confirmClickView = null;
  }
}
