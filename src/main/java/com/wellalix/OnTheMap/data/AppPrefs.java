/*
 * Reads and writes app-wide values in the default SharedPreferences, which it fetches from the
 * application context on every call under fixed string keys. Strings are stored as given. Doubles
 * are stored as the long that holds their bit pattern, and an unstored coordinate reads back as a
 * sentinel value. All writes go through apply(), so the in-memory value changes at once and the
 * disk write happens in the background. Storing the message count also posts an EventBus event.
 */
package com.wellalix.OnTheMap.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;

import com.google.android.gms.maps.model.LatLng;
import com.wellalix.OnTheMap.OnTheMapApplication;
import com.wellalix.OnTheMap.events.MessageEvent;
import com.wellalix.OnTheMap.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class AppPrefs {

	private final static String TAG = AppPrefs.class.getName();
	
	public static String getFcmToken() {
		return getStringPref("fcm_token");
	}
	
	public static void setFcmToken(String token) {
		putStringPref("fcm_token", token);
	}
	
	public static String getProfileId() {
		return getStringPref("profileId");
	}
	
	/**
	 * profile must not be null, because its id is read directly with no null check.
	 */
	public static void setProfileId(ApiResponse profile) {
		putStringPref("profileId", profile.getId());
	}

	public static String getProfileName() {
		return getStringPref("profileName");
	}

	public static void setProfileName(UserInfo profile) {
		// A null profile stores null, and for SharedPreferences.Editor that is the same as
		// removing the key, so getProfileName then returns null.
		putStringPref("profileName", profile != null ? profile.getName() : null);
	}

	/**
	 * The reply's id is the unread count: it is stored under "lastMessageCount", then wrapped in a
	 * MessageEvent and handed to the default EventBus.
	 */
	public static void setLastMessageCount(ApiResponse response) {
		Logger.log(TAG, " !!!!!!!!!1 setLastMessageCount = " + response.getId());
		// The value is stored before the event is posted. apply() updates the in-memory
		// preferences at once, so a subscriber that reads this key sees the new count.
		putStringPref("lastMessageCount", response.getId());
		EventBus.getDefault().post(new MessageEvent(response.getId()));

	}
	
	public static void clearProfileId() {
		// putString with null removes the key, so getProfileId returns null afterwards.
		putStringPref("profileId", null);
	}
	
	public static LatLng getLastLocation() {
		double latitude = getDoublePref("lastLatitude");
		double longitude = getDoublePref("lastLongitude");
		// Long.MAX_VALUE marks a coordinate that was never stored
		if (latitude != Long.MAX_VALUE && longitude != Long.MAX_VALUE) {
			return new LatLng(latitude, longitude);
		} else {
			return null;
		}
	}

	/**
	 * location must not be null. Both coordinates are written in one call, but each goes through
	 * its own editor and apply().
	 */
	public static void setLastLocation(Location location) {
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		putDoublePref("lastLatitude", latitude);
		putDoublePref("lastLongitude", longitude);
	}
	
	private static double getDoublePref(String key) {
		Context context = OnTheMapApplication.getAppContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The default is the bit pattern of (double) Long.MAX_VALUE, so a missing key decodes to
		// exactly the sentinel that getLastLocation checks.
		long longValue = prefs.getLong(key, Double.doubleToLongBits(Long.MAX_VALUE));
		return Double.longBitsToDouble(longValue);
	}

	private static String getStringPref(String key) {
		Context context = OnTheMapApplication.getAppContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		return prefs.getString(key, null);
	}
	
	private static void putStringPref(String key, String value) {
		Context context = OnTheMapApplication.getAppContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		editor.apply();
	}

	private static void putDoublePref(String key, double value) {
		Context context = OnTheMapApplication.getAppContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		// The raw bit pattern round-trips exactly through longBitsToDouble. For example, 55.75
		// comes back as 55.75 with no rounding.
		editor.putLong(key, Double.doubleToRawLongBits(value));
		editor.apply();
	}

}
