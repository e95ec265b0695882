/*
 * Adds a contacts array to the inherited id and sign. Each PhoneContact is serialized by its own
 * field annotations.
 */
package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ContactsUpload extends AuthRequest {
	
	@Expose
	@SerializedName("contacts")
	private List<PhoneContact> contacts;

	public ContactsUpload() {}
	
	public ContactsUpload(String profileId, String sign, List<PhoneContact> contacts) {
		super(profileId, sign);
		this.contacts = contacts;
	}
	
}
