/*
 * Adds name, email and phone number (JSON key "phnum"). The second constructor sets only id and
 * sign, so callers assign the public fields afterwards.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class InviteRequest extends AuthRequest {

	@Expose
	@SerializedName("name")
	public String name;
	
	@Expose
	@SerializedName("email")
	public String email;
	
	@Expose
	@SerializedName("phnum")
	public String phoneNumber;
	
	public InviteRequest() {}
	
	public InviteRequest(String id, String sign) {
		super(id, sign);
	}

}
