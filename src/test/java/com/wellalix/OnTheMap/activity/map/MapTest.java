package com.wellalix.OnTheMap.activity.map;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.friends.FriendsActivity;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.fragments.ProfileFragment;
import com.wellalix.OnTheMap.fragments.event.EventFragment;
import com.wellalix.OnTheMap.fragments.map.MapFragment;
import com.wellalix.OnTheMap.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MapTest extends AppTest {
	private final TestScheduler clock = new TestScheduler();
	private String me;
	private GoogleMap map;

	@Before
	public void hookClock() {
		RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
	}

	@After
	public void unhookClock() {
		RxJavaHooks.reset();
	}

	private static JsonObject params(Object... pairs) {
		JsonObject q = new JsonObject();
		for (int i = 0; i < pairs.length; i += 2) {
			q.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return q;
	}

	/** A user with a gender at latitude x, longitude y. */
	private static String user(String name, String gender, double x, double y) {
		String id = server.addUser(name + "@map.test", "pass", name);
		server.call("UpdUser", params("Id", id, "Gener", gender));
		server.call("setcoord", params("id", id, "x", x, "y", y, "battery", 50));
		return id;
	}

	/** Logs in as a new user whose last location is x, y and opens the map on it. */
	private MapActivity open(String name, double x, double y) throws Exception {
		me = server.addUser(name + "@map.test", "pass", name);
		ApiResponse response = new ApiResponse();
		response.setId(me);
		AppPrefs.setProfileId(response);
		Location last = new Location("test");
		last.setLatitude(x);
		last.setLongitude(y);
		AppPrefs.setLastLocation(last);
		MapActivity activity = Robolectric.buildActivity(MapActivity.class).setup().get();
		mapOf((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map));
		return activity;
	}

	private void mapOf(SupportMapFragment fragment) throws Exception {
		map = null;
		fragment.getMapAsync(googleMap -> map = googleMap);
		waitUntil(() -> map != null);
	}

	/** Lets the polling clock run, one minute at a time, each round's requests answered before the next. */
	private void minutes(MapActivity activity, int count) throws Exception {
		MapPresenter presenter = (MapPresenter) activity.presenter;
		for (int i = 0; i < count; i++) {
			clock.advanceTimeBy(60, TimeUnit.SECONDS);
			waitUntil(() -> presenter.isReady && presenter.isUsersReady);
		}
	}

	private Marker marker(String title) {
		for (Marker marker : map.getStandInMarkers()) {
			if (title.equals(marker.getTitle())) {
				return marker;
			}
		}
		return null;
	}

	private Marker waitForMarker(String title) throws Exception {
		waitUntil(() -> marker(title) != null);
		return marker(title);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	// ---- the jobs ----

	@Test
	public void polledUsersFriendsAndEventsBecomeMarkers() throws Exception {
		long t0 = System.currentTimeMillis();
		MapActivity activity = open("PollMe", 20, 20);
		System.err.println("T open " + (System.currentTimeMillis() - t0));
		String friend = user("PollFriend", "M", 21, 21);
		server.call("newContact", params("id", me, "friendId", friend));
		server.call("newContact", params("id", friend, "friendId", me));
		user("PollWoman", "F", 22, 22);
		server.addEvent(friend, "PollEvent", "about", 23, 23, new Date(), new Date());

		minutes(activity, 1);
		Marker event = waitForMarker("PollEvent");
		Marker man = waitForMarker("PollFriend");
		System.err.println("T 1min " + (System.currentTimeMillis() - t0));
		assertNull("nearby users wait for their own period", marker("PollWoman"));
		minutes(activity, 29);
		Marker woman = waitForMarker("PollWoman");
		System.err.println("T 30min " + (System.currentTimeMillis() - t0));

		assertEquals(new LatLng(22, 22), woman.getPosition());
		assertFalse("pins by gender", woman.getStandInIcon().getStandInBitmap().sameAs(man.getStandInIcon().getStandInBitmap()));
		assertFalse("event icon", event.getStandInIcon().getStandInBitmap().sameAs(man.getStandInIcon().getStandInBitmap()));
	}
}
