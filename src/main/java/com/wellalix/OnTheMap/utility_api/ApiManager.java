/*
 * Wraps the Retrofit ApiService as a process-wide singleton and adds fixed parameters, default
 * values and Rx scheduling to selected calls. Callers receive Observables: getUserInfo adds a
 * validation step, while the token and message-count calls use background schedulers instead of
 * the default ones.
 */
package com.wellalix.OnTheMap.utility_api;

import android.text.TextUtils;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.requests.UserDataBody;

import java.util.List;

import rx.Observable;

public class ApiManager {
	private static final String TAG = ApiManager.class.getName();
	private static ApiManager instance;
	public ApiService apiService;
	
	/**
	 * Reuses the apiService already held by GsonProvider, and creates one only when that field is
	 * null.
	 */
	protected ApiManager() {
		GsonProvider retrofitProvider = GsonProvider.getInstance();
		apiService = retrofitProvider.apiService !=null?
				retrofitProvider.apiService:
				retrofitProvider.createApiService();
		
	}
	
	/**
	 * Lazily created on first call with no locking; LocationService triggers that first call from
	 * its static field initializer.
	 */
	public static ApiManager getInstance() {
		if (instance == null) {
			instance = new ApiManager();
		}
		return instance;
	}
	
	/*for send user data
	*/

	public final Observable<ApiResponse> updateUser(UserDataBody data) {
        // Clears visibility on the caller's object before it is serialized, so the update never
        // sends that field.
        data.visibility = null;
		return apiService.updateUser(data).compose(RxSchedulers.applySchedulers());
	}
	
	/*for get data api's response
	*/
	public final Observable<UserInfo> getUserInfo(String id, String sign) {
		// The map step runs each UserInfo through UserInfoValidatorFunc, which turns a response
		// without an id into an onError.
		return apiService.getUserInfo(id, sign, "Andr4.0.1").compose(RxSchedulers.applySchedulers())
				.map(UserInfoValidatorFunc.getInstance());
	}
	public final Observable<List<UserInfo>> getFriends(String uid, String sign) {
		return apiService.getFriends(uid, sign, "Andr4.0.1").compose(RxSchedulers.applyListSchedulers());
	}

	public final Observable<ApiResponse> getUserLocationByName(String uid, String endCode,
                                                        String secretKey, String sign,
                                                        String email, String phone) {
		String mail, phoneNumber;
		// Empty or null email becomes "noemail", and an empty phone becomes "0", so every query
		// parameter gets a value.
		if (TextUtils.isEmpty(email)) mail = "noemail";
		else mail = email;
		if (TextUtils.isEmpty(phone)) phoneNumber = "0";
		else phoneNumber = phone;
		return apiService.getUserLocationByName(uid, endCode, secretKey, sign, mail, phoneNumber)
				.compose(RxSchedulers.applySchedulers());
	}

    /**
     * Uses applyBackgroundSchedulers rather than applySchedulers, like getNewMessageCount.
     */
    public final Observable<ApiResponse> updateFcmToken(String uid, String token, String sign){
        return apiService.updateFCMToken(uid, token, sign, "Andr4.0.1")
                .compose(RxSchedulers.applyBackgroundSchedulers());
    }

    public final Observable<ApiResponse> getNewMessageCount(String token, String sign){
        return apiService.getNewMessageCount(token, sign).compose(RxSchedulers.applyBackgroundSchedulers());
    }

    public final Observable<ApiResponse> checkPremium(String id, String sign){
        return apiService.checkPremium(id, sign).compose(RxSchedulers.applySchedulers());
    }
}
