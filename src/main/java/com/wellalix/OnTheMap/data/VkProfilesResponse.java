package com.wellalix.OnTheMap.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Wraps a reply whose "response" array holds profile objects. The list is null when the key is
 * absent.
 */
public class VkProfilesResponse {
	
	@Expose
	@SerializedName("response")
	public List<VkProfile> response = null;

	}
