/*
 * Tests MapActivity and MapPresenter with a TestScheduler installed as RxJava's computation
 * scheduler, so polling moves only when a test advances the clock. open signs in a new user,
 * stores a last location, builds the activity and captures the GoogleMap through getMapAsync.
 * Helpers then search the map's markers by title or position. minutes advances one minute at a
 * time and waits for both presenter ready flags, so each round's replies land before the next
 * tick. The hook set in @Before is reset in @After, after the activity is destroyed.
 */
package com.wellalix.OnTheMap.activity.map;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.activity.friends.FriendsActivity;
import com.wellalix.OnTheMap.activity.profile.ProfileActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.Event;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.fragments.ProfileFragment;
import com.wellalix.OnTheMap.fragments.event.EventFragment;
import com.wellalix.OnTheMap.fragments.map.MapFragment;
import com.wellalix.OnTheMap.network.MultipartUploadTask;
import com.wellalix.OnTheMap.service.LocationService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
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
	/**
	 * Virtual clock shared by all polling in a test; time moves only through advanceTimeBy.
	 */
	private final TestScheduler clock = new TestScheduler();
	private String me;
	/**
	 * Set asynchronously by mapOf and read by the marker helpers.
	 */
	private GoogleMap map;
	private ActivityController<MapActivity> controller;

	@Before
	public void hookClock() {
		// Every request for the computation scheduler returns clock, so intervals built on it run
		// only when the test advances it.
		RxJavaHooks.setOnComputationScheduler(scheduler -> clock);
	}

	@After
	public void closeMapAndUnhookClock() {
		if (controller != null) {
			controller.pause().stop().destroy(); // leaves the shared EventBus and stops polling
		}
		// Reset after the activity is destroyed, so that later tests get RxJava's real schedulers.
		RxJavaHooks.reset();
	}

	/** A user with a gender at latitude x, longitude y. */
	private static String user(String name, String gender, double x, double y) {
		String id = server.addUser(name + "@map.test", "pass", name);
		// "Gener" is the field name the server uses; the gender decides the pin icon, as the first
		// test asserts.
		server.call("UpdUser", params("Id", id, "Gener", gender));
		// x is latitude and y is longitude, matching the LatLng checks in the tests.
		server.call("setcoord", params("id", id, "x", x, "y", y, "battery", 50));
		return id;
	}

	/** Logs in as a new user whose last location is x, y and opens the map on it. */
	private MapActivity open(String name, double x, double y) throws Exception {
		me = signInAs(server.addUser(name + "@map.test", "pass", name));
		Location last = new Location("test");
		last.setLatitude(x);
		last.setLongitude(y);
		// Stored before the activity is built, so the map starts here and the own marker is placed
		// at this point.
		AppPrefs.setLastLocation(last);
		controller = Robolectric.buildActivity(MapActivity.class).setup();
		MapActivity activity = controller.get();
		mapOf((SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.map));
		return activity;
	}

	private void mapOf(SupportMapFragment fragment) throws Exception {
		// Cleared first, so that the wait cannot pass on a map captured earlier; a test may call
		// this twice.
		map = null;
		fragment.getMapAsync(googleMap -> map = googleMap);
		waitUntil(() -> map != null);
	}

	/** Lets the polling clock run, one minute at a time, each round's requests answered before the next. */
	private void minutes(MapActivity activity, int count) throws Exception {
		MapPresenter presenter = (MapPresenter) activity.presenter;
		for (int i = 0; i < count; i++) {
			clock.advanceTimeBy(60, TimeUnit.SECONDS);
			// Both flags must be true, meaning the requests sent on this tick have been answered.
			waitUntil(() -> presenter.isReady && presenter.isUsersReady);
		}
	}

	private Marker marker(String title) {
		// Returns the first marker with the title, or null, which tests use to assert a marker is
		// absent.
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

	@Test
	public void polledUsersFriendsAndEventsBecomeMarkers() throws Exception {
		MapActivity activity = open("PollMe", 20, 20);
		String friend = user("PollFriend", "M", 21, 21);
		server.call("newContact", params("id", me, "friendId", friend));
		server.call("newContact", params("id", friend, "friendId", me));
		user("PollWoman", "F", 22, 22);
		server.addEvent(friend, "PollEvent", "about", 23, 23, new Date(), new Date(), null);

		// One minute brings events and friends, but not nearby users.
		minutes(activity, 1);
		Marker event = waitForMarker("PollEvent");
		Marker man = waitForMarker("PollFriend");
		assertNull("nearby users wait for their own period", marker("PollWoman"));
		// After 1 + 29 = 30 minutes in total, the nearby user's marker has appeared.
		minutes(activity, 29);
		Marker woman = waitForMarker("PollWoman");
		// The friend also lies within the nearby area, yet must show only one marker.
		int friendMarkers = 0;
		for (Marker marker : map.getStandInMarkers()) {
			friendMarkers += "PollFriend".equals(marker.getTitle()) ? 1 : 0;
		}
		assertEquals("a friend near shows once", 1, friendMarkers);

		assertEquals(new LatLng(22, 22), woman.getPosition());
		// sameAs compares the bitmaps pixel by pixel, so different pins prove that the icon
		// depends on gender.
		assertFalse("pins by gender", woman.getStandInIcon().getStandInBitmap().sameAs(man.getStandInIcon().getStandInBitmap()));
		assertFalse("event icon", event.getStandInIcon().getStandInBitmap().sameAs(man.getStandInIcon().getStandInBitmap()));
	}

	@Test
	public void userMarkerOpensProfileWhoseShowOnMapCentresOnTheUser() throws Exception {
		MapActivity activity = open("ShowMe", 40, 40);
		String friend = user("ShowFriend", "F", 41, 42);
		server.call("newContact", params("id", me, "friendId", friend));
		server.call("newContact", params("id", friend, "friendId", me));
		minutes(activity, 1);

		map.performStandInMarkerClick(waitForMarker("ShowFriend"));
		waitUntil(() -> activity.findVisibleFragment(ProfileFragment.TAG) != null);
		View profile = activity.findFragment(ProfileFragment.TAG).getView();
		assertEquals("ShowFriend", text(profile, R.id.userName));

		profile.findViewById(R.id.showOnMap).performClick();
		waitUntil(() -> activity.findVisibleFragment(MapFragment.TAG) != null);
		Fragment mapFragment = activity.findFragment(MapFragment.TAG);
		// MapFragment holds its own SupportMapFragment in its child manager, so its map is
		// captured again.
		mapOf((SupportMapFragment) mapFragment.getChildFragmentManager().findFragmentById(R.id.map));
		LatLng place = new LatLng(41, 42);
		waitUntil(() -> place.equals(map.getCameraPosition().target));
		// Centring on the user also sets zoom 12.
		assertEquals(12f, map.getCameraPosition().zoom, 0f);
		boolean marked = false;
		for (Marker marker : map.getStandInMarkers()) {
			marked |= place.equals(marker.getPosition());
		}
		assertTrue(marked);
	}

	@Test
	public void locationFixMovesOwnMarkerAndButtonsMoveCamera() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		MapActivity activity = open("FixMe", 10, 10);
		Marker own = null;
		for (Marker marker : map.getStandInMarkers()) {
			if (marker.getStandInIcon().getStandInResourceId() == R.drawable.ic_my_location) {
				own = marker;
			}
		}
		assertEquals(new LatLng(10, 10), own.getPosition());

		Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		// The service is built from the activity's own start intent, so it receives the fix as in
		// the app.
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
		try {
			Location fix = new Location("gps");
			fix.setLatitude(11);
			fix.setLongitude(12);
			fix.setAccuracy(5);
			LocationServices.FusedLocationApi.pushLocation(fix);
			Marker moved = own;
			waitUntil(() -> new LatLng(11, 12).equals(moved.getPosition()));
		} finally {
			// Destroyed in finally, so the service is stopped even if the wait fails.
			service.destroy();
		}

		activity.findViewById(R.id.zoomIn).performClick();
		// Starting at zoom 12, one zoom-in gives 13 and two zoom-outs give 11.
		assertEquals(13f, map.getCameraPosition().zoom, 0f);
		activity.findViewById(R.id.zoomOut).performClick();
		activity.findViewById(R.id.zoomOut).performClick();
		assertEquals(11f, map.getCameraPosition().zoom, 0f);
		// The fix moved only the marker; the camera stays at 10,10 until centerPosition moves it
		// to the fix at 11,12.
		assertEquals(new LatLng(10, 10), map.getCameraPosition().target);
		activity.findViewById(R.id.centerPosition).performClick();
		assertEquals(new LatLng(11, 12), map.getCameraPosition().target);
	}

	@Test
	public void barShowsUnreadCountAndItsTabsOpenTheScreens() throws Exception {
		MapActivity activity = open("BarMe", 0, 0);
		String other = server.addUser("BarOther@map.test", "pass", "BarOther");
		server.call("NewMessage", params("userIdFrom", other, "userIdTo", me, "body", "hello"));
		// Pausing and resuming makes the activity fetch the unread count again, after the message
		// was sent.
		controller.pause().resume();
		TextView count = (TextView) activity.findViewById(R.id.messagesCount);
		waitUntil(() -> "1".equals(count.getText().toString()));
		assertEquals(View.VISIBLE, count.getVisibility());

		int[] tabs = {R.id.tabFriends, R.id.tabMessages, R.id.tabProfile};
		Class<?>[] screens = {FriendsActivity.class, DialogsActivity.class, ProfileActivity.class};
		// tabs and screens are parallel arrays: each tab must start the activity at the same
		// index.
		for (int i = 0; i < tabs.length; i++) {
			activity.findViewById(tabs[i]).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void eventMarkerOpensEventWithLoadedAuthorRouteAndAuthorProfile() throws Exception {
		MapActivity activity = open("EventMe", 50, 0);
		String author = server.addUser("EventAuthor@map.test", "pass", "EventAuthor");
		// The event is given an uploaded picture, so the event screen has an image to load.
		server.addEvent(author, "EventName", "EventDesc", 51.5, -0.25, new Date(), new Date(), uploadPicture());
		minutes(activity, 1);

		map.performStandInMarkerClick(waitForMarker("EventName"));
		waitUntil(() -> activity.findVisibleFragment(EventFragment.TAG) != null);
		View event = activity.findFragment(EventFragment.TAG).getView();
		assertEquals("EventName", text(event, R.id.name));
		assertEquals("EventDesc", text(event, R.id.description));
		assertFalse(text(event, R.id.date).isEmpty());
		// The author's name arrives in a separate request, hence the wait.
		waitUntil(() -> "EventAuthor".equals(text(event, R.id.author)));
		ImageView picture = (ImageView) event.findViewById(R.id.image);
		assertEquals(View.VISIBLE, picture.getVisibility());
		waitUntil(() -> picture.getDrawable() != null);

		event.findViewById(R.id.makeRoute).performClick();
		Intent route = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, route.getAction());
		// The route intent uses the event's coordinates as daddr.
		assertEquals("http://maps.google.com/maps?daddr=51.5,-0.25", route.getDataString());

		shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's debounce takes one click per frame
		event.findViewById(R.id.author).performClick();
		waitUntil(() -> activity.findVisibleFragment(ProfileFragment.TAG) != null);
		assertEquals("EventAuthor", text(activity.findFragment(ProfileFragment.TAG).getView(), R.id.userName));
	}

	/** Uploads a small picture through UploadImage with the app's upload task; returns its URL. */
	private static String uploadPicture() throws Exception {
		// An 8 by 8 red PNG is written to a temporary file that is deleted when the JVM exits.
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = File.createTempFile("event", ".png");
		file.deleteOnExit();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<MultipartUploadTask.FormPart> parts = new ArrayList<>();
		parts.add(new MultipartUploadTask.FormPart(file.getName(), file.getPath()));
		// get() blocks until the task has finished; its reply is a JSON string, which Gson decodes
		// into the URL.
		Object reply = new MultipartUploadTask().execute(parts, server.baseUrl() + "UploadImage").get();
		return new Gson().fromJson((String) reply, String.class);
	}

	private static Event event(String name, double x, double y) {
		// Only the name and position are set; the other fields keep their defaults.
		Event event = new Event();
		event.name = name;
		event.x = x;
		event.y = y;
		return event;
	}

	@Test
	public void threeItemsTogetherMakeOneClusterTwoStayApart() throws Exception {
		MapActivity activity = open("ClusterMe", 60, 60);
		LatLng spot = new LatLng(60.5, 60.5);
		// Two events 0.0001 degrees apart stay as two separate markers.
		List<Event> events = new ArrayList<>(Arrays.asList(event("C1", 60.5, 60.5), event("C2", 60.5001, 60.5)));
		activity.showEvents(events);
		assertEquals(2, markersAt(spot));
		assertTrue(marker("C1") != null && marker("C2") != null);

		events.add(event("C3", 60.5, 60.5001));
		activity.showEvents(events);
		// Adding a third event nearby merges them into a single marker, and C1's own marker
		// disappears.
		assertEquals(1, markersAt(spot));
		assertNull(marker("C1"));
	}

	private int markersAt(LatLng spot) {
		int count = 0;
		for (Marker marker : map.getStandInMarkers()) {
			// Only latitude is compared, within 0.01, so a cluster marker at the spot also counts;
			// the own marker at 60 is 0.5 away and does not.
			count += Math.abs(marker.getPosition().latitude - spot.latitude) < 0.01 ? 1 : 0;
		}
		return count;
	}

	@Test
	public void readyFlagsKeepOneRequestInFlightPerPollerAndCancelStopsPolling() throws Exception {
		signInAs(server.addUser("FlagMe@map.test", "pass", "FlagMe"));
		List<String> calls = new ArrayList<>();
		// Runs the presenter alone, with a view that records calls, so the network round trips can
		// be counted.
		MapPresenter presenter = new MapPresenter(new MapContract.View() {
			public void showLoading(boolean loading) {
				if (loading) {
					calls.add("request");
				}
			}

			public void showEvents(List<Event> events) {
				calls.add("events");
			}

			public void showUsers(List<UserInfo> users) {
				calls.add("users");
			}

			public void showFriends(List<UserInfo> friends) {
				calls.add("friends");
			}

			public void showError(ValueHolder error) {
				calls.add("error");
			}

			public void showNetworkError() {
				calls.add("error");
			}

			public void showMessageRes(int messageRes) {
			}
		});
		presenter.refreshEvents();
		presenter.refreshFriends();
		clock.advanceTimeBy(60, TimeUnit.SECONDS);
		clock.advanceTimeBy(60, TimeUnit.SECONDS);
		// Two ticks, yet only two requests: each poller sends nothing more while its reply is
		// still pending.
		assertEquals(Arrays.asList("request", "request"), calls);

		waitUntil(() -> calls.contains("events") && calls.contains("friends"));
		clock.advanceTimeBy(60, TimeUnit.SECONDS);
		// Once both replies have arrived (4 calls), one more tick sends two new requests (6), and
		// their replies bring the total to 8.
		assertEquals(6, calls.size());
		waitUntil(() -> calls.size() == 8);

		presenter.cancelRequests();
		clock.advanceTimeBy(120, TimeUnit.SECONDS);
		shadowOf(Looper.getMainLooper()).idle();
		// After cancelRequests, two more minutes add no calls.
		assertEquals(8, calls.size());
	}
}
