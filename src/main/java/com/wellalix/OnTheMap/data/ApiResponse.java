/*
 * Holds one JSON reply of the server as Gson reads it: only the annotated fields are bound, under
 * the JSON names shown. MvpPresenter reads getError from error bodies, and tests set an id to sign
 * in.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server reply: the id it returns (profile id, sent code...), a success flag and an error text.
 */
public class ApiResponse {

	@Expose
	@SerializedName("Id")
	private String id;

	/**
	 * Boxed, so a reply without "success" leaves it null rather than false, and isSuccess can
	 * return null.
	 */
	@Expose
	@SerializedName("success")
	private Boolean success;

	@Expose
	@SerializedName("error")
	private String error;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Boolean isSuccess() {
		return success;
	}

	public void setSuccess(Boolean success) {
		this.success = success;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

}
