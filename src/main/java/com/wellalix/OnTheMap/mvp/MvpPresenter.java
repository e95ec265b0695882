/*
 * Base presenter holding one nullable view reference and the shared ApiManager. Subclasses run
 * requests and send failures to handleError, which chooses between the view's network-error output
 * and its message output. Every method that touches the view first checks that one is attached, so
 * results arriving after detach are dropped without effect.
 */
package com.wellalix.OnTheMap.mvp;

import android.text.TextUtils;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.utility_api.ApiManager;
import com.wellalix.OnTheMap.utility_api.GsonProvider;
import com.wellalix.OnTheMap.utils.Logger;

import java.io.IOException;

import retrofit2.HttpException;

public abstract class MvpPresenter<V extends MvpContract.BaseView> implements MvpContract.Presenter {
    public static final String TAG = MvpPresenter.class.getName();

    protected final String logTag = getClass().getName();
    /**
     * Set by the constructor through attachView; detachView nulls it, and attachView can replace
     * it at any time.
     */
    public V view;
    /**
     * Taken from the ApiManager singleton when each presenter is created.
     */
    public final ApiManager apiManager = ApiManager.getInstance();

    public MvpPresenter(V view) {
        attachView(view);
    }

    public void attachView(V view) {
        this.view = view;
    }

    @Override
    public void detachView() {
        view = null;
    }

    @Override
    public final void detach() {
        // Final, so subclasses change release behaviour only by overriding detachView.
        detachView();
    }

    public final boolean isViewAttached() {
        return view != null;
    }

    // A failed request hides the loading and shows its message; a network failure shows the
    // network message instead. The error comes as Object because raw chains (raw Action1/Func1
    // steps) hand their error handler an Object.
    public void handleError(Object error) {
        Logger.error(logTag, String.valueOf(error));
        if (view != null) {
            view.setLoading(false);
            // Retrofit reports transport failures such as no connection as IOException; everything
            // else, including HTTP error statuses, goes down the message path.
            if (error instanceof IOException) {
                view.showNetworkError();
            } else {
                view.showError(new ValueHolder(errorMessage((Throwable) error)));
            }
        }
    }

    // The error text of the server's reply when it has one, else the error's own message.
    private static String errorMessage(Throwable error) {
        String message = error.getMessage();
        if (error instanceof HttpException) {
            try {
                // Parses the error body as an ApiResponse; for example, the body {"error":"Bad
                // id"} yields "Bad id". getGson must already have been initialised, or the call
                // fails and the exception's message is kept.
                ApiResponse response = GsonProvider.getGson().fromJson(((HttpException) error).response().errorBody().string(), ApiResponse.class);
                // An empty or missing error field keeps the exception's own message, which for an
                // HttpException is its status line.
                if (response != null && !TextUtils.isEmpty(response.getError())) {
                    message = response.getError();
                }
            } catch (Exception ignored) {
                // not the server's JSON: keep the error's message
            }
        }
        // Never returns null or empty text, so the view always gets something to show.
        return TextUtils.isEmpty(message) ? "Unknown error" : message;
    }

    public void onComplete() {
        Logger.log(logTag, "onComplete");
    }

    public final void showProgress(boolean loading) {
        if (view != null) {
            view.showProgress(loading);
        }
    }

    public final void showLoading(boolean loading) {
        showProgress(loading);
    }

    protected final void setLoading(boolean loading) {
        showProgress(loading);
    }

    /**
     * Turns loading off before showing the message, so a failure never leaves the progress
     * indicator visible.
     */
    public final void showError(int messageRes) {
        if (view != null) {
            view.setLoading(false);
            view.showMessageRes(messageRes);
        }
    }

    public final void showErrorMessage(String message) {
        if (view != null) {
            view.setLoading(false);
            view.showError(new ValueHolder(message));
        }
    }

    public final void reportError(String message) {
        Logger.error(logTag, message);
        showErrorMessage(message);
    }
}
