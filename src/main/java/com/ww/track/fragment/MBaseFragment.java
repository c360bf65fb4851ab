package com.ww.track.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ww.track.base.BaseFragment;
import com.ww.track.presenter.BasePresenter;

/**
 * A fragment with a presenter: createView() gives the callbacks the presenter reports to,
 * createPresenter() the presenter. Once the view is created (after initView() and what a subclass
 * does after it in onCreateView), initData() starts the first requests.
 */
public abstract class MBaseFragment<V, P extends BasePresenter<V>> extends BaseFragment {

    private P presenter;

    public abstract V createView();

    public abstract P createPresenter();

    public abstract void initData();

    public P getPresenter() {
        return presenter;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        presenter = createPresenter();
        presenter.attachView(createView());
        super.onCreateView(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
