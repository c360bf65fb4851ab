/*
 * Binds FeedbackActivity's four view fields and sends confirm_btn clicks, through a debouncing
 * listener, to confirmClick. The button itself has no field; only its listener is bound, and
 * view7f0905cc keeps the view so unbind can detach it. unbind clears the fields and works once; a
 * second call throws.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.ClearEditText;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View view7f0905cc;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Uses the window's decor view as the root, so every view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mContactPhone = Utils.findRequiredViewAsType(source, R.id.contact_phone, "field 'mContactPhone'", ClearEditText.class);
    target.mContactPerson = Utils.findRequiredViewAsType(source, R.id.contact_person, "field 'mContactPerson'", ClearEditText.class);
    target.mFeedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'mFeedbackContent'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.confirm_btn, "method 'confirmClick'");
    view7f0905cc = view;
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
    FeedbackActivity target = this.target;
    // target is cleared first, so a repeated unbind fails here instead of touching cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mContactPhone = null;
    target.mContactPerson = null;
    target.mFeedbackContent = null;

    // Detaching the listener stops the button from holding the activity through the captured
    // target.
    view7f0905cc.setOnClickListener(null);
    view7f0905cc = null;
  }
}
