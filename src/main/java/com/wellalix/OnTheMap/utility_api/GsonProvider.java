package com.wellalix.OnTheMap.utility_api;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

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
	private static GsonProvider instance;
	private static Gson gson;
	public ApiService apiService;

	private GsonProvider() {
	}

	public static String baseUrl() {
		return System.getProperty("onthemap.baseUrl", BASE_URL);
	}

	public static void init() {
		if (gson == null) {
			gson = new GsonBuilder()
					.excludeFieldsWithoutExposeAnnotation()
					.setDateFormat(DATE_FORMAT)
					.create();
		}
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
