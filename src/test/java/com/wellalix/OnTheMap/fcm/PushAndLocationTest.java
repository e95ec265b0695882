/*
 * Feeds push messages to CustomFcmListenerService and checks what open screens, notifications and
 * the server show afterwards, then drives LocationService with pushed locations. Pushes come from
 * the server's record of what it sent, through server.pushes, or are built by hand. They are
 * handed to onMessageReceived on a worker thread, and then the main looper is drained so UI work
 * posted back runs. Every activity and service built is kept in screens and services and torn down
 * in closeAll. closeAll also resets permissions, location providers and the sticky battery
 * broadcast, because that application-level state carries between tests. The started-activity and
 * started-service queues are drained before an action so assertions see only what that action
 * caused.
 */
package com.wellalix.OnTheMap.fcm;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.firebase.messaging.RemoteMessage;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.activity.friends.FriendsActivity;
import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.StatusMessage;
import com.wellalix.OnTheMap.service.LocationService;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages (types 0, 1, 2, the notification tap, bad messages) and the location service. */
public class PushAndLocationTest extends AppTest {
	/**
	 * Both location permissions are always granted or denied together.
	 */
	private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
	/**
	 * The shadow of this application records started activities and services, permissions and
	 * sticky broadcasts for all tests in the class.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Kept so closeAll can destroy every screen and service a test built.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<>();
	private final List<ServiceController<?>> services = new ArrayList<>();

	@After
	public void closeAll() {
		for (ActivityController<?> screen : screens) {
			// The screen goes through pause, stop and destroy in lifecycle order.
			screen.pause().stop().destroy();
		}
		for (ServiceController<?> service : services) {
			service.destroy();
		}
		// Denying location here makes each test start without the permission, which
		// withoutPermissionMapAsksForItAndOnGrantStartsService_settingsOffMapStartsResolution
		// relies on.
		shadowOf(app).denyPermissions(LOCATION);
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Turns the providers back on after the test that switched them off.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
		// Removing the sticky intent keeps the battery level of 42 from reaching later tests.
		app.removeStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
	}

	private String loggedIn(String login) {
		// Returns the id of the new user that is now signed in.
		return signInAs(server.addUser(login, "pass", "Me " + login));
	}

	private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Hands the message to the listener on a worker thread, as Firebase does, then runs the main looper. */
	private void receive(Map<String, String> data) throws InterruptedException {
		// A fresh service is created for each message, and only onCreate runs before the message
		// arrives.
		ServiceController<CustomFcmListenerService> service = Robolectric.buildService(CustomFcmListenerService.class).create();
		services.add(service);
		// The builder takes the stored profile id as recipient; the map becomes the message data.
		RemoteMessage message = new RemoteMessage.Builder(AppPrefs.getProfileId()).setData(data).build();
		Thread worker = new Thread(() -> service.get().onMessageReceived(message));
		worker.start();
		// join makes sure the handler has returned before the main looper runs what it posted.
		worker.join();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void receiveLastPush(String userId) throws InterruptedException {
		List<Map<String, String>> pushes = server.pushes(userId);
		// The last entry is the push caused by the most recent server call.
		receive(pushes.get(pushes.size() - 1));
	}

	private static Map<String, String> data(String type, String info) {
		Map<String, String> data = new HashMap<>();
		data.put("type", type);
		// Without info the key is left out, so a message with no info can be tested.
		if (info != null) {
			data.put("info", info);
		}
		return data;
	}

	private Notification notification(String id) {
		// Looks up the notification whose id is the user id parsed as an int, so ids must be
		// numeric; null when none was posted under it.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(Integer.parseInt(id));
	}

	/** The last started activity of this class (asserted to be there); the others started are dropped. */
	private Intent started(Class<?> screen) {
		Intent found = null;
		// The loop always empties the queue, so later calls see only new starts; only the first
		// match popped is kept.
		for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
			if (found == null && next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
				found = next;
			}
		}
		assertNotNull(screen.getSimpleName() + " not started", found);
		return found;
	}

	private void drainStarted() {
		// Each call in the condition removes one entry, so the empty body loops until both queues
		// are empty.
		while (shadowOf(app).getNextStartedActivity() != null || shadowOf(app).getNextStartedService() != null) {
		}
	}

	// ---- push type "0": a new chat message ----

	@Test
	public void messagePushRefreshesBadgeReloadsDialogsNotifiesAndTapOpensChat() throws Exception {
		String me = loggedIn("push0-me@test.org");
		String sender = server.addUser("push0-from@test.org", "pass", "Push Sender");
		String later = server.addUser("push0-later@test.org", "pass", "Later Sender");
		DialogsActivity dialogs = open(DialogsActivity.class, new Intent(app, DialogsActivity.class));
		TextView badge = (TextView) dialogs.findViewById(R.id.messagesCount);
		// The wait covers the first load: the list exists and the badge reads 0.
		waitUntil(() -> dialogs.findViewById(R.id.dialogs) != null && "0".equals(badge.getText().toString()));
		RecyclerView list = (RecyclerView) dialogs.findViewById(R.id.dialogs);
		assertEquals(0, list.getAdapter().getItemCount());
		// At zero the badge is hidden.
		assertEquals(View.GONE, badge.getVisibility());

		// The server records a type "0" push for the recipient, and receiveLastPush delivers it.
		server.call("NewMessage", params("userIdFrom", sender, "userIdTo", me, "body", "Hello by push"));
		receiveLastPush(me);

		waitUntil(() -> "1".equals(badge.getText().toString()) && list.getAdapter().getItemCount() == 1);
		assertEquals(View.VISIBLE, badge.getVisibility());
		// The notification is posted under the sender's id, so one per sender can coexist.
		Notification notification = notification(sender);
		assertEquals("Push Sender", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Hello by push", notification.extras.getString(Notification.EXTRA_TEXT));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("extra_new_message", tap.getAction());
		// Tapping sends action "extra_new_message" with a StatusMessage whose id is the sender.
		assertEquals(sender, ((StatusMessage) tap.getSerializableExtra("extra_new_message")).id);

		// a newer message from someone else; the older notification still opens its own sender's chat
		server.call("NewMessage", params("userIdFrom", later, "userIdTo", me, "body", "Me too"));
		receiveLastPush(me);
		waitUntil(() -> list.getAdapter().getItemCount() == 2);
		assertNotNull(notification(later));
		// Draining first lets started find only what the tap caused.
		drainStarted();
		notification.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent chatScreen = started(DialogsActivity.class);
		// The tap opens DialogsActivity with the sender as interlocutorId.
		assertEquals(sender, chatScreen.getStringExtra("interlocutorId"));

		// the open chat with the sender gets its next message by push
		DialogsActivity chat = open(DialogsActivity.class, chatScreen);
		// The chat shows the one earlier message once loaded.
		waitUntil(() -> chat.findViewById(R.id.chat) != null && ((RecyclerView) chat.findViewById(R.id.chat)).getAdapter().getItemCount() == 1);
		server.call("NewMessage", params("userIdFrom", sender, "userIdTo", me, "body", "Once more"));
		receiveLastPush(me);
		// The push appends to the open chat without reopening it.
		waitUntil(() -> ((RecyclerView) chat.findViewById(R.id.chat)).getAdapter().getItemCount() == 2);
	}

	@Test
	public void tapWithNoLiveScreenOpensMapWhichOpensTheChat() throws Exception {
		loggedIn("push-tap-me@test.org");
		StatusMessage message = new StatusMessage();
		message.id = server.addUser("push-tap-from@test.org", "pass", "Tap Sender");
		message.name = "Tap Sender";
		drainStarted();
		// The broadcast has the same action and extra as a notification tap, sent with no screen
		// open.
		app.sendBroadcast(new Intent("extra_new_message").putExtra("extra_new_message", message));
		shadowOf(Looper.getMainLooper()).idle();

		open(MapActivity.class, started(MapActivity.class));
		// The map, started by the tap, then starts the chat with the sender.
		assertEquals(message.id, started(DialogsActivity.class).getStringExtra("interlocutorId"));
	}

	// ---- push type "1": send the last location; "2": a friend notification; bad messages ----

	@Test
	public void locationPushStartsServiceThatSendsLastLocation() throws Exception {
		String me = loggedIn("push1-me@test.org");
		String asker = server.addUser("push1-asker@test.org", "pass", "Asker");
		shadowOf(app).grantPermissions(LOCATION);
		Location last = new Location("test");
		last.setLatitude(48.5);
		last.setLongitude(11.25);
		// The last location is stored before the push, and the service sends this stored value.
		AppPrefs.setLastLocation(last);
		// The server pushes a type "1" request to the user on behalf of asker.
		server.call("getLocationbyPush", params("id", me, "ownerid", asker));
		drainStarted();
		receiveLastPush(me);

		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
		// The push only queues the service start, so the test creates the service from that intent
		// with flags 0 and start id 1.
		services.add(Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1));
		// The service's send shows up on the server as X and Y.
		waitUntil(() -> server.user(me).has("X"));
		assertEquals(48.5, server.user(me).get("X").getAsDouble(), 1e-9);
		assertEquals(11.25, server.user(me).get("Y").getAsDouble(), 1e-9);
	}

	@Test
	public void friendPushReloadsFriendsAndNotifies_badMessagesAreSkipped() throws Exception {
		String me = loggedIn("push2-me@test.org");
		String friend = server.addUser("push2-friend@test.org", "pass", "New Friend");
		FriendsActivity friends = open(FriendsActivity.class, new Intent(app, FriendsActivity.class));
		RecyclerView list = (RecyclerView) friends.findViewById(R.id.friends);
		waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1); // the trailing "add" row
		// The contact is added on the server so the reload after the push finds the new friend.
		server.call("newContact", params("id", friend, "friendId", me));

		receive(data("2", "{\"id\":\"" + friend + "\",\"name\":\"New Friend\",\"Message\":\"wants to be friends\"}"));
		waitUntil(() -> list.getAdapter().getItemCount() == 2);
		Notification notification = notification(friend);
		assertEquals("wants to be friends", notification.extras.getString(Notification.EXTRA_TEXT));
		// A friend notification has no tap action.
		assertNull(notification.contentIntent);

		String other = server.addUser("push2-other@test.org", "pass", "Other");
		// Each of the next messages lacks something: the type, the info, valid JSON, or a numeric
		// id. Each must be skipped without throwing, and no notification is posted for other.
		Map<String, String> noType = data("2", "{\"id\":\"" + other + "\",\"name\":\"x\",\"Message\":\"x\"}");
		noType.remove("type");
		receive(noType);
		receive(data("2", null));
		receive(data("2", "not json"));
		receive(data("0", "{\"id\":\"not a number\",\"name\":\"x\",\"Message\":\"x\"}"));
		assertNull(notification(other));
	}

	// ---- the location service ----

	private static Location fix(double latitude, double longitude, float accuracy) {
		Location location = new Location("fused");
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		// Accuracy is a radius in metres, so a smaller value is more precise.
		location.setAccuracy(accuracy);
		return location;
	}

	private ServiceController<LocationService> startLocationService() {
		// The service start was queued by MapActivity, and the test builds the service from that
		// intent.
		Intent start = shadowOf(app).getNextStartedService();
		assertEquals(LocationService.class.getName(), start.getComponent().getClassName());
		ServiceController<LocationService> service = Robolectric.buildService(LocationService.class, start).create().startCommand(0, 1);
		services.add(service);
		shadowOf(Looper.getMainLooper()).idle();
		return service;
	}

	@Test
	public void serviceKeepsMostAccurateFixShowsItAndSendsItWithBatteryThenSchedulesNextRun() throws Exception {
		String me = loggedIn("location-me@test.org");
		shadowOf(app).grantPermissions(LOCATION);
		// A sticky battery broadcast of level 42 out of 100, which the service later sends as
		// "42".
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 42).putExtra(BatteryManager.EXTRA_SCALE, 100));
		// Draining makes the next started service the one the map starts.
		drainStarted();
		MapActivity map = open(MapActivity.class, new Intent(app, MapActivity.class));
		startLocationService();

		LocationServices.FusedLocationApi.pushLocation(fix(10, 20, 300));
		LocationServices.FusedLocationApi.pushLocation(fix(11, 21, 100));
		LocationServices.FusedLocationApi.pushLocation(fix(12, 22, 30));
		LocationServices.FusedLocationApi.pushLocation(fix(13, 23, 60));
		shadowOf(Looper.getMainLooper()).idle();
		// Of accuracies 300, 100, 30 and 60, the 30 m location (12, 22) is kept even though the 60
		// m one came after it.
		assertEquals(new LatLng(12, 22), AppPrefs.getLastLocation());
		// A one-element array lets the callback hand the map out of the lambda.
		GoogleMap[] googleMap = new GoogleMap[1];
		((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> googleMap[0] = m);
		shadowOf(Looper.getMainLooper()).idle();
		boolean shown = false;
		// At least one marker the map reports must be at the kept position.
		for (Marker marker : googleMap[0].getStandInMarkers()) {
			shown |= marker.getPosition().equals(new LatLng(12, 22));
		}
		assertTrue(shown);

		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		// The empty loop drops the alarms scheduled so far, so the next alarm read is the one
		// scheduled after the send.
		while (shadowOf(alarms).getNextScheduledAlarm() != null) {
		}
		// Advancing the looper clock by 15 s is what lets the service send the kept location.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		waitUntil(() -> server.user(me).has("X"));
		assertEquals(12, server.user(me).get("X").getAsDouble(), 1e-9);
		assertEquals(22, server.user(me).get("Y").getAsDouble(), 1e-9);
		assertEquals("42", server.user(me).get("bat").getAsString());
		ShadowAlarmManager.ScheduledAlarm next = shadowOf(alarms).getNextScheduledAlarm();
		Intent run = shadowOf(next.operation).getSavedIntent();
		assertEquals(LocationService.class.getName(), run.getComponent().getClassName());
		// The next run is set 60 000 ms ahead and carries that interval, checked within 5 s.
		assertEquals(60 * 1000L, run.getLongExtra("interval", 0));
		assertEquals(60 * 1000L, next.triggerAtTime - System.currentTimeMillis(), 5000);
	}

	@Test
	public void withoutPermissionMapAsksForItAndOnGrantStartsService_settingsOffMapStartsResolution() throws Exception {
		loggedIn("location-denied@test.org");
		drainStarted();
		MapActivity map = open(MapActivity.class, new Intent(app, MapActivity.class));
		// Without permission the map asks for it with request code 1379 and starts no service.
		assertEquals(1379, shadowOf(map).getLastRequestedPermission().requestCode);
		assertNull(shadowOf(app).getNextStartedService());

		shadowOf(app).grantPermissions(LOCATION);
		// Simulates the grant; the map then starts the service.
		map.onRequestPermissionsResult(1379, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, the service makes the map start a resolution through an intent
		// sender with request code 8415.
		shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		startLocationService();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(shadowOf(map).getLastIntentSenderRequest());
		assertEquals(8415, shadowOf(map).getLastIntentSenderRequest().requestCode);
	}
}
