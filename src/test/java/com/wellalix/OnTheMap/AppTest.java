/*
 * Robolectric base class that routes GsonProvider's base URL to the shared RestServer once per
 * class and empties the default EventBus before each test. It also offers helpers to sign in,
 * build request bodies, read view text and poll until asynchronous results arrive.
 */
package com.wellalix.OnTheMap;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Callable;

import restserver.RestServer;

import static org.robolectric.Shadows.shadowOf;

/** Base of the app's tests: one REST server stand-in for the whole run, the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected static RestServer server;

	@BeforeClass
	public static void pointAppAtServer() throws Exception {
		server = RestServer.shared();
		// baseUrl reads this property each time an ApiService is built, so it must be set before
		// the app builds one.
		System.setProperty("onthemap.baseUrl", server.baseUrl());
	}

	/** Screens that earlier tests left started stay on the app-wide EventBus: each test starts with none. */
	@Before
	@SuppressWarnings("unchecked")
	public void dropLeftOverSubscribers() throws Exception {
		// Reads EventBus's private typesBySubscriber map by reflection to find every subscriber
		// registered on the default bus.
		Field subscribers = EventBus.class.getDeclaredField("typesBySubscriber");
		subscribers.setAccessible(true);
		// Iterates a copy of the keys, because unregister removes entries from that same map.
		for (Object subscriber : new ArrayList<>(((Map<Object, ?>) subscribers.get(EventBus.getDefault())).keySet())) {
			EventBus.getDefault().unregister(subscriber);
		}
	}

	/** Runs the main looper (where io results land) until done holds, for at most ten seconds. */
	protected static void waitUntil(Callable<Boolean> done) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling the main looper runs posted work, including results delivered by
			// observeOn(mainThread).
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			// The pause lets io-thread requests finish between polls; at 20 ms a round, the
			// ten-second limit allows roughly 500 rounds.
			Thread.sleep(20);
		}
	}

	/** Stores the id as the signed-in profile, the way a login does; returns it. */
	protected static String signInAs(String profileId) {
		ApiResponse login = new ApiResponse();
		login.setId(profileId);
		AppPrefs.setProfileId(login);
		return profileId;
	}

	/** The request body for server.call from name, value pairs (values as strings). */
	protected static JsonObject params(Object... pairs) {
		JsonObject q = new JsonObject();
		// Reads the pairs two at a time; an odd count throws on the missing last value.
		for (int i = 0; i < pairs.length; i += 2) {
			q.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		return q;
	}

	protected static String text(View root, int viewId) {
		return ((TextView) root.findViewById(viewId)).getText().toString();
	}
}
