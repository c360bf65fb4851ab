/*
 * Connects SendEmailActivity's annotated fields and click handler to views in its layout, and
 * later detaches them. The one-argument constructor searches the activity window's decor view. The
 * two-argument constructor fills mToolbar, input and is_email and routes send clicks to click.
 * unbind clears all of this once; a second call throws.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class SendEmailActivity_ViewBinding implements Unbinder {
  private SendEmailActivity target;

  /**
   * Kept so unbind can remove the click listener from the send view.
   */
  private View view7f090d2b;

  @UiThread
  public SendEmailActivity_ViewBinding(SendEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendEmailActivity_ViewBinding(final SendEmailActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.input, "field 'input'", EditText.class);
    target.is_email = Utils.findRequiredView(source, R.id.is_email, "field 'is_email'");
    view = Utils.findRequiredView(source, R.id.send, "method 'click'");
    view7f090d2b = view;
    // The debouncing listener drops a rapid second tap, so one double tap does not start two email
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendEmailActivity target = this.target;
    // Clearing target first makes any repeated unbind fail fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.input = null;
    target.is_email = null;

    view7f090d2b.setOnClickListener(null);
    view7f090d2b = null;
  }
}
