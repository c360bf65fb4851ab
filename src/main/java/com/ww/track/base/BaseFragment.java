package com.ww.track.base;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's fragments: inflates getLayoutId(), binds the ButterKnife fields and clicks to
 * the new view and then calls initView().
 */
public abstract class BaseFragment extends YunFragment {

    private Unbinder binder;

    public abstract int getLayoutId();

    public abstract void initView();

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(getLayoutId());
        binder = ButterKnife.bind(this, getContentView());
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
    }
}
