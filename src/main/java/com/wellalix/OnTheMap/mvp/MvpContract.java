/*
 * Declares what a screen offers its presenter, namely error, network-error and message output plus
 * a loading switch, and the two release calls every presenter exposes.
 */
package com.wellalix.OnTheMap.mvp;

import com.wellalix.OnTheMap.data.ValueHolder;

public interface MvpContract {

    interface BaseView {

        /**
         * Takes the text wrapped in a ValueHolder, which is how MvpPresenter builds it from a
         * string.
         */
        void showError(ValueHolder error);

        void showNetworkError();

        void showMessageRes(int messageRes);

        // The three loading names stand for one call; a view implements one of them and the
        // others reach it.
        default void showLoading(boolean loading) {
            setLoading(loading);
        }

        default void setLoading(boolean loading) {
            showLoading(loading);
        }

        default void showProgress(boolean loading) {
            setLoading(loading);
        }
    }

    interface Presenter {

        void detach();

        void detachView();
    }
}
