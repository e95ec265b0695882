/*
 * Checks that a fix sent for one user through the app's ApiService comes back both in another
 * user's query for nearby users and in the first user's own info. The test registers two users on
 * the server, then blocks on the first value of each call, so every step finishes before the next
 * one starts.
 */
package com.wellalix.OnTheMap.utility_api;

import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.UserInfo;

import org.junit.Test;

import java.util.List;

import com.wellalix.OnTheMap.AppTest;

import static org.junit.Assert.assertEquals;

/** The app's ApiService over loopback against the REST server stand-in: what one call stores, the next gets back. */
public class ApiServiceTest extends AppTest {
	@Test
	public void coordinatesSentAreFoundNearby() {
		String bob = server.addUser("bob@api.example.org", "secret", "Bob");
		String ann = server.addUser("ann@api.example.org", "secret", "Ann");
		ApiService api = ApiManager.getInstance().apiService;

		ApiResponse sent = api.sendCoordinates(bob, "-33.1234", "151.5678", "1700000000", "0", "sign", "80").toBlocking().first();
		assertEquals(bob, sent.getId());

		// The box spans -33.124 to -33.123 and 151.567 to 151.568, so it holds Bob's fix at
		// -33.1234, 151.5678.
		List<UserInfo> near = api.getNearUsers(ann, "sign", "-33.124", "151.567", "-33.123", "151.568").toBlocking().first();
		assertEquals(1, near.size());
		assertEquals("Bob", near.get(0).getName());
		assertEquals(-33.1234, near.get(0).getX(), 1e-9);
		assertEquals("80", near.get(0).getBat());

		UserInfo info = api.getUserInfo(bob, "sign", "Andr4.0.1").toBlocking().first();
		assertEquals(bob, info.getId());
		assertEquals(151.5678, info.getY(), 1e-9);
		// The time was sent as 1700000000 seconds and comes back as a Date of 1700000000 × 1000
		// milliseconds.
		assertEquals(1700000000000L, info.getLastTime().getTime());
	}
}
