/*
 * Connects CreateCustomerActivity's annotated fields to views in its layout and routes clicks on
 * four views to moveToAdd. The constructor looks up each view by id, failing if one is missing or
 * of the wrong type. It keeps the clickable views so that unbind can detach their listeners.
 * unbind clears every bound field and these references, and may run only once per binding.
 */
package com.ww.track.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ww.track.R;
import com.ww.track.widget.SwitchButton;

public class CreateCustomerActivity_ViewBinding implements Unbinder {
    private CreateCustomerActivity target;

    /**
     * Binds against the activity window's decor view, so the content layout must already be set
     * when this runs.
     */
    public CreateCustomerActivity_ViewBinding(CreateCustomerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * For the parent name, role and device type labels, the same view object serves as both the
     * field and the click target. The save button is only a click target.
     */
    public CreateCustomerActivity_ViewBinding(CreateCustomerActivity target, View source) {
        this.target = target;
        target.mToolbar = (Toolbar) Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
        View view = Utils.findRequiredView(source, R.id.tv_company_value_from, "field 'tv_company_value_from' and method 'moveToAdd'");
        target.tv_company_value_from = (TextView) Utils.castView(view, R.id.tv_company_value_from, "field 'tv_company_value_from'", TextView.class);
        mViewTv_company_value_from = view;
        // The debouncing listener ignores a repeat click arriving in quick succession, then hands
        // the view to moveToAdd, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveToAdd(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_roles, "field 'userRolesView' and method 'moveToAdd'");
        target.userRolesView = (TextView) Utils.castView(view, R.id.user_roles, "field 'userRolesView'", TextView.class);
        mViewUser_roles = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveToAdd(p0);
            }
        });
        target.rechargeCardTypeLayout = Utils.findRequiredView(source, R.id.recharge_card_type_layout, "field 'rechargeCardTypeLayout'");
        target.switchButtonMonth = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.switch_month, "field 'switchButtonMonth'", SwitchButton.class);
        target.switchButtonYear = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.switch_year, "field 'switchButtonYear'", SwitchButton.class);
        target.switchButtonLife = (SwitchButton) Utils.findRequiredViewAsType(source, R.id.switch_life, "field 'switchButtonLife'", SwitchButton.class);
        view = Utils.findRequiredView(source, R.id.support_device_type, "field 'supportDeviceType' and method 'moveToAdd'");
        target.supportDeviceType = (TextView) Utils.castView(view, R.id.support_device_type, "field 'supportDeviceType'", TextView.class);
        mViewTv_devicemultyType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveToAdd(p0);
            }
        });
        target.userName = (EditText) Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
        target.accountName = (EditText) Utils.findRequiredViewAsType(source, R.id.account_name, "field 'accountName'", EditText.class);
        target.password = (EditText) Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
        target.passwordAgain = (EditText) Utils.findRequiredViewAsType(source, R.id.password_again, "field 'passwordAgain'", EditText.class);
        target.contactUser = (EditText) Utils.findRequiredViewAsType(source, R.id.contact_user, "field 'contactUser'", EditText.class);
        target.contactTel = (EditText) Utils.findRequiredViewAsType(source, R.id.contact_tel, "field 'contactTel'", EditText.class);
        target.address = (EditText) Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
        // The save button has no field in the activity, so mViewTv_save is its only reference
        // here.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'moveToAdd'");
        mViewTv_save = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.moveToAdd(p0);
            }
        });
    }

    /**
     * Throws on a second call because target is already null. Listeners are removed so the views
     * no longer call into the activity after unbinding.
     */
    @Override
    public void unbind() {
        CreateCustomerActivity activity = target;
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        activity.mToolbar = null;
        activity.tv_company_value_from = null;
        activity.userRolesView = null;
        activity.rechargeCardTypeLayout = null;
        activity.switchButtonMonth = null;
        activity.switchButtonYear = null;
        activity.switchButtonLife = null;
        activity.supportDeviceType = null;
        activity.userName = null;
        activity.accountName = null;
        activity.password = null;
        activity.passwordAgain = null;
        activity.contactUser = null;
        activity.contactTel = null;
        activity.address = null;
        mViewTv_company_value_from.setOnClickListener(null);
        mViewTv_company_value_from = null;
        mViewUser_roles.setOnClickListener(null);
        mViewUser_roles = null;
        mViewTv_devicemultyType.setOnClickListener(null);
        mViewTv_devicemultyType = null;
        mViewTv_save.setOnClickListener(null);
        mViewTv_save = null;
    }

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View mViewTv_company_value_from;
    private View mViewUser_roles;
    private View mViewTv_devicemultyType;
    private View mViewTv_save;
}
