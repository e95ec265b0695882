package com.wellalix.OnTheMap.mvp;

import com.wellalix.OnTheMap.data.ValueHolder;

public interface MvpContract {

    /**
     * Each pair of names stands for one call; a view implements one name of each pair and the
     * other reaches it.
     */
    interface BaseView {

        default void showError(ValueHolder error) {
            handleError(error);
        }

        default void handleError(ValueHolder error) {
            showError(error);
        }

        default void displayError(ValueHolder error) {
            showError(error);
        }

        default void showNetworkError() {
            onNetworkDisabled();
        }

        default void onNetworkDisabled() {
            showNetworkError();
        }

        default void showToast(int resId) {
            showMessageRes(resId);
        }

        default void showMessageRes(int messageRes) {
            showToast(messageRes);
        }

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
