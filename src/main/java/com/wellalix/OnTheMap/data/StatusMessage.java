/*
 * Same JSON shape as ErrorMessage. It is Serializable, so it can travel in a Bundle or Intent
 * extra.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatusMessage implements Serializable {
	
	@Expose
	@SerializedName("id")
	public String id;
	
	@Expose
	@SerializedName("name")
	public String name;

	@Expose
	@SerializedName("Message")
	public String message;

}
