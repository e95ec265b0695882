/*
 * Declares the server endpoints as Retrofit methods that each return an Rx Observable. Paths are
 * relative to a base URL configured elsewhere. Most calls pass a "sign" value alongside the ids.
 * Bodies are objects passed to @Body, and most GET endpoints take plain string query parameters.
 */
package com.wellalix.OnTheMap.utility_api;

import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.ChatMessage;
import com.wellalix.OnTheMap.data.ContactsUpload;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.FriendRequest;
import com.wellalix.OnTheMap.data.InviteRequest;
import com.wellalix.OnTheMap.data.UserDialog;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.requests.AuthRequest;
import com.wellalix.OnTheMap.requests.GroupsBody;
import com.wellalix.OnTheMap.requests.ProfileBody;
import com.wellalix.OnTheMap.requests.UserDataBody;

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

import rx.Observable;

//POST Content -Type: application/x-www-form-urlencoded
public interface ApiService {
	//Login and Registration
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("NewUser")
	Observable<ApiResponse> registration(@Body AuthRequest registrationRequest);
	
	/**
	 * Sends the chat message as a loose JsonObject, with no typed request class.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("NewMessage")
	Observable<ApiResponse> sendMessage(@Body JsonObject senMessage);

	/**
	 * Login with email or phone credentials; it shares AuthRequest with registration.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("auth")
	Observable<ApiResponse> authorization(@Body AuthRequest authRequest);
	
	/**
	 * Login through a social account, using ProfileBody instead of AuthRequest.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("socauth")
	Observable<ApiResponse> authorizationSocial(@Body ProfileBody authRequest);
							
	/**
	 * GET despite the form Content-Type header; email, sign and phoneNumber travel in the query.
	 */
	@GET("passRecovery")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> recoveryPassword(@Query("email") String login,
									  @Query("sign") String sign,
									  @Query("phoneNumber") String phone);

	/**
	 * Requests an email verification code; the fields are built by the caller as JSON.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("sendCode")
	Observable<ApiResponse> sendEmailCode(@Body JsonObject senCodeMap);

    /**
     * The SMS counterpart of sendEmailCode, with the same JsonObject body shape.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @POST("sendsmscode")
    Observable<ApiResponse> sendSMSCode(@Body JsonObject senCodeMap);
	
	//Profile
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("UpdUser")
	Observable<ApiResponse> updateUser(@Body UserDataBody profile);
	
	/**
	 * Multipart upload: each map key becomes a part name, and the response is read as a plain
	 * String.
	 */
	@Multipart
	@POST("UploadImage")
	Observable<String> uploadImage(@PartMap Map<String, RequestBody> image);
	
	//Search
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("search")
	Observable<List<UserInfo>> searchUser(@Body InviteRequest search);

	/**
	 * Unread-message count for a user; ApiManager runs it on background schedulers.
	 */
	@GET("getnewmessage")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> getNewMessageCount(@Query("userid") String token, @Query("sign") String sign);
	
	/**
	 * Lists conversations; the parameter named token is sent as "userId".
	 */
	@GET("getDialogs")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<List<UserDialog>> getUserDialogs(@Query("userId") String token, @Query("sign") String sign);
	
	/**
	 * One page of messages between two users; page is passed as a string.
	 */
	@GET("getUserMessage")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<List<ChatMessage>> getChatMessages(@Query("id1") String uid, @Query("id2") String uid2, @Query("page") String page, @Query("sign") String sign);

    /**
     * Blocks a user; the ids go in a JsonObject body.
     */
    @POST("block")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> blockUser(@Body JsonObject blockUser);

	/**
	 * Reverses blockUser with the same body shape.
	 */
	@POST("unblock")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> unblockUser(@Body JsonObject unblockUser);

    /**
     * Deletes the conversation between id1 and id2.
     */
    @GET("delUserMessage")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<ApiResponse> deleteUserDialog(@Query("id1") String uid, @Query("id2") String uid2, @Query("sign") String sign);
	
	//Friends
	@GET("getContUser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<List<UserInfo>> getFriends(@Query("id") String uid, @Query("sign") String sign, @Query("version") String ver);
	
	/**
	 * Adds a contact, and shares FriendRequest with delFriend.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("newContact")
	Observable<ApiResponse> addFriend(@Body FriendRequest friendRequest);
	
	/**
	 * Removes a contact, with the same request body as addFriend.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("delContact")
	Observable<ApiResponse> delFriend(@Body FriendRequest friendRequest);
	
	/**
	 * Marks messages for the given user as read ("setold").
	 */
	@GET("setold")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> setOldMessage(@Query("id") String uid, @Query("sign") String sign);

	
	//Location
	@GET("setcoord")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> sendCoordinates(@Query("id") String id, @Query("x") String x, @Query("y") String y,
                                     @Query("timestamp") String timestamp,
						             @Query("app") String app, @Query("sign") String sign,
						             @Query("battery") String batteryStatus);
	
	/**
	 * Uploads the contact list and returns the matching users.
	 */
	@POST("syncCont")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<List<UserInfo>> syncContacts(@Body ContactsUpload  contacts);
	
	/**
	 * Contacts with positions for the map view.
	 */
	@GET("getContMapUser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<List<UserInfo>> getNearFriends(@Query("id") String uid, @Query("sign") String sign);

	/**
	 * ApiManager adds the version tag and validates that the returned id is present.
	 */
	@GET("getuser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<UserInfo> getUserInfo(@Query("id") String id, @Query("sign") String sign, @Query("version") String ver);

	/**
	 * Users inside a bounding box given by x/y minimum and maximum strings.
	 */
	@GET("getNearUser")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<List<UserInfo>> getNearUsers(@Query("id") String uid, @Query("sign") String sign,
                                      @Query("xmin") String xmin, @Query("ymin") String ymin,
                                      @Query("xmax") String xmax, @Query("ymax") String ymax);

	/**
	 * Updates which groups can see the user.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("updateUserVis")
	Observable<ApiResponse> updateUserVisibility(@Body GroupsBody  groupsBody);

	/**
	 * Location request started from a push; ownerid is the requesting user.
	 */
	@GET("getLocationbyPush")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> getLocationByPush(@Query("id") String pushId, @Query("ownerid") String userId,
                                       @Query("sign") String sign);
	
	/**
	 * ApiManager fills email with "noemail" and phNumber with "0" when they are empty.
	 */
	@GET("userLocationbyName")
	@Headers("Content-Type: application/x-www-form-urlencoded")
	Observable<ApiResponse> getUserLocationByName(@Query("id") String uid, @Query("name") String endCode,
                                           @Query("secretKey") String secretKey,
                                           @Query("sign") String sign, @Query("email") String email,
                                           @Query("phNumber") String phone);

    /**
     * Returns a UserInfo here, while ApiManager declares its wrapper as ApiResponse.
     */
    @GET("checkPremium")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<UserInfo> checkPremium(@Query("id") String id, @Query("sign") String sign);

    /**
     * Sets premium status; status is sent as a string.
     */
    @GET("setPremium")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<UserInfo> setPremium(@Query("id") String id,@Query("status") String status, @Query("sign") String sign);

    /**
     * Deletes the account for the given id.
     */
    @GET("remove")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<UserInfo> removeAccount(@Query("id") String id, @Query("sign") String sign);

	/**
	 * Creates an event from a typed Event body.
	 */
	@Headers("Content-Type: application/x-www-form-urlencoded")
	@POST("newEvent")
	Observable<ApiResponse> addEvent(@Body Event body);

    /**
     * Events owned by a user; the parameter named token is sent as "userId".
     */
    @GET("getUserEvent")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<List<Event>> getUserEvents(@Query("userId") String token, @Query("sign") String sign);

    /**
     * Events inside a bounding box, using the same query shape as getNearUsers.
     */
    @GET("getNearEvent")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    Observable<List<Event>> getNearEvent(@Query("id") String userId, @Query("sign") String sign,
                                       @Query("xmin") String xmin, @Query("ymin") String ymin,
                                       @Query("xmax") String xmax, @Query("ymax") String ymax);

    /**
     * Registers the push token; ApiManager supplies the version tag.
     */
    @Headers("Content-Type: application/x-www-form-urlencoded")
    @GET("updToken")
    Observable<ApiResponse> updateFCMToken(@Query("id") String uid, @Query("token") String token,
                                     @Query("sign") String sign, @Query("version") String ver);


}
