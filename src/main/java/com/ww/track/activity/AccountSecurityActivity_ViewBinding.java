/*
 * Binds AccountSecurityActivity's toolbar field and both clickable rows from a root view, and
 * undoes that in unbind. Each row gets a debouncing listener that forwards to the activity's click
 * method. unbind clears the field and the listeners so the views stop referring to the activity,
 * and it may be called only once.
 */
package com.ww.track.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;

public class AccountSecurityActivity_ViewBinding implements Unbinder {

    private AccountSecurityActivity target;
    private View    accountCancellationView;
    private View    modifyPwdView;

    public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target) {
        // With no explicit root, the window's decor view is searched, so views anywhere in the
        // activity's layout are found.
        this(target, target.getWindow().getDecorView());
    }

    public AccountSecurityActivity_ViewBinding(final AccountSecurityActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

        View view;
        // findRequiredView throws if the id is missing, naming the target member in its message.
        // The view is kept so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.layout_account_cancellation, "method 'click'");
        accountCancellationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.layout_modify_pwd, "method 'click'");
        modifyPwdView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AccountSecurityActivity target = this.target;
        // A second unbind fails here instead of touching views that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;

        accountCancellationView.setOnClickListener(null);
        accountCancellationView = null;
        modifyPwdView.setOnClickListener(null);
        modifyPwdView = null;

    }
}
