/*
 * Drives ProfileActivity under Robolectric against the server from AppTest and checks both what
 * the screen shows and what each action writes back to the server's stored user. Each test creates
 * a fresh user on the server, signs in as that user and builds the activity. It then clicks views,
 * drains the main looper and waits for a fragment, a toast or a server field to change. The
 * helpers share the fields id and activity, so open or start must run before click, text, type,
 * stored or visible. Server-side effects are read back through stored, which looks up the current
 * user by id.
 */
package com.wellalix.OnTheMap.activity.profile;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.login.LoginActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.dialogs.ChangePasswordDialog;
import com.wellalix.OnTheMap.fragments.ChangeVisibilityStatusFragment;
import com.wellalix.OnTheMap.fragments.EditProfileFragment;
import com.wellalix.OnTheMap.fragments.ProfileFragment;
import com.wellalix.OnTheMap.fragments.event.EventFragment;
import com.wellalix.OnTheMap.fragments.user_events.UserEventsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Date;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** ProfileActivity against the REST server stand-in: the own profile, its settings, password, visibility, account and events. */
public class ProfileTest extends AppTest {
	/**
	 * Server id of the user the current test signed in as; stored reads it, so it must be set
	 * before the first stored call.
	 */
	private String id;
	/**
	 * Screen built by start; every view helper looks its views up here, so the helpers fail until
	 * start has run.
	 */
	private ProfileActivity activity;

	/** Logs a new user in the way the app stores it and opens the profile screen on its loaded profile. */
	private void open(String name) throws Exception {
		id = server.addUser(name.replace(' ', '-').toLowerCase() + "@profile.test", "old-pass", name);
		start(id);
		// The profile loads asynchronously and the fragment tagged ProfileFragment.TAG only
		// appears once it has loaded, so views are read only after this wait.
		waitUntil(() -> visible(ProfileFragment.TAG) != null);
	}

	private void start(String profileId) {
		// The id is stored before the activity is built, so the screen loads that profile during
		// setup; unknownProfileShowsServerError uses this with an id the server does not know.
		signInAs(profileId);
		activity = Robolectric.buildActivity(ProfileActivity.class).setup().get();
	}

	private Fragment visible(String tag) {
		return activity.findVisibleFragment(tag);
	}

	private void click(int viewId) {
		activity.findViewById(viewId).performClick();
		// Idling the main looper runs whatever the click queued, such as fragment transactions and
		// dialogs, before the test looks again.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(int viewId) {
		return ((TextView) activity.findViewById(viewId)).getText().toString();
	}

	private void type(int viewId, String text) {
		((TextView) activity.findViewById(viewId)).setText(text);
	}

	private String stored(String key) {
		JsonObject user = server.user(id);
		// Returns null when the server's user object lacks the key, so a wait can poll before a
		// save has landed; getAsString returns numbers as text too.
		return user.has(key) ? user.get(key).getAsString() : null;
	}

	@Test
	public void opensOwnProfile() throws Exception {
		id = server.addUser("opens-own@profile.test", "pw", "Opens Own");
		// Status, description and "Gener" are written straight to the server before the screen
		// opens, so the screen must show values it never wrote itself.
		server.call("UpdUser", params("Id", id, "Status", "On a walk", "Desc", "Likes maps", "Gener", "F"));
		// Seconds, not milliseconds: 7200 s back is two hours, which the label must show as
		// "Location updated 2 hours ago".
		long twoHoursAgo = System.currentTimeMillis() / 1000 - 7200;
		server.call("setcoord", params("id", id, "x", "55.7", "y", "37.6", "timestamp", String.valueOf(twoHoursAgo), "battery", "50"));
		start(id);
		waitUntil(() -> visible(ProfileFragment.TAG) != null);

		assertEquals("Opens Own", text(R.id.userName));
		assertEquals("On a walk", text(R.id.userStatus));
		assertEquals("Likes maps", text(R.id.aboutMe));
		assertEquals("Location updated 2 hours ago", text(R.id.locationUpdated));
		// Loading the profile also copies its name into AppPrefs.
		assertEquals("Opens Own", AppPrefs.getProfileName());
	}

	@Test
	public void editedProfileIsSavedAndReloaded() throws Exception {
		open("Edit Before");
		click(R.id.profileSettings);
		waitUntil(() -> visible(EditProfileFragment.TAG) != null);
		assertEquals("Edit Before", text(R.id.userNameEditText));

		type(R.id.userNameEditText, "Edit After");
		type(R.id.statusEditText, "Busy");
		type(R.id.aboutMyselfEditText, "Writes tests");
		((ViewGroup) activity.findViewById(R.id.segmentedButtonGroup)).getChildAt(1).performClick();
		long now = SystemClock.uptimeMillis();
		// The picker is opened by dispatching an ACTION_UP touch to the birthday field rather than
		// by a click.
		activity.findViewById(R.id.birthdayEditText).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
		shadowOf(Looper.getMainLooper()).idle();
		// The date picker sits in the platform fragment manager, not the support one, under the
		// tag "Datepickerdialog".
		DatePickerDialog picker = (DatePickerDialog) activity.getFragmentManager().findFragmentByTag("Datepickerdialog");
		// The month is zero-based, so 4 is May: the field must show "17.05.1990" and the server
		// must store a date starting "1990-05-17".
		picker.onDayOfMonthSelected(1990, 4, 17);
		picker.getView().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("17.05.1990", text(R.id.birthdayEditText));

		shadowOf(activity).clickMenuItem(R.id.profileSave);
		// The wait also requires the new name, because a ProfileFragment can be visible before the
		// reload after the save has finished.
		waitUntil(() -> visible(ProfileFragment.TAG) != null && text(R.id.userName).equals("Edit After"));
		assertEquals("Profile saved", ShadowToast.getTextOfLatestToast());
		assertEquals("Busy", text(R.id.userStatus));
		assertEquals("Writes tests", text(R.id.aboutMe));
		assertEquals("Edit After", stored("Name"));
		assertEquals("F", stored("Gener"));
		// Only the date prefix is checked; the message argument reports the stored value if the
		// check fails.
		assertTrue(stored("DateOfBirth"), stored("DateOfBirth").startsWith("1990-05-17"));
	}

	@Test
	public void newPhotoIsUploadedAndSaved() throws Exception {
		// The picker lists files from the public pictures directory, so a 40x30 PNG is written
		// there for it to find.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		File photo = new File(pictures, "photo-test.png");
		javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", photo);
		// The bytes are kept so they can be compared with what the uploaded image URL serves.
		byte[] bytes = Files.readAllBytes(photo.toPath());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		open("Photo User");
		click(R.id.profileSettings);
		waitUntil(() -> visible(EditProfileFragment.TAG) != null);

		click(R.id.changeProfileImage);
		// Robolectric records the request but launches nothing, so the test builds the picker
		// itself from the same intent.
		ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(ImagePickerActivity.class.getName(), request.intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(ImagePickerActivity.class, request.intent).setup().get();
		ViewGroup pickerLayout = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// In the picker layout, child 1 is the file list and child 0 is the button that returns
		// the selection.
		ListView list = (ListView) pickerLayout.getChildAt(1);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are matched by file name, and only the row holding the written photo is
			// clicked.
			if (photo.getName().equals(list.getItemAtPosition(i))) list.performItemClick(null, i, i);
		}
		pickerLayout.getChildAt(0).performClick();
		// Hands the picker's result code and intent back to the profile screen as if the picker
		// had returned them.
		shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

		EditProfileFragment edit = (EditProfileFragment) visible(EditProfileFragment.TAG);
		// The upload runs in the background, and userInfo gets a picture URL only when the server
		// answers.
		waitUntil(() -> edit.userInfo.getPicUrl() != null);
		String url = edit.userInfo.getPicUrl();
		// The image served at the returned URL must match the written file byte for byte.
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(bytes, okio.Okio.buffer(okio.Okio.source(in)).readByteArray());
		}
		shadowOf(activity).clickMenuItem(R.id.profileSave);
		// The URL reaches the server's "picUrl" only after the save; the next wait checks that the
		// reloaded profile shows the same URL.
		waitUntil(() -> url.equals(stored("picUrl")));
		waitUntil(() -> visible(ProfileFragment.TAG) != null && url.equals(((ProfileFragment) visible(ProfileFragment.TAG)).userInfo.getPicUrl()));
		// The photo is removed from the shared pictures directory so later picker lists do not
		// show it.
		photo.delete();
	}

	/** Fills the open password dialog and presses save; returns that dialog. */
	private DialogFragment enterPasswords(String old, String first, String second) {
		// The dialog is looked up by tag on every call, because after a refused attempt it is a
		// new instance, as passwordChecksThenChange asserts.
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ChangePasswordDialog.TAG);
		((EditText) dialog.getDialog().findViewById(R.id.oldPasswordEditText)).setText(old);
		((EditText) dialog.getDialog().findViewById(R.id.newPasswordEditText)).setText(first);
		((EditText) dialog.getDialog().findViewById(R.id.repeatPasswordEditText)).setText(second);
		((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the dialog's checks, and any replacement dialog, before the caller reads
		// toasts.
		shadowOf(Looper.getMainLooper()).idle();
		return dialog;
	}

	@Test
	public void passwordChecksThenChange() throws Exception {
		open("Password User");
		click(R.id.profilePassword);
		// Each row holds the old password, the new one, its repeat and the expected toast: a wrong
		// old password, an empty new password and a mismatched repeat.
		String[][] refused = {{"wrong", "new-pass", "new-pass", "The old password is wrong"},
				{"old-pass", "", "", "Enter your password"},
				{"old-pass", "new-pass", "other-pass", "The passwords do not match"}};
		for (String[] entry : refused) {
			DialogFragment shown = enterPasswords(entry[0], entry[1], entry[2]);
			assertEquals(entry[3], ShadowToast.getTextOfLatestToast());
			Fragment again = activity.getSupportFragmentManager().findFragmentByTag(ChangePasswordDialog.TAG);
			// After each refusal a different dialog instance is added under the same tag, and the
			// next enterPasswords call fills that one.
			assertTrue(again != shown && again.isAdded());
		}
		enterPasswords("old-pass", "new-pass", "new-pass");
		// The server keeps the password as the typed text under "pass".
		waitUntil(() -> "new-pass".equals(stored("pass")));
		waitUntil(() -> "Profile saved".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void visibilityAndFriendSwitchAreSaved() throws Exception {
		String friend = server.addUser("vis-friend@profile.test", "pw", "Vis Friend");
		open("Vis Owner");
		// Contacts are created in both directions, so the owner has exactly one friend for the
		// visibility list to show.
		server.call("newContact", params("id", id, "friendId", friend));
		server.call("newContact", params("id", friend, "friendId", id));
		click(R.id.visibilitySettings);
		waitUntil(() -> visible(ChangeVisibilityStatusFragment.TAG) != null);

		((ViewGroup) activity.findViewById(R.id.segmentedButtonGroup)).getChildAt(1).performClick();
		RecyclerView friends = (RecyclerView) activity.findViewById(R.id.friends);
		assertEquals(View.VISIBLE, friends.getVisibility());
		// The looper runs the RecyclerView's binding before child 0 is read.
		shadowOf(Looper.getMainLooper()).idle();
		Switch show = (Switch) friends.getChildAt(0).findViewById(R.id.accessVisibilitySwitch);
		// The friend's switch starts checked; clicking it turns it off, which the server later
		// reports as "show":false.
		assertTrue(show.isChecked());
		show.performClick();
		shadowOf(activity).clickMenuItem(R.id.profileSave);
		// the profile then reloads behind its progress dialog; a click before that ends would race the reload
		waitUntil(() -> "cnt".equals(stored("VisFl")) && visible(ProfileFragment.TAG) != null && !ShadowDialog.getLatestDialog().isShowing());
		// getContUser answers with raw JSON text, so a substring check is enough.
		assertTrue(server.call("getContUser", params("id", id)).contains("\"show\":false"));

		click(R.id.visibilitySettings);
		waitUntil(() -> visible(ChangeVisibilityStatusFragment.TAG) != null);
		((ViewGroup) activity.findViewById(R.id.segmentedButtonGroup)).getChildAt(2).performClick();
		shadowOf(activity).clickMenuItem(R.id.profileSave);
		waitUntil(() -> "non".equals(stored("VisFl")));
	}

	@Test
	public void deleteAccountAfterConfirm() throws Exception {
		open("Delete User");
		click(R.id.deleteAccount);
		// The delete click shows a confirmation AlertDialog, found as the latest dialog.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Cancelling must leave the account alone and start no screen.
		assertNull(shadowOf(activity).getNextStartedActivity());

		click(R.id.deleteAccount);
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Both the server record and the stored profile id must be gone before leaving.
		waitUntil(() -> server.user(id) == null && AppPrefs.getProfileId() == null);
		// Idling lets the queued start of LoginActivity be recorded.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void exitAndSupport() throws Exception {
		open("Exit User");
		click(R.id.supportService);
		// Support starts a chooser that wraps a SENDTO intent with a mailto address in
		// EXTRA_INTENT.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());

		click(R.id.exit);
		// Exit only signs out locally: the stored id is cleared and the login screen starts, while
		// the server user stays.
		assertNull(AppPrefs.getProfileId());
		assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertNotNull(server.user(id));
	}

	@Test
	public void ownEventsOpenTheEvent() throws Exception {
		open("Events User");
		// The event is added after the profile has opened, so it is loaded only when the events
		// screen opens.
		server.addEvent(id, "Picnic", "In the park", 55.7, 37.6, new Date(), new Date(), null);
		click(R.id.events);
		// R.id.events is both the button on the profile and the list on the events screen; the
		// wait needs exactly one row.
		waitUntil(() -> visible(UserEventsFragment.TAG) != null
				&& ((RecyclerView) activity.findViewById(R.id.events)).getChildCount() == 1);
		((RecyclerView) activity.findViewById(R.id.events)).getChildAt(0).performClick();
		waitUntil(() -> visible(EventFragment.TAG) != null);
		assertEquals("Picnic", text(R.id.name));
		assertEquals("In the park", text(R.id.description));
		assertEquals("Events User", text(R.id.author));
		// The event was added with null as its last argument, and the event screen must hide its
		// image view.
		assertEquals(View.GONE, visible(EventFragment.TAG).getView().findViewById(R.id.image).getVisibility());
	}

	@Test
	public void unknownProfileShowsServerError() throws Exception {
		start("no-such-user");
		waitUntil(() -> "User not found".equals(ShadowToast.getTextOfLatestToast()));
		// When the profile cannot be loaded, the profile fragment is never shown.
		assertNull(visible(ProfileFragment.TAG));
	}
}
