package com.wellalix.OnTheMap.utility_api;

import android.text.TextUtils;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.request.UserDataBody;

import java.util.List;

import rx.b_2;

public class ApiManager {
	private static final String TAG = ApiManager.class.getName();
	private static ApiManager instance;
	public ApiService apiService;
	
	protected ApiManager() {
		GsonProvider retrofitProvider = GsonProvider.getInstance();
		apiService = retrofitProvider.apiService !=null?
				retrofitProvider.apiService:
				retrofitProvider.createApiService();
		
	}
	
	public static ApiManager getInstance() {
		if (instance == null) {
			instance = new ApiManager();
		}
		return instance;
	}
	
	/*for send user data
	*/

	public final b_2<ApiResponse> updateUser(UserDataBody data) {
        data.visibility = null;
		return apiService.updateUser(data).a(RxSchedulers.applySchedulers());
	}
	
	/*for get data api's response
	*/
	public final b_2<UserInfo> getUserInfo(String _id, String sign) {
		return apiService.getUserInfo(_id, sign, "Andr4.0.1").a(RxSchedulers.applySchedulers())
				.c(UserInfoValidatorFunc.getInstance());
	}
	public final b_2<List<UserInfo>> getFriends(String uid, String sign) {
		return apiService.getFriends(uid, sign, "Andr4.0.1").a(RxSchedulers.applyListSchedulers());
	}

	public final b_2<ApiResponse> getUserLocationByName(String uid, String endCode,
                                                        String secretKey, String sign,
                                                        String email, String phone) {
		String mail, phoneNumber;
		if (TextUtils.isEmpty(email)) mail = "noemail";
		else mail = email;
		if (TextUtils.isEmpty(phone)) phoneNumber = "0";
		else phoneNumber = phone;
		return apiService.getUserLocationByName(uid, endCode, secretKey, sign, mail, phoneNumber)
				.a(RxSchedulers.applySchedulers());
	}

    public final b_2<ApiResponse> updateFcmToken(String uid, String token, String sign){
        return apiService.updateFCMToken(uid, token, sign, "Andr4.0.1")
                .a(RxSchedulers.applyBackgroundSchedulers());
    }

    public final b_2<ApiResponse> getNewMessageCount(String token, String sign){
        return apiService.getNewMessageCount(token, sign).a(RxSchedulers.applyBackgroundSchedulers());
    }

    public final b_2<ApiResponse> checkPremium(String id, String sign){
        return apiService.checkPremium(id, sign).a(RxSchedulers.applySchedulers());
    }
}
