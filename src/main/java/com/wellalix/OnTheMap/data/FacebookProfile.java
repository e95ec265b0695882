/*
 * Plain holder that Gson fills from a Graph profile reply; its fields are public with no
 * accessors.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Facebook Graph profile ("id", "name", "gender", "birthday", "email").
 */
public final class FacebookProfile {
	
	@Expose
	@SerializedName("id")
	public String id;
	
	@Expose
	@SerializedName("name")
	public String name;
	
	@Expose
	@SerializedName("gender")
	public String gender;
	
	/**
	 * With GsonProvider's Gson this field goes through parseDate, so any of its accepted date
	 * forms will parse.
	 */
	@Expose
	@SerializedName("birthday")
	public Date birthDate;
	
	@Expose
	@SerializedName("email")
	public String email;

}
