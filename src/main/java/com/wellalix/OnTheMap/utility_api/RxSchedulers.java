/*
 * Supplies one Rx transformer, applied with compose, and every other method returns that same
 * transformer under a different name.
 */
package com.wellalix.OnTheMap.utility_api;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests run on io threads; their results reach the subscriber on the main thread, which
 * touches the views.
 */
public final class RxSchedulers {

	private RxSchedulers() {
	}

	public static <T> Observable.Transformer<T, T> applySchedulers() {
		// A new transformer is made per call. observeOn affects everything after it, so operators
		// chained after compose also run on the main thread.
		return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

	public static <T> Observable.Transformer<T, T> applyListSchedulers() {
		return applySchedulers();
	}

	public static <T> Observable.Transformer<T, T> applyBackgroundSchedulers() {
		return applySchedulers();
	}

	public static <T> Observable.Transformer<T, T> applyPollingSchedulers() {
		return applySchedulers();
	}

	public static <T> Observable.Transformer<T, T> mainScheduler() {
		return applySchedulers();
	}

	public static <T> Observable.Transformer<T, T> ioScheduler() {
		return applySchedulers();
	}

	public static <T> Observable.Transformer<T, T> mainThread() {
		return applySchedulers();
	}
}
