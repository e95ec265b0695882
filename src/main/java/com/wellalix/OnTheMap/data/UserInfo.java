/*
 * Gson model of a user as the server sends it. The @Parcel annotation lets UserInfo$$Parcelable
 * carry it between components, and ClusterItem lets map clustering place it through getPosition.
 * Besides plain accessors, it derives values: a Calendar and a dd.MM.yyyy string for the birth
 * date, relative text for the last time, enum forms of gender and visibility, and a cached
 * approved-friend flag.
 */
package com.wellalix.OnTheMap.data;

import android.text.format.DateUtils;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.google.maps.android.clustering.ClusterItem;
import com.wellalix.OnTheMap.enums.Gender;
import com.wellalix.OnTheMap.enums.Visibility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;

import org.parceler.Parcel;

@Parcel
public class UserInfo extends ApiResponse implements ClusterItem {
	
	@Expose
	@SerializedName("DateOfBirth")
	private Date dateOfBirth;
	
	/**
	 * No JSON mapping. null means not yet computed, and isApprovedFriend fills it from friendFlag.
	 * Neither this field nor friendFlag is among the fields UserInfo$$Parcelable writes.
	 */
	private Boolean approvedFriend;
	
	@Expose
	@SerializedName("Desc")
	private String description;
	
	@Expose
	@SerializedName("EPush")
	private String ePush;
	
	@Expose
	@SerializedName("Email")
	private String email;
	
	@Expose
	@SerializedName("FPush")
	private String fPush;
	
	@Expose
	@SerializedName("Gener")
	private String gender;
	
	@Expose
	@SerializedName("HPush")
	private String hPush;
	
	@Expose
	@SerializedName("timestamp")
	private Date lastTime;

	@Expose
	@SerializedName("VisFl")
	private String visibilityStatus;
	
	@Expose
	@SerializedName("Name")
	private String name;
	
	@Expose
	@SerializedName("PhNumber")
	private String phNumber;
	
	@Expose
	@SerializedName("Status")
	private String status;
	
	@Expose
	@SerializedName("VisMod")
	private String visMod;
	
	@Expose
	@SerializedName("X")
	private Double x;
	
	@Expose
	@SerializedName("Y")
	private Double y;
	
	@Expose
	@SerializedName("bat")
	private String bat;
	
	@Expose
	@SerializedName("fState")
	private String fState;
	
	@Expose
	@SerializedName("pass")
	private String pass;
	
	@Expose
	@SerializedName("picUrl")
	private String picUrl;
	
	@Expose
	@SerializedName("show")
	private boolean show;
	
	@Expose
	@SerializedName("friend")
	private String friendFlag;
	
	/**
	 * Not read from JSON. It is set through setBlock and carried by the parcel as 1 or 0.
	 */
	private boolean isBlock;
	
	public Date getDateOfBirth() {
		return dateOfBirth;
	}

	public void setDateOfBirth(Date dateOfBirth) {
		this.dateOfBirth = dateOfBirth;
	}

	/**
	 * Uses the default time zone. dateOfBirth must not be null, because Calendar.setTime
	 * dereferences it.
	 */
	public Calendar getCalendarDateOfBirth() {
		Calendar cal = Calendar.getInstance();
		cal.setTime(dateOfBirth);
		return cal;
	}

	public String getViewStringDateOfBirth() {
		if (dateOfBirth == null) {
			return "";
		} else {
			Calendar cal = getCalendarDateOfBirth();
			// The format uses the default locale. For example, 5 March 1990 gives "05.03.1990". A
			// null date returns an empty string before this point.
			return new SimpleDateFormat("dd.MM.yyyy").format(cal.getTime());
		}
	}

	/**
	 * month is zero-based as in Calendar, so (1990, 2, 5) means 5 March 1990. Only year, month and
	 * day are set, so the time of day and seconds come from the moment of the call.
	 */
	public void setDateOfBirth(int year, int month, int day) {
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.DAY_OF_MONTH, day);
		this.dateOfBirth = new Date(cal.getTimeInMillis());
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getEPush() {
		return ePush;
	}

	public void setEPush(String ePush) {
		this.ePush = ePush;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFPush() {
		return fPush;
	}

	public void setFPush(String fPush) {
		this.fPush = fPush;
	}

	public Gender getEnumGender() {
		// A null code maps to Gender.UNDEFINED without calling fromCode.
		return gender != null ? Gender.fromCode(gender) : Gender.UNDEFINED;
	}

	public String getGender() {
		return gender;
	}
	
	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHPush() {
		return hPush;
	}

	public void setHPush(String hPush) {
		this.hPush = hPush;
	}

	public Date getLastTime() {
		return lastTime;
	}

	public void setLastTime(Date lastTime) {
		this.lastTime = lastTime;
	}

	public CharSequence getRelativeLastTime() {
		// Times are measured against the current clock at minute resolution, producing text such
		// as "5 minutes ago". FORMAT_SHOW_YEAR shows the year when an absolute date is printed.
		// Returns null when no time is known.
		return lastTime == null ? null : DateUtils.getRelativeTimeSpanString(lastTime.getTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_SHOW_YEAR);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhNumber() {
		return phNumber;
	}

	public void setPhNumber(String phNumber) {
		this.phNumber = phNumber;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
	public String getVisibilityStatus() {
		return visibilityStatus;
	}

	public Visibility getVisibilityStatusEnum() {
		// A null code maps to Visibility.NONE without calling fromCode.
		return visibilityStatus != null ? Visibility.fromCode(visibilityStatus) : Visibility.NONE;
	}
	
	public void setVisibilityStatus(String status) {
		this.visibilityStatus = status;
	}

	public String getVisMod() {
		return visMod;
	}

	public void setVisMod(String visMod) {
		this.visMod = visMod;
	}

	public Double getX() {
		return x;
	}

	public void setX(Double x) {
		this.x = x;
	}

	public Double getY() {
		return y;
	}

	public void setY(Double y) {
		this.y = y;
	}

	public String getBat() {
		return bat;
	}

	public void setBat(String bat) {
		this.bat = bat;
	}

	public String getFState() {
		return fState;
	}

	public void setFState(String fState) {
		this.fState = fState;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public void invertShow() {
		show = !show;
	}

	public boolean isApprovedFriend() {
		if (approvedFriend == null) {
			// Only the exact string "1" counts as approved. The result is cached on first call, so
			// later reads return the same answer.
			approvedFriend = "1".equals(friendFlag);
		}
		return approvedFriend;
	}

	/**
	 * x is passed as latitude and y as longitude. A null coordinate is replaced by 0 and kept, so
	 * getX or getY then return 0.0 instead of null, and the parcel writes the marker 1 with 0.0.
	 * For example, x = null and y = 30.3 gives (0.0, 30.3).
	 */
	@Override
	public LatLng getPosition() {
		if (x == null) {
			x = 0D;
		}
		if (y == null) {
			y = 0D;
		}
		return new LatLng(x, y);
	}
	
	public boolean isBlock() {
		return isBlock;
	}

	public void setBlock(boolean block) {
		isBlock = block;
	}

	private final static String TAG = UserInfo.class.getName();
	
	/**
	 * Orders users by name with case-sensitive String.compareTo. Both names must be non-null.
	 */
	public static final class ByNameComparator implements Comparator<UserInfo> {
		@Override
		public final int compare(UserInfo userInfo1, UserInfo userInfo2) {
			return userInfo1.getName().compareTo(userInfo2.getName());
		}
	}
	
}
