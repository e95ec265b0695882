/*
 * Request body with an id and a sign value. Subclasses add their own fields to the same JSON
 * object.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuthRequest {
	
	@Expose
	@SerializedName("id")
	private String id;
	
	@Expose
	@SerializedName("sign")
	private String sign;
	
	public AuthRequest() {}
	
	public AuthRequest(String id, String sign) {
		this.id = id;
		this.sign = sign;
	}

}
