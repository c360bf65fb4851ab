package com.ww.track.activity;

import com.ww.track.R;
import com.ww.track.base.BaseActivity;
import com.ww.track.fragment.ManagerFragment;

/**
 * The business permission page of the Mine tab: the business tab's page on its own screen, with a
 * back icon.
 */
public class ManagerActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_manager;
    }

    @Override
    public void initView() {
        if (getSupportFragmentManager().findFragmentById(R.id.manager_container) == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.manager_container, new ManagerFragment(true)).commit();
        }
    }
}
