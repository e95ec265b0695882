package com.wellalix.OnTheMap.utility_api;

import com.google.gson.m;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.ChatMessage;
import com.wellalix.OnTheMap.data.ContactsUpload;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.FriendRequest;
import com.wellalix.OnTheMap.data.InviteRequest;
import com.wellalix.OnTheMap.data.UserDialog;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.request.AuthRequest;
import com.wellalix.OnTheMap.request.GroupsBody;
import com.wellalix.OnTheMap.request.ProfileBody;
import com.wellalix.OnTheMap.request.UserDataBody;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

import rx.b_2;

//POST Content -Type: application/x-www-form-urlencoded
public interface ApiService {
	//Login and Registration
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("NewUser")
	b_2<ApiResponse> registration(@Body AuthRequest registrationRequest);
	
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("NewMessage")
	b_2<ApiResponse> sendMessage(@Body m senMessage);

	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("auth")
	b_2<ApiResponse> authorization(@Body AuthRequest authRequest);
	
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("socauth")
	b_2<ApiResponse> authorizationSocial(@Body ProfileBody authRequest);
							
	@GET("passRecovery")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> recoveryPassword(@Query("email") String login,
									  @Query("sign") String sign,
									  @Query("phoneNumber") String phone);

	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("sendCode")
	b_2<ApiResponse> sendEmailCode(@Body m senCodeMap);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("sendsmscode")
    b_2<ApiResponse> sendSMSCode(@Body m senCodeMap);
	
	//Profile
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("UpdUser")
	b_2<ApiResponse> updateUser(@Body UserDataBody profile);
	
	@Multipart
	@POST("UploadImage")
	b_2<String> uploadImage(@PartMap Map<String, RequestBody> image);
	
	//Search
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("search")
	b_2<List<UserInfo>> searchUser(@Body InviteRequest search);

	@GET("getnewmessage")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> getNewMessageCount(@Query("userid") String token, @Query("sign") String sign);
	
	@GET("getDialogs")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<List<UserDialog>> getUserDialogs(@Query("userId") String token, @Query("sign") String sign);
	
	@GET("getUserMessage")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<List<ChatMessage>> getChatMessages(@Query("id1") String uid, @Query("id2") String uid2, @Query("page") String page, @Query("sign") String sign);

    @POST("block")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> blockUser(@Body m blockUser);

	@POST("unblock")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> unblockUser(@Body m unblockUser);

    @GET("delUserMessage")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    b_2<ApiResponse> deleteUserDialog(@Query("id1") String uid, @Query("id2") String uid2, @Query("sign") String sign);
	
	//Friends
	@GET("getContUser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<List<UserInfo>> getFriends(@Query("id") String uid, @Query("sign") String sign, @Query("version") String ver);
	
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("newContact")
	b_2<ApiResponse> addFriend(@Body FriendRequest friendRequest);
	
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("delContact")
	b_2<ApiResponse> delFriend(@Body FriendRequest friendRequest);
	
	@GET("setold")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> setOldMessage(@Query("id") String uid, @Query("sign") String sign);

	
	//Location
	@GET("setcoord")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> sendCoordinates(@Query("id") String _id, @Query("x") String x, @Query("y") String y,
                                     @Query("timestamp") String timestamp,
						             @Query("app") String app, @Query("sign") String sign,
						             @Query("battery") String batteryStatus);
	
	@POST("syncCont")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<List<UserInfo>> syncContacts(@Body ContactsUpload  contacts);
	
	@GET("getContMapUser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<List<UserInfo>> getNearFriends(@Query("id") String uid, @Query("sign") String sign);

	@GET("getuser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<UserInfo> getUserInfo(@Query("id") String id, @Query("sign") String sign, @Query("version") String ver);

	@GET("getNearUser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<List<UserInfo>> getNearUsers(@Query("id") String uid, @Query("sign") String sign,
                                      @Query("xmin") String xmin, @Query("ymin") String ymin,
                                      @Query("xmax") String xmax, @Query("ymax") String ymax);

	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("updateUserVis")
	b_2<ApiResponse> updateUserVisibility(@Body GroupsBody  groupsBody);

	@GET("getLocationbyPush")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> getLocationByPush(@Query("id") String pushId, @Query("ownerid") String userId,
                                       @Query("sign") String sign);
	
	@GET("userLocationbyName")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	b_2<ApiResponse> getUserLocationByName(@Query("id") String uid, @Query("name") String endCode,
                                           @Query("secretKey") String secretKey,
                                           @Query("sign") String sign, @Query("email") String email,
                                           @Query("phNumber") String phone);

    @GET("checkPremium")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    b_2<UserInfo> checkPremium(@Query("id") String id, @Query("sign") String sign);

    @GET("setPremium")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    b_2<UserInfo> setPremium(@Query("id") String id,@Query("status") String status, @Query("sign") String sign);

    @GET("remove")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    b_2<UserInfo> removeAccount(@Query("id") String id, @Query("sign") String sign);

	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("newEvent")
	b_2<ApiResponse> addEvent(@Body Event body);

    @GET("getUserEvent")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    b_2<List<Event>> getUserEvents(@Query("userId") String token, @Query("sign") String sign);

    @GET("getNearEvent")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    b_2<List<Event>> getNearEvent(@Query("id") String userId, @Query("sign") String sign,
                                       @Query("xmin") String xmin, @Query("ymin") String ymin,
                                       @Query("xmax") String xmax, @Query("ymax") String ymax);

    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("updToken")
    b_2<ApiResponse> updateFCMToken(@Query("id") String uid, @Query("token") String token,
                                     @Query("sign") String sign, @Query("version") String ver);


}
