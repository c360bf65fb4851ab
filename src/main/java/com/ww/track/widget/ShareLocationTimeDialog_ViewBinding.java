/*
 * Connects ShareLocationTimeDialog to its inflated layout. The constructor looks up each view in
 * source by id, stores six of them in the dialog's TextView fields, and gives all eight a click
 * listener that forwards to handleEvent. Each clickable view is also kept in a field of its own so
 * that unbind can detach its listener. unbind reverses all of this and may run only once.
 */
package com.ww.track.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class ShareLocationTimeDialog_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind; a null target marks the bindings as already released.
   */
  private ShareLocationTimeDialog target;

  private View view7f090e41;

  private View view7f090e42;

  private View view7f090e43;

  private View view7f090e44;

  private View view7f090d53;

  private View view7f090d52;

  private View view7f09055a;

  private View view7f090d51;

  /**
   * findRequiredView throws when an id is missing from the layout, using the description string in
   * its message. castView likewise fails when the view is not a TextView.
   */
  public ShareLocationTimeDialog_ViewBinding(final ShareLocationTimeDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time1_tv, "field 'time1Tv' and method 'handleEvent'");
    target.time1Tv = Utils.castView(view, R.id.time1_tv, "field 'time1Tv'", TextView.class);
    view7f090e41 = view;
    // DebouncingOnClickListener collapses rapid repeat clicks, so one quick double tap does not
    // run handleEvent twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time2_tv, "field 'time2Tv' and method 'handleEvent'");
    target.time2Tv = Utils.castView(view, R.id.time2_tv, "field 'time2Tv'", TextView.class);
    view7f090e42 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time3_tv, "field 'time3Tv' and method 'handleEvent'");
    target.time3Tv = Utils.castView(view, R.id.time3_tv, "field 'time3Tv'", TextView.class);
    view7f090e43 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.time4_tv, "field 'time4Tv' and method 'handleEvent'");
    target.time4Tv = Utils.castView(view, R.id.time4_tv, "field 'time4Tv'", TextView.class);
    view7f090e44 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx_tv, "field 'shareWxTv' and method 'handleEvent'");
    target.shareWxTv = Utils.castView(view, R.id.share_wx_tv, "field 'shareWxTv'", TextView.class);
    view7f090d53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq_tv, "field 'shareQQTv' and method 'handleEvent'");
    target.shareQQTv = Utils.castView(view, R.id.share_qq_tv, "field 'shareQQTv'", TextView.class);
    view7f090d52 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    // The cancel and copy-link views have no field in the dialog, so they are looked up only to
    // attach their click listener.
    view = Utils.findRequiredView(source, R.id.cancle_btn, "method 'handleEvent'");
    view7f09055a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_line_tv, "method 'handleEvent'");
    view7f090d51 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleEvent(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShareLocationTimeDialog target = this.target;
    // A second call throws rather than touching views that have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the dialog's views be released along with the layout.
    target.time1Tv = null;
    target.time2Tv = null;
    target.time3Tv = null;
    target.time4Tv = null;
    target.shareWxTv = null;
    target.shareQQTv = null;

    // Listeners are removed so the views no longer hold a reference back to the dialog through the
    // forwarding click handlers.
    view7f090e41.setOnClickListener(null);
    view7f090e41 = null;
    view7f090e42.setOnClickListener(null);
    view7f090e42 = null;
    view7f090e43.setOnClickListener(null);
    view7f090e43 = null;
    view7f090e44.setOnClickListener(null);
    view7f090e44 = null;
    view7f090d53.setOnClickListener(null);
    view7f090d53 = null;
    view7f090d52.setOnClickListener(null);
    view7f090d52 = null;
    view7f09055a.setOnClickListener(null);
    view7f09055a = null;
    view7f090d51.setOnClickListener(null);
    view7f090d51 = null;
  }
}
