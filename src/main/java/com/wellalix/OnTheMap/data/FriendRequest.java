/*
 * Adds friendId beside the inherited id and sign. The constructor takes the caller's profile id,
 * then friendId, then sign.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class FriendRequest extends AuthRequest {
	
	@Expose
	@SerializedName("friendId")
	private String friendId;

	public FriendRequest() {}
	
	public FriendRequest(String profileId, String friendId, String sign) {
		super(profileId, sign);
		this.friendId = friendId;
	}

}
