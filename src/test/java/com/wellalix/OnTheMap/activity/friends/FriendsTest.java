/*
 * Tests FriendsActivity under Robolectric against AppTest's server. Each test creates users and
 * contact requests through server calls, signs one of them in, builds the activity and waits for
 * the friends RecyclerView to reach an expected row count. Helpers click views or toolbar menu
 * items and then idle the main looper, so that work posted by the click runs before the
 * assertions. waitUntil polls for results that arrive asynchronously, such as fragments, row
 * counts and toasts. The fields me, screen and activity are shared by the helpers: signIn must run
 * before any setup that uses me, and open must run before list, menu or click.
 */
package com.wellalix.OnTheMap.activity.friends;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.dialogs.DialogsActivity;
import com.wellalix.OnTheMap.fragments.FriendsFragment;
import com.wellalix.OnTheMap.fragments.ProfileFragment;
import com.wellalix.OnTheMap.fragments.SearchUserResultFragment;
import com.wellalix.OnTheMap.fragments.map.MapFragment;
import com.wellalix.OnTheMap.fragments.search_user.SearchUserFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** FriendsActivity against the REST server stand-in: the list, delete, search, a profile and its actions. */
public class FriendsTest extends AppTest {
	/**
	 * Id returned by signInAs for the signed-in user, set by signIn and used as one side of each
	 * contact request.
	 */
	private String me;
	/**
	 * Controller for the activity built by open; it stays null until open runs, and close checks
	 * for that.
	 */
	private ActivityController<FriendsActivity> screen;
	private FriendsActivity activity;

	@After
	public void close() {
		// A test that fails before open leaves screen null, so teardown only takes a built
		// activity through pause, stop and destroy.
		if (screen != null) {
			screen.pause().stop().destroy();
		}
	}

	/** A new user (by e-mail login) stored as the signed-in profile. */
	private void signIn(String name) {
		me = signInAs(user(name));
	}

	private String user(String name) {
		return server.addUser(name.replace(' ', '-').toLowerCase() + "@friends.test", "pw", name);
	}

	/** from asks to befriend to; asking both ways makes them approved friends. */
	private void ask(String from, String to) {
		// Sends a request in one direction only; tests call it once each way to get an approved
		// pair, or once for a pending request.
		server.call("newContact", params("id", from, "friendId", to));
	}

	/** Opens the friends screen and waits for its list (the friends and the plus row). */
	private RecyclerView open(int rows) throws Exception {
		// setup() takes the activity through create, start and resume, so the friends list starts
		// loading here.
		screen = Robolectric.buildActivity(FriendsActivity.class).setup();
		activity = screen.get();
		return list(rows);
	}

	private RecyclerView list(int rows) throws Exception {
		// rows includes the trailing plus row, so two contacts give 3. The wait needs both the
		// visible FriendsFragment and exactly that many laid-out children.
		waitUntil(() -> activity.findVisibleFragment(FriendsFragment.TAG) != null
				&& ((RecyclerView) activity.findViewById(R.id.friends)).getChildCount() == rows);
		return (RecyclerView) activity.findViewById(R.id.friends);
	}

	private void menu(String title) {
		// Finds the item by its displayed title, so the same helper reaches "Edit", "Done",
		// "Search" and "Apply" as the toolbar menu changes.
		Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
		for (int i = 0; i < menu.size(); i++) {
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				// Dispatches the item the way the framework does for an options-menu tap, so the
				// activity's own menu handling runs.
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.getItem(i));
				// Idling runs the fragment transactions and handlers that the selection posted,
				// before the caller looks at the screen.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// An item that is missing or renamed fails the test here, instead of the call silently
		// doing nothing.
		throw new AssertionError("no menu item " + title);
	}

	private void click(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void click(int viewId) {
		click(activity.findViewById(viewId));
	}

	private static boolean shown(View row, int viewId) {
		// Only VISIBLE counts as shown; a view that is INVISIBLE or GONE both give false.
		return row.findViewById(viewId).getVisibility() == View.VISIBLE;
	}

	private void waitForToast(String text) throws Exception {
		// Looks at the latest toast only, so an earlier toast with the same text also satisfies
		// the wait.
		waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Opens the profile of a row of the friends list (or of the search results). */
	private void openProfile(View row, String name) throws Exception {
		click(row);
		waitUntil(() -> activity.findVisibleFragment(ProfileFragment.TAG) != null);
		// Checks the name on the opened profile so a wrong row or a stale profile is caught.
		assertEquals(name, ((TextView) activity.findViewById(R.id.userName)).getText().toString());
	}

	// ---- the list ----

	@Test
	public void listShowsFriendsPendingAndPlusRowWhichOpensSearch() throws Exception {
		signIn("List Owner");
		// One user who becomes an approved friend and one who is only asked, so both row states
		// appear.
		String approved = user("List Approved"), pending = user("List Pending");
		ask(me, approved);
		ask(approved, me);
		ask(me, pending);

		// Three rows: the approved friend, the pending request and the plus row.
		RecyclerView list = open(3);
		assertEquals("List Approved", text(list.getChildAt(0), R.id.name));
		// An approved friend shows neither the waiting marker nor the plus button.
		assertTrue(!shown(list.getChildAt(0), R.id.waitingForAdding) && !shown(list.getChildAt(0), R.id.plus));
		assertEquals("List Pending", text(list.getChildAt(1), R.id.name));
		assertTrue(shown(list.getChildAt(1), R.id.waitingForAdding));
		// The plus row shows only its plus button and hides the friend content.
		assertTrue(shown(list.getChildAt(2), R.id.plus) && !shown(list.getChildAt(2), R.id.friend));

		click(list.getChildAt(2).findViewById(R.id.plus));
		assertNotNull(activity.findVisibleFragment(SearchUserFragment.TAG));
	}

	@Test
	public void editModeDeletesFriendAndReloads() throws Exception {
		signIn("Edit Owner");
		String gone = user("Edit Gone"), kept = user("Edit Kept");
		ask(me, gone);
		ask(me, kept);
		RecyclerView list = open(3);
		// Delete buttons stay hidden until edit mode is switched on.
		assertTrue(!shown(list.getChildAt(0), R.id.del));

		menu("Edit");
		// In edit mode both contact rows show delete, but the plus row does not.
		assertTrue(shown(list.getChildAt(0), R.id.del) && shown(list.getChildAt(1), R.id.del) && !shown(list.getChildAt(2), R.id.del));
		click(list.getChildAt(0).findViewById(R.id.del));
		// Waits for the reload to shrink the list to 2 rows (Edit Kept plus the plus row); the
		// same RecyclerView instance is reused, so list still points at it.
		list(2);
		assertEquals("Edit Kept", text(list.getChildAt(0), R.id.name));
		// The deleted user's contacts now read back as an empty JSON array, so the deletion
		// reached the server.
		assertEquals("[]", server.call("getContUser", params("id", gone)));

		// The edit item is titled "Done" while edit mode is on; selecting it hides the delete
		// buttons again.
		menu("Done");
		assertTrue(!shown(list.getChildAt(0), R.id.del));
	}

	// ---- search ----

	/** Searches from the friends list (menu) by one field and waits for the result list. */
	private RecyclerView search(int fieldId, String text) throws Exception {
		// Flag 1 is the inclusive pop, so the earlier search and everything above it are removed
		// and each search starts from the list. On the first search there is no such entry, so
		// nothing is popped.
		activity.getSupportFragmentManager().popBackStackImmediate(SearchUserFragment.TAG, 1); // back to the list
		shadowOf(Looper.getMainLooper()).idle();
		menu("Search");
		waitUntil(() -> activity.findVisibleFragment(SearchUserFragment.TAG) != null);
		((TextView) activity.findViewById(fieldId)).setText(text);
		menu("Apply");
		waitUntil(() -> activity.findVisibleFragment(SearchUserResultFragment.TAG) != null
				&& ((RecyclerView) activity.findViewById(R.id.users)).getChildCount() > 0);
		return (RecyclerView) activity.findViewById(R.id.users);
	}

	@Test
	public void searchByNamePhoneOrEmailOpensResultProfile() throws Exception {
		signIn("Search Owner");
		// One user has an e-mail login and one has a phone login, so that each search field has a
		// match.
		server.addUser("search-by-mail@friends.test", "pw", "Mailed Zorro");
		server.addUser("+1 555 0142 7788", "pw", "Phoned Zorro");
		user("Named Zorro Quixote");
		open(1);
		RecyclerView users = search(R.id.phone, "+1 555 0142 7788");
		assertEquals("Phoned Zorro", text(users.getChildAt(0), R.id.name));
		users = search(R.id.email, "search-by-mail@friends.test");
		assertEquals("Mailed Zorro", text(users.getChildAt(0), R.id.name));

		// The lower-case query still finds the user, along with the extra row counted below.
		users = search(R.id.name, "zorro quixote");
		assertEquals(2, users.getAdapter().getItemCount()); // the one found, then UsersAdapter's null row
		openProfile(users.getChildAt(0), "Named Zorro Quixote");
	}

	// ---- a profile ----

	@Test
	public void friendProfileWritesShowsOnMapAndClarifiesLocation() throws Exception {
		signIn("Profile Owner");
		String friend = user("Profile Friend");
		ask(me, friend);
		ask(friend, me);
		// Gives the friend a stored position, which show-on-map depends on later in this test.
		server.call("setcoord", params("id", friend, "x", "52.5", "y", "13.4", "battery", "80"));
		openProfile(open(2).getChildAt(0), "Profile Friend");
		// An approved friend's profile does not offer add-friend.
		assertTrue(!shown(activity.getWindow().getDecorView(), R.id.addFriend));

		// Counts the friend's earlier pushes so the new push can be picked out by index
		// afterwards.
		int pushes = server.pushes(friend).size();
		click(R.id.clarifyLocation);
		waitForToast("Location request sent");
		List<Map<String, String>> sent = server.pushes(friend);
		assertEquals(pushes + 1, sent.size());
		// The location-request push is sent with type "1".
		assertEquals("1", sent.get(pushes).get("type"));

		click(R.id.write);
		// Write starts DialogsActivity for the friend, passing the friend's id as interlocutorId.
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(DialogsActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals(friend, chat.getStringExtra("interlocutorId"));

		click(R.id.showOnMap);
		// Show-on-map switches to MapFragment and sets the title to the friend's name.
		waitUntil(() -> activity.findVisibleFragment(MapFragment.TAG) != null && "Profile Friend".contentEquals(activity.getTitle()));
	}

	@Test
	public void addFriendSendsRequest() throws Exception {
		signIn("Adding Owner");
		String stranger = user("Adding Stranger");
		open(1);
		openProfile(search(R.id.name, "Adding Stranger").getChildAt(0), "Adding Stranger");
		// A stranger's profile offers add-friend but not the location request.
		assertTrue(shown(activity.getWindow().getDecorView(), R.id.addFriend) && !shown(activity.getWindow().getDecorView(), R.id.clarifyLocation));

		click(R.id.addFriend);
		waitForToast("Friend request sent");
		// The stranger's contacts now hold an entry with friend "0", the request just sent.
		assertTrue(server.call("getContUser", params("id", stranger)).contains("\"friend\":\"0\""));
	}

	@Test
	public void addingUserWhoAskedFirstAcceptsAndReloads() throws Exception {
		signIn("Accepting Owner");
		String asker = user("Accepting Asker");
		// Only the asker has sent a request, so the owner's row for the asker shows the waiting
		// marker.
		ask(asker, me);
		RecyclerView list = open(2);
		assertTrue(shown(list.getChildAt(0), R.id.waitingForAdding));
		openProfile(list.getChildAt(0), "Accepting Asker");

		click(R.id.addFriend);
		waitForToast("Friend request accepted");
		// Accepting hides the add-friend button once the server has answered.
		waitUntil(() -> activity.findViewById(R.id.addFriend).getVisibility() == View.GONE);
		assertTrue(server.call("getContUser", params("id", asker)).contains("\"friend\":\"1\""));

		activity.onBackPressed();
		// Going back reloads the list, and the accepted contact no longer shows the waiting
		// marker.
		assertTrue(!shown(list(2).getChildAt(0), R.id.waitingForAdding));
	}

	@Test
	public void blockAndUnblockToggleTheLabel() throws Exception {
		signIn("Blocking Owner");
		String friend = user("Blocking Friend");
		ask(me, friend);
		ask(friend, me);
		openProfile(open(2).getChildAt(0), "Blocking Friend");
		// A single TextView toggles between Block and Unblock, so its label tracks the state.
		TextView block = (TextView) activity.findViewById(R.id.blockUser);
		assertEquals("Block", block.getText().toString());

		click(block);
		waitUntil(() -> "Unblock".contentEquals(block.getText()));
		// While blocked, the server refuses the friend's messages with "You are blocked".
		assertTrue(server.call("NewMessage", params("userIdFrom", friend, "userIdTo", me, "body", "hi")).contains("You are blocked"));

		click(block);
		waitUntil(() -> "Block".contentEquals(block.getText()));
		assertTrue(server.call("NewMessage", params("userIdFrom", friend, "userIdTo", me, "body", "hi")).contains("\"success\":true"));
	}

	// ---- error paths ----

	@Test
	public void goneUsersGiveServerErrorOnClarifyAndAdd() throws Exception {
		signIn("Gone Owner");
		String friend = user("Gone Friend"), asker = user("Gone Asker");
		ask(me, friend);
		ask(friend, me);
		ask(asker, me);
		open(3);
		// Both users are removed after the list has loaded, so their rows still appear while the
		// server no longer knows them.
		server.call("remove", params("id", friend));
		server.call("remove", params("id", asker));

		openProfile(list(3).getChildAt(0), "Gone Friend");
		click(R.id.clarifyLocation);
		waitForToast("User not found");

		// Reset so that the wait below cannot be satisfied by the identical toast from the clarify
		// step.
		ShadowToast.reset();
		activity.onBackPressed();
		// Row 1 is the asker, after the approved friend in row 0; row 2 is the plus row.
		openProfile(list(3).getChildAt(1), "Gone Asker");
		click(R.id.addFriend);
		waitForToast("User not found");
	}
}
