/*
 * Connects ModifyPasswordActivity to its layout. The constructor finds the toolbar, both password
 * fields and the confirm button by id and stores them in the activity's fields, and it routes
 * button clicks to sureClick through a debouncing listener. unbind reverses all of this and may be
 * called only once.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.ClearEditText;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  private View sureBtnView;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    // With no root given, the window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(final ModifyPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.oldPwdEt = Utils.findRequiredViewAsType(source, R.id.old_pwd_et, "field 'oldPwdEt'", ClearEditText.class);
    target.newPwdEt = Utils.findRequiredViewAsType(source, R.id.new_pwd_et, "field 'newPwdEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.sure_btn, "field 'sureBtn' and method 'sureClick'");
    target.sureBtn = Utils.castView(view, R.id.sure_btn, "field 'sureBtn'", Button.class);
    // The button is kept here so unbind can still detach its listener after the activity's field
    // has been cleared.
    sureBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClick();
      }
    });
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.oldPwdEt = null;
    target.newPwdEt = null;
    target.sureBtn = null;

    sureBtnView.setOnClickListener(null);
    sureBtnView = null;
  }
}
