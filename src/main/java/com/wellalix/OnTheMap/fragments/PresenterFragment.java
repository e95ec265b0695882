/*
 * Adds a presenter to BaseFragment: it is created in onCreate through createPresenter and detached
 * in onDestroy, before the base class restores the title.
 */
package com.wellalix.OnTheMap.fragments;

import android.os.Bundle;

import com.wellalix.OnTheMap.mvp.MvpContract;

public abstract class PresenterFragment<P extends MvpContract.Presenter> extends BaseFragment {

    public P presenter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = createPresenter();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Null-checked because createPresenter may return null.
            presenter.detach();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

}
