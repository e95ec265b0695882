/*
 * Holds one device contact for upload. Name and the two Uris carry no @Expose, so a Gson instance
 * that serializes only exposed fields sends just the phones and emails lists.
 */
package com.wellalix.OnTheMap.data;

import android.net.Uri;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class PhoneContact {
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("contactUri")
	private Uri contactUri;
	
	@SerializedName("thumbnailPhotoUri")
	public Uri thumbnailPhotoUri;
	
	@Expose
	@SerializedName("phones")
	private List<String> phones;
	
	@Expose
	@SerializedName("emails")
	private List<String> emails;
	
	public PhoneContact() {}
	
	public PhoneContact(String name, Uri contactUri, Uri thumbnailPhotoUri, List<String> phones, List<String> emails) {
		this.name = name;
		this.contactUri = contactUri;
		this.thumbnailPhotoUri = thumbnailPhotoUri;
		this.phones = phones;
		this.emails = emails;
	}
	
	/**
	 * Creates and keeps an empty list when none was set, so callers can add numbers to the
	 * returned list and never get null.
	 */
	public final List<String> getPhones() {
		if (phones == null) {
			phones = new ArrayList<>();
		}
		return phones;
	}
	
	public final List<String> getEmails() {
		if (emails == null) {
			emails = new ArrayList<>();
		}
		return emails;
	}
	
	/**
	 * Orders contacts by name with case-sensitive String.compareTo, so "Zoe" sorts before "adam".
	 * Both names must be non-null.
	 */
	public static final class ContactNameComparator implements Comparator<PhoneContact> {
		@Override
		public final int compare(PhoneContact phoneContact1, PhoneContact phoneContact2) {
			return phoneContact1.name.compareTo(phoneContact2.name);
		}
	}
}
