/*
 * Builds the app's one Gson lazily and an ApiService on top of it with Rx call adapters. getGson
 * returns null until init or createApiService has run, so callers such as MvpPresenter depend on
 * one of them running first.
 */
package com.wellalix.OnTheMap.utility_api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonParseException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Gson for the server's and the sign-in providers' JSON (only @Expose fields), and the Retrofit
 * ApiService built on it. The server's base URL can be replaced by the "onthemap.baseUrl" system
 * property.
 */
public final class GsonProvider {
	private static final String BASE_URL = "http://api.example/RestServiceImpl.svc/";
	private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";
	// read: the server's dates, VK's "bdate" and Facebook's "birthday" (written in DATE_FORMAT)
	private static final String[] READ_DATE_FORMATS = {DATE_FORMAT, "d.M.yyyy", "MM/dd/yyyy"};
	private static GsonProvider instance;
	private static Gson gson;
	public ApiService apiService;

	private GsonProvider() {
	}

	public static String baseUrl() {
		// The property is read on every call, so setting it before createApiService, as the tests
		// do, redirects requests.
		return System.getProperty("onthemap.baseUrl", BASE_URL);
	}

	public static void init() {
		if (gson == null) {
			// setDateFormat governs writing, while the registered Date deserializer takes over
			// reading; dates are therefore written in DATE_FORMAT but parsed by parseDate.
			gson = new GsonBuilder()
					.excludeFieldsWithoutExposeAnnotation()
					.setDateFormat(DATE_FORMAT)
					.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, type, context) -> parseDate(json.getAsString()))
					.create();
		}
	}

	private static Date parseDate(String text) {
		// Tries the formats in array order and returns the first that parses; for example,
		// "5.3.1990" fails the first pattern at the dot and then matches "d.M.yyyy".
		for (String format : READ_DATE_FORMATS) {
			try {
				// A new SimpleDateFormat is made for each attempt because instances are not
				// thread-safe; Locale.US keeps parsing independent of the device locale.
				return new SimpleDateFormat(format, Locale.US).parse(text);
			} catch (ParseException e) {
				// not this form
			}
		}
		throw new JsonParseException("Unparseable date: " + text);
	}

	public static Gson getGson() {
		return gson;
	}

	public static GsonProvider getInstance() {
		if (instance == null) {
			instance = new GsonProvider();
		}
		return instance;
	}

	/**
	 * Each call builds a new service, replaces apiService and picks up the current baseUrl.
	 */
	public ApiService createApiService() {
		init();
		apiService = new Retrofit.Builder()
				.baseUrl(baseUrl())
				.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
				.addConverterFactory(GsonConverterFactory.create(gson))
				.build()
				.create(ApiService.class);
		return apiService;
	}
}
