/*
 * Gson model of one profile object, mapping its snake_case JSON keys to fields. bdate becomes a
 * Date, so parsing it depends on the Gson instance's date settings.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public final class VkProfile {
	
	@Expose
	@SerializedName("id")
	public String id;
	
	@Expose
	@SerializedName("first_name")
	public String firstName;
	
	@Expose
	@SerializedName("last_name")
	public String lastName;
	
	@Expose
	@SerializedName("mobile_phone")
	public String mobilePhone;
	
	@Expose
	@SerializedName("photo_400_orig")
	public String photoUrl;
	
	@Expose
	@SerializedName("sex")
	public String sex;
	
	@Expose
	@SerializedName("bdate")
	public Date birthDate;

}
