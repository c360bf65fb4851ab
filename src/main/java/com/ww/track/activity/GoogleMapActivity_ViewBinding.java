/*
 * Wires the GoogleMapActivity views by id. It fills the toolbar field and attaches a click
 * listener to each of the six control buttons, and each listener forwards the clicked view to
 * clickEvent. Each button view is kept in its own field so that unbind can later detach its
 * listener. Construction and unbind are a pair: unbind clears the toolbar field, removes all six
 * listeners and nulls every stored view, and a second unbind throws.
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

public class GoogleMapActivity_ViewBinding implements Unbinder {
  private GoogleMapActivity target;

  private View startView;

  private View stopView;

  private View speed1View;

  private View speed2View;

  private View speed4View;

  private View updateView;

  @UiThread
  public GoogleMapActivity_ViewBinding(GoogleMapActivity target) {
    // The single-argument form looks up views from the window's decor view, so it has to run after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoogleMapActivity_ViewBinding(final GoogleMapActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws with a message naming the field when the id is missing or the
    // view has another type, so a layout without these ids fails at bind time.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.start, "method 'clickEvent'");
    startView = view;
    // The debouncing listener drops a click that arrives while another bound click is still
    // pending, so a double tap does not reach clickEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stop, "method 'clickEvent'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed1, "method 'clickEvent'");
    speed1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed2, "method 'clickEvent'");
    speed2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.speed4, "method 'clickEvent'");
    speed4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "method 'clickEvent'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickEvent(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GoogleMapActivity target = this.target;
    // Target is cleared first, so a repeated unbind fails here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;

    // Each listener is removed before its reference is dropped, so the button no longer holds a
    // callback into the activity.
    startView.setOnClickListener(null);
    startView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    speed1View.setOnClickListener(null);
    speed1View = null;
    speed2View.setOnClickListener(null);
    speed2View = null;
    speed4View.setOnClickListener(null);
    speed4View = null;
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
