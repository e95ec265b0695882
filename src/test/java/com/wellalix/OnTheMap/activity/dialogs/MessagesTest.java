/*
 * Drives the messaging screens end to end. Each test creates fresh users on the shared server,
 * seeds messages through server.call, opens DialogsActivity from an intent, waits for a
 * RecyclerView to reach an item count, then checks the rendered rows, the server's state and any
 * toasts. Pushes are simulated by posting the server's recorded payload on the default EventBus,
 * and every activity built through started is torn down after the test.
 */
package com.wellalix.OnTheMap.activity.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.friends.FriendsActivity;
import com.wellalix.OnTheMap.data.StatusMessage;
import com.wellalix.OnTheMap.events.DataResultEvent;
import com.wellalix.OnTheMap.fragments.ChatFragment;
import com.wellalix.OnTheMap.fragments.DialogsFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Messages: dialogs, chat, marking read, sending, deleting, "write" and message pushes. */
public class MessagesTest extends AppTest {
	/**
	 * Every controller this test has set up, kept so closeScreens can reach it.
	 */
	private final List<ActivityController<?>> opened = new ArrayList<>();

	// ---- the dialog list ----

	@Test
	public void barOpensDialogsWithNameLastMessageDateAndBadge() throws Exception {
		// Olga writes twice to the signed-in user, so one dialog with two unread messages is
		// expected.
		String me = signInAs(user("Me")), olga = user("Olga");
		send(olga, me, "hello");
		send(olga, me, "how are you");
		// Built through started so that it is torn down after the test as well.
		FriendsActivity friends = started(Robolectric.buildActivity(FriendsActivity.class)).get();
		friends.findViewById(R.id.tabMessages).performClick();
		// The tab click only records an intent; the test then opens that exact intent itself.
		Intent next = shadowOf(friends).getNextStartedActivity();
		assertEquals(DialogsActivity.class.getName(), next.getComponent().getClassName());
		DialogsActivity activity = open(next);
		View row = waitForRows(activity, 1).get(0);
		assertTrue(text(row, R.id.name).startsWith("Olga"));
		assertEquals("how are you", text(row, R.id.lastMessage));
		// Expects today's date in day.month.year form, since both messages were just sent.
		assertEquals(new SimpleDateFormat("dd.MM.yyyy").format(new Date()), text(row, R.id.lastTime));
		// Two messages from Olga, neither read yet.
		assertEquals("2", text(row, R.id.countNewMessage));
		assertEquals(View.VISIBLE, row.findViewById(R.id.countNewMessage).getVisibility());
		// Delete buttons stay hidden outside edit mode.
		assertEquals(View.GONE, row.findViewById(R.id.del).getVisibility());
	}

	@Test
	public void dialogOpensChatInTwoLayoutsAndMarksUnreadRead() throws Exception {
		String me = signInAs(user("Me")), olga = user("Olga");
		send(olga, me, "first");
		send(me, olga, "mine");
		send(olga, me, "second");
		// An empty intent opens the dialog list rather than a chat.
		DialogsActivity activity = open(new Intent());
		waitForRows(activity, 1).get(0).performClick();
		List<View> messages = waitForMessages(activity, 3);
		assertEquals("first", text(messages.get(0), R.id.messageBody));
		assertEquals(Gravity.START, bubbleGravity(messages.get(0)));
		// Index 1 is the signed-in user's "mine", hence END between two STARTs.
		assertEquals(Gravity.END, bubbleGravity(messages.get(1)));
		assertEquals(Gravity.START, bubbleGravity(messages.get(2)));
		// setold for each unread one, then the list is reloaded: back on it, no badge
		waitUntil(() -> "0".equals(((DialogsFragment) activity.findFragment(DialogsFragment.TAG)).dialogs.get(0).getNewCount()));
		// Checks the server side too: the dialog's newCount is "0" there, not only in the
		// fragment's list.
		assertEquals("0", dialogsOf(me).get(0).getAsJsonObject().get("newCount").getAsString());
		// Back returns from the chat to the dialog list, whose reloaded row must lose its badge.
		activity.onBackPressed();
		View row = waitForRows(activity, 1).get(0);
		assertEquals(View.GONE, row.findViewById(R.id.countNewMessage).getVisibility());
	}

	@Test
	public void sendAppendsToChatClearsInputAndReachesTheOther() throws Exception {
		String olga = user("Olga");
		signInAs(user("Me"));
		DialogsActivity activity = open(write(olga, "Olga"));
		// Waiting for zero items also waits for the chat fragment to appear, since chat returns
		// null until it is visible.
		waitForMessages(activity, 0);
		EditText input = (EditText) activity.findViewById(R.id.newMessageEditText);
		input.setText("see you at six");
		activity.findViewById(R.id.sendMessage).performClick();
		View sent = waitForMessages(activity, 1).get(0);
		assertEquals("see you at six", text(sent, R.id.messageBody));
		assertEquals(Gravity.END, bubbleGravity(sent));
		// The error test below checks the opposite case, where the text is kept on failure.
		assertEquals("", input.getText().toString());

		// Switches the stored profile to Olga and opens a fresh list, so the same server now
		// answers for the recipient.
		signInAs(olga);
		View row = waitForRows(open(new Intent()), 1).get(0);
		assertTrue(text(row, R.id.name).startsWith("Me"));
		assertEquals("see you at six", text(row, R.id.lastMessage));
		assertEquals("1", text(row, R.id.countNewMessage));
	}

	@Test
	public void deleteModeShowsDeleteAndRemovesTheDialog() throws Exception {
		String me = signInAs(user("Me")), olga = user("Olga"), ivan = user("Ivan");
		send(olga, me, "from olga");
		send(ivan, me, "from ivan");
		DialogsActivity activity = open(new Intent());
		// Waits for both dialogs before entering edit mode, so the menu acts on a loaded list.
		waitForRows(activity, 2);
		// Switches the list into delete mode; menu throws if no visible item has this title.
		menu(activity, R.string.edit);
		List<View> rows = waitForRows(activity, 2);
		// Row 1 is expected to be Olga's dialog, with Ivan's above it.
		assertEquals(View.VISIBLE, rows.get(1).findViewById(R.id.del).getVisibility());
		assertEquals("from olga", text(rows.get(1), R.id.lastMessage));
		rows.get(1).findViewById(R.id.del).performClick();
		// The adapter must drop to one item before the rows are read again.
		waitUntil(() -> dialogs(activity).getAdapter().getItemCount() == 1);
		assertEquals("from ivan", text(waitForRows(activity, 1).get(0), R.id.lastMessage));
		// The server has lost the dialog as well, not only the screen.
		assertEquals(1, dialogsOf(me).size());
		menu(activity, R.string.done);
		assertEquals(View.GONE, waitForRows(activity, 1).get(0).findViewById(R.id.del).getVisibility());
	}

	@Test
	public void writeOpensTheChatDirectlyWithBackButton() throws Exception {
		String me = signInAs(user("Me")), olga = user("Olga");
		send(olga, me, "hi");
		DialogsActivity activity = open(write(olga, "Olga"));
		assertEquals("hi", text(waitForMessages(activity, 1).get(0), R.id.messageBody));
		// Opened straight from write, the activity never adds the dialog list fragment.
		assertNull(activity.findFragment(DialogsFragment.TAG));
		assertEquals("Olga", activity.getTitle().toString());
		// Checks the display-options bit that shows the up arrow.
		assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
	}

	// ---- pushes ----

	@Test
	public void messagePushAppendsToTheOpenChatOfItsSenderOnly() throws Exception {
		String me = signInAs(user("Me")), olga = user("Olga"), ivan = user("Ivan");
		DialogsActivity activity = open(write(olga, "Olga"));
		waitForMessages(activity, 0);
		// Ivan's message creates a push for the signed-in user that the open chat with Olga must
		// ignore.
		send(ivan, me, "not for this chat");
		// Each post hands the newest push to every subscriber on the default bus, including the
		// open chat.
		EventBus.getDefault().post(lastPush(me));
		send(olga, me, "ping");
		EventBus.getDefault().post(lastPush(me));
		// Exactly one item: Ivan's push was not appended, Olga's was.
		View pushed = waitForMessages(activity, 1).get(0);
		assertEquals("ping", text(pushed, R.id.messageBody));
		assertEquals(Gravity.START, bubbleGravity(pushed));
	}

	// ---- error paths ----

	@Test
	public void sendRefusedByTheServerShowsItsErrorAndKeepsTheText() throws Exception {
		String me = signInAs(user("Me")), olga = user("Olga");
		// Olga blocks the signed-in user on the server, so the send request fails with the
		// server's error text.
		server.call("block", params("id", olga, "userid", me));
		DialogsActivity activity = open(write(olga, "Olga"));
		waitForMessages(activity, 0);
		EditText input = (EditText) activity.findViewById(R.id.newMessageEditText);
		input.setText("are you there");
		activity.findViewById(R.id.sendMessage).performClick();
		// The toast must carry the server's own error text, not a generic message.
		waitUntil(() -> "You are blocked by this user".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("are you there", input.getText().toString());
		// A refused message is not appended to the chat.
		assertEquals(0, chat(activity).getAdapter().getItemCount());
	}

	// ---- helpers ----

	private static String user(String name) {
		// Each nanoTime call makes the e-mail and name unique, so repeated runs on the shared
		// server never collide; the new user's id is returned.
		return server.addUser(name + System.nanoTime() + "@chat.test", "secret", name + System.nanoTime());
	}

	private static void send(String from, String to, String text) {
		// Writes directly on the server, bypassing the app, to seed a conversation.
		server.call("NewMessage", params("userIdFrom", from, "userIdTo", to, "body", text));
	}

	private static com.google.gson.JsonArray dialogsOf(String userId) {
		return new Gson().fromJson(server.call("getDialogs", params("userId", userId)), com.google.gson.JsonArray.class);
	}

	/** The server's last push to this user, as the FCM listener hands it on. */
	private static DataResultEvent lastPush(String userId) {
		// Takes the newest recorded push, whose "info" field holds the StatusMessage JSON the
		// event carries; it fails with an index error if the user got no push.
		List<Map<String, String>> pushes = server.pushes(userId);
		return new DataResultEvent(new Gson().fromJson(pushes.get(pushes.size() - 1).get("info"), StatusMessage.class));
	}

	/** A profile's "write": the intent DialogsActivity.start sends. */
	private static Intent write(String userId, String name) {
		// Any started Activity can be the caller; Robolectric records the intent start sends
		// instead of launching it.
		Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
		DialogsActivity.start(profile, userId, name);
		return shadowOf(profile).getNextStartedActivity();
	}

	private DialogsActivity open(Intent intent) {
		return started(Robolectric.buildActivity(DialogsActivity.class, intent)).get();
	}

	private <T extends Activity> ActivityController<T> started(ActivityController<T> controller) {
		// Recorded before setup runs, so closeScreens reaches every controller this test built.
		opened.add(controller);
		return controller.setup();
	}

	/** Closes this test's screens, so they leave the event bus. */
	@After
	public void closeScreens() {
		for (ActivityController<?> controller : opened) {
			// Pause, stop and destroy in the order Android uses, so each screen's lifecycle hooks
			// run as on a real exit.
			controller.pause().stop().destroy();
		}
	}

	private static void menu(DialogsActivity activity, int title) {
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		for (int i = 0; i < toolbar.getMenu().size(); i++) {
			MenuItem item = toolbar.getMenu().getItem(i);
			// Only a visible item whose title equals the resource string matches; hidden items are
			// skipped.
			if (item.isVisible() && activity.getString(title).contentEquals(item.getTitle())) {
				// Dispatches as if the item was tapped in the options panel, so the activity's
				// normal menu handling runs.
				activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
				return;
			}
		}
		throw new AssertionError("no menu item " + activity.getString(title));
	}

	private static RecyclerView dialogs(DialogsActivity activity) {
		DialogsFragment fragment = (DialogsFragment) activity.findVisibleFragment(DialogsFragment.TAG);
		// Null until the fragment is visible, which the wait helpers treat as not ready yet.
		return fragment == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.dialogs);
	}

	private static RecyclerView chat(DialogsActivity activity) {
		ChatFragment fragment = (ChatFragment) activity.findVisibleFragment(ChatFragment.TAG);
		return fragment == null ? null : (RecyclerView) fragment.getView().findViewById(R.id.chat);
	}

	private static List<View> waitForRows(DialogsActivity activity, int count) throws Exception {
		// The null check comes first because the fragment may not be visible on early polls.
		waitUntil(() -> dialogs(activity) != null && dialogs(activity).getAdapter().getItemCount() == count);
		return rows(dialogs(activity));
	}

	private static List<View> waitForMessages(DialogsActivity activity, int count) throws Exception {
		waitUntil(() -> chat(activity) != null && chat(activity).getAdapter().getItemCount() == count);
		return rows(chat(activity));
	}

	/** The list's rows as laid out. */
	private static List<View> rows(RecyclerView list) {
		// Measures and lays out at a fixed 480 by 1600 so the layout manager creates row views;
		// without layout, findViewByPosition returns null.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		List<View> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			// A row that does not fit in 1600 pixels is not laid out and fails the assertion, so
			// the lists here stay short.
			View row = list.getLayoutManager().findViewByPosition(i);
			assertNotNull(row);
			rows.add(row);
		}
		return rows;
	}

	/** Own messages sit at the end, the others' at the start. */
	private static int bubbleGravity(View row) {
		// Reads the first child's FrameLayout gravity, so the row must be a ViewGroup whose first
		// child is the bubble inside a FrameLayout.
		return ((FrameLayout.LayoutParams) ((ViewGroup) row).getChildAt(0).getLayoutParams()).gravity;
	}
}
