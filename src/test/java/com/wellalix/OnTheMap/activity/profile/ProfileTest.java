package com.wellalix.OnTheMap.activity.profile;

import android.widget.TextView;

import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class ProfileTest extends AppTest {
	private String id;

	private ProfileActivity open(String login, String name) throws Exception {
		id = server.addUser(login, "old-pass", name);
		ApiResponse response = new ApiResponse();
		response.setId(id);
		AppPrefs.setProfileId(response);
		ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
		waitUntil(() -> activity.findViewById(R.id.userName) != null);
		return activity;
	}

	@Test
	public void opensOwnProfile() throws Exception {
		ProfileActivity activity = open("own@profile.test", "Own Name");
		assertEquals("Own Name", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
	}
}
