/*
 * Connects a MineFragment to the views under a given root. The constructor looks up four widgets
 * by id, stores them in the fragment's fields, and puts a click listener on the quit view that
 * calls quitLogin on the fragment. unbind undoes this once: it clears those fields and removes the
 * listener.
 */
package com.ww.track.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.NiceImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  /**
   * Keeps the quit view, which has no field on the fragment, so unbind can still reach it to
   * detach the listener.
   */
  private View view2131230978;

  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.userName = Utils.findRequiredViewAsType(source, R.id.mine_user_acc_tv, "field 'userName'", TextView.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.mine_user_head_iv, "field 'userHead'", NiceImageView.class);
    target.groupList1 = Utils.findRequiredViewAsType(source, R.id.list_group1, "field 'groupList1'", ListView.class);
    target.groupList2 = Utils.findRequiredViewAsType(source, R.id.list_group2, "field 'groupList2'", ListView.class);
    view = Utils.findRequiredView(source, R.id.user_quit, "method 'quitLogin'");
    view2131230978 = view;
    // Butterknife's debouncing listener filters rapid repeat clicks before doClick forwards to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitLogin();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userHead = null;
    target.groupList1 = null;
    target.groupList2 = null;

    view2131230978.setOnClickListener(null);
    view2131230978 = null;
  }
}
