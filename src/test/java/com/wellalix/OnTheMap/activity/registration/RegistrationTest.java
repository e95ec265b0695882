/*
 * Drives RegistrationActivity through its steps: sending a code by phone or e-mail, confirming it,
 * entering name and passwords, then the first-settings screen, which saves gender, visibility and
 * a photo and moves on to the map. The step shown is read from bottomViewFlipper. The server's
 * records, the last code sent and the stored user, confirm what the screen sent. Each test builds
 * its own activity and uses a fresh phone number or e-mail, so runs do not collide with accounts
 * from earlier tests.
 */
package com.wellalix.OnTheMap.activity.registration;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.gun0912.tedpicker.ImagePickerActivity;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.fragments.FirstSettingsFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegistrationTest extends AppTest {
	private RegistrationActivity activity;

	private void start() {
		activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
	}

	private void type(int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * 0 is the contact step, 1 is code entry and 2 is name and password, as the tests assert.
	 */
	private int step() {
		return activity.bottomViewFlipper.getDisplayedChild();
	}

	private static String phone() {
		// Ten digits starting with 9: the nanoTime is reduced modulo 10^9 and zero-padded to nine
		// digits, so 1234567 gives "9001234567". floorMod keeps the result non-negative even for a
		// negative nanoTime.
		return String.format("9%09d", Math.floorMod(System.nanoTime(), 1000000000L));
	}

	/** Sends the code to this phone and waits for the code step. */
	private void sendCode(String phone) throws Exception {
		activity.countryCodePicker.setSelection(0); // RU, +7
		type(R.id.phoneEditText, phone);
		click(R.id.sendCode);
		// Sending the code is asynchronous, so the test waits for the flipper to reach the code
		// step.
		waitUntil(() -> step() == 1);
	}

	@Test
	public void registersByPhoneThroughFirstSettingsToTheMap() throws Exception {
		start();
		String phone = phone();
		sendCode(phone);
		// The server records the login as the country prefix plus the number.
		String login = "+7" + phone;
		String code = server.lastCode(login);
		assertNotNull(code);
		assertFalse(activity.sendCode.isEnabled());
		// Resending is locked for 60 s with a countdown: after 59 s of looper time the label reads
		// 1 s, and the button comes back at 60 s.
		assertEquals("Resend in 60 s", activity.secondToEnableSendCodeView.getText().toString());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals("Resend in 1 s", activity.secondToEnableSendCodeView.getText().toString());
		assertFalse(activity.sendCode.isEnabled());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(activity.sendCode.isEnabled());

		type(R.id.verificationCodeEditText, code);
		click(R.id.confirmCode);
		// The code check needs no wait: the step changes within the click and the idle.
		assertEquals(2, step());
		type(R.id.nameEditText, "Reg Phone");
		type(R.id.passwordEditText, "secret1");
		type(R.id.repeatPasswordEditText, "secret1");
		click(R.id.confirmRegistration);
		// Registration goes to the server, and the first-settings fragment appears only after the
		// answer.
		waitUntil(() -> activity.findFragment(FirstSettingsFragment.TAG) != null);
		FirstSettingsFragment settings = (FirstSettingsFragment) activity.findFragment(FirstSettingsFragment.TAG);
		String id = AppPrefs.getProfileId();
		// The new profile id is stored both in AppPrefs and in the fragment's userInfo.
		assertEquals(id, settings.userInfo.getId());
		assertEquals("Reg Phone", AppPrefs.getProfileName());
		JsonObject user = server.user(id);
		assertEquals(login, user.get("PhNumber").getAsString());
		assertEquals("secret1", user.get("pass").getAsString());

		// gender female, visible for friends, a new photo through the picker
		((ViewGroup) settings.getView().findViewById(R.id.segmentedButtonGroupGender)).getChildAt(1).performClick();
		((ViewGroup) settings.getView().findViewById(R.id.segmentedButtonGroupVisibilityStatus)).getChildAt(1).performClick();
		// The second visibility button maps to "cnt", the same value the server stores after the
		// save.
		assertEquals("cnt", settings.userInfo.getVisibilityStatus());
		shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
				android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		settings.getView().findViewById(R.id.changeProfileImage).performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ImagePickerActivity.class.getName(), picker.getComponent().getClassName());
		File photo = File.createTempFile("face", ".jpg");
		photo.deleteOnExit();
		Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
		ArrayList<Uri> uris = new ArrayList<>();
		uris.add(Uri.fromFile(photo));
		// The picker's result is delivered directly as a URI list under "image_uris", skipping its
		// UI.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("image_uris", uris));
		waitUntil(() -> settings.userInfo.getPicUrl() != null);
		String picUrl = settings.userInfo.getPicUrl();
		// The uploaded image is served from the server's base URL under "images/".
		assertTrue(picUrl, picUrl.startsWith(server.baseUrl() + "images/"));

		shadowOf(activity).clickMenuItem(R.id.profileSave);
		// Saving finishes the registration screen and starts MapActivity.
		waitUntil(() -> activity.isFinishing());
		assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		user = server.user(id);
		assertEquals("F", user.get("Gener").getAsString());
		assertEquals("cnt", user.get("VisFl").getAsString());
		assertEquals(picUrl, user.get("picUrl").getAsString());
	}

	@Test
	public void refusesBadPhoneAndEmailAndSendsTheCodeByEmail() throws Exception {
		start();
		// Input that is not a number is refused by a toast, and the step stays 0.
		type(R.id.phoneEditText, "12ab");
		click(R.id.sendCode);
		assertEquals("Enter a valid phone number", ShadowToast.getTextOfLatestToast());
		// The second button switches to e-mail, shown as child 1 of loginTypeViewFlipper.
		activity.typeRegButtonGroup.getChildAt(1).performClick();
		assertEquals(1, activity.loginTypeViewFlipper.getDisplayedChild());
		type(R.id.emailEditText, "reg.bad@mail");
		click(R.id.sendCode);
		assertEquals("Enter a valid e-mail", ShadowToast.getTextOfLatestToast());
		assertEquals(0, step());

		// nanoTime keeps the e-mail unique between runs.
		String email = "reg.mail" + System.nanoTime() + "@example.com";
		type(R.id.emailEditText, email);
		click(R.id.sendCode);
		waitUntil(() -> step() == 1);
		assertNotNull(server.lastCode(email));
		// Once the code is sent, the e-mail field and the type switch are locked.
		assertFalse(activity.emailEditText.isEnabled());
		assertFalse(activity.typeRegButtonGroup.isEnabled());
	}

	@Test
	public void refusesWrongCodeAndBadPasswordsAndShowsTheServersRefusal() throws Exception {
		String phone = phone();
		// An account with this phone exists beforehand, so the final registration is refused by
		// the server, not by the screen.
		server.addUser("+7" + phone, "old", "Reg Taken");
		start();
		sendCode(phone);
		type(R.id.verificationCodeEditText, "0000");
		click(R.id.confirmCode);
		assertEquals("The code is wrong", ShadowToast.getTextOfLatestToast());
		// A wrong code keeps the code step.
		assertEquals(1, step());
		type(R.id.verificationCodeEditText, server.lastCode("+7" + phone));
		click(R.id.confirmCode);
		assertEquals(2, step());

		type(R.id.nameEditText, "Reg Taken");
		click(R.id.confirmRegistration);
		// An empty password is refused before anything is sent.
		assertEquals("Enter your password", ShadowToast.getTextOfLatestToast());
		type(R.id.passwordEditText, "secret1");
		type(R.id.repeatPasswordEditText, "secret2");
		click(R.id.confirmRegistration);
		assertEquals("The passwords do not match", ShadowToast.getTextOfLatestToast());
		type(R.id.repeatPasswordEditText, "secret1");
		click(R.id.confirmRegistration);
		// The server's refusal text is shown as a toast, and no settings fragment is added.
		waitUntil(() -> "User already exists".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(null, activity.findFragment(FirstSettingsFragment.TAG));
	}

	@Test
	public void photoUploadEndingAfterTheScreenClosedIsDropped() throws Exception {
		ActivityController<RegistrationActivity> screen = Robolectric.buildActivity(RegistrationActivity.class).setup();
		File photo = File.createTempFile("photo", ".png");
		photo.deleteOnExit();
		System.setProperty("onthemap.baseUrl", server.baseUrl() + "gone/"); // answers no picture URL
		try {
			// The upload starts while the screen is alive, against a base URL that gives no
			// picture URL.
			screen.get().uploadImage(photo.getPath());
		} finally {
			System.setProperty("onthemap.baseUrl", server.baseUrl());
		}
		// The screen is destroyed before the upload can end.
		screen.pause().stop().destroy();
		CountDownLatch ended = new CountDownLatch(1);
		// A task on AsyncTask.SERIAL_EXECUTOR runs only after every task queued there before it,
		// so its countdown marks that those tasks have ended within 20 s.
		AsyncTask.SERIAL_EXECUTOR.execute(ended::countDown);
		assertTrue(ended.await(20, TimeUnit.SECONDS));
		// Idling runs whatever the ended upload posted to the destroyed screen; the test passes if
		// nothing throws.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
