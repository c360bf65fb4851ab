/*
 * Binds LoginActivity's title tab with Butter Knife, looking it up under the given root, which
 * defaults to the window decor view. unbind clears the field and throws if called twice.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.LoginTtitleTab;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view is not a LoginTtitleTab.
    target.mLoginTitleTab = Utils.findRequiredViewAsType(source, R.id.login_title_tab, "field 'mLoginTitleTab'", LoginTtitleTab.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoginTitleTab = null;
  }
}
