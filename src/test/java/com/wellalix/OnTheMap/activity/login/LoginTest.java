/*
 * Tests LoginActivity under Robolectric. Each test builds the activity, fills in its public
 * fields, clicks its views and reads the latest toast. It then checks whether MapActivity was
 * started, whether the activity is finishing and whether AppPrefs holds a profile id. VK, Facebook
 * and Firebase accounts and tokens are set per test through static setters and cleared in @After.
 * A social sign-in without an e-mail is answered through an alert dialog, whose text field is
 * found by walking its view tree.
 */
package com.wellalix.OnTheMap.activity.login;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.facebook.login.LoginManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.AppTest;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.fcm.CustomInstanceIDListenerService;
import com.vk.sdk.VKSdk;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start, log in, VK and Facebook sign-in, password recovery, through LoginActivity's own views. */
public class LoginTest extends AppTest {

	@After
	public void resetStandIns() {
		// These setters hold static state, so clearing them keeps one test's account or token from
		// reaching the next test in the same JVM.
		VKSdk.setStandInAccount(null, null, null, null, 0, null);
		LoginManager.setStandInAccount(null, null, null, null, null);
		FirebaseInstanceId.setStandInToken(null);
	}

	private static LoginActivity start() {
		return Robolectric.buildActivity(LoginActivity.class).setup().get();
	}

	/** Clicks a view of the screen, idles the main looper and answers the latest toast. */
	private static String click(Activity activity, int id) throws Exception {
		activity.findViewById(id).performClick();
		waitUntil(() -> true);
		// If the click showed no toast, this returns whatever toast came earlier; callers compare
		// the result with the text they expect.
		return ShadowToast.getTextOfLatestToast();
	}

	private static String login(LoginActivity activity, String login, String password, boolean agree) throws Exception {
		activity.loginEditText.setText(login);
		activity.passwordEditText.setText(password);
		// All three inputs are set on every call, so repeated calls on one activity never inherit
		// the previous attempt's values.
		activity.agreeUserAgreementCheckBox.setChecked(agree);
		return click(activity, R.id.authorization);
	}

	private static void assertMapOpened(Activity activity) throws Exception {
		// The activity finishing is the signal for the switch; the started activity must then be
		// MapActivity.
		waitUntil(activity::isFinishing);
		assertEquals(MapActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	private static void assertStays(Activity activity) {
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		// No profile id is stored, so a failed attempt did not sign anyone in.
		assertNull(AppPrefs.getProfileId());
	}

	private static EditText editText(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		// Depth-first search that returns the first EditText found. A leaf that is not a ViewGroup
		// ends the loop at once, and null means none was found.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			EditText found = editText(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Types into the latest e-mail dialog and presses its OK. */
	private static void answerEmailDialog(String email) throws Exception {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		editText(dialog.getWindow().getDecorView()).setText(email);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
	}

	// ---- 1. start ----

	@Test
	@SuppressWarnings("unchecked")
	public void launcherShowsLoginScreenAndStoredProfileOpensMap() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Resolves the launcher class from the manifest's launch intent, so the test follows
		// whichever activity is declared as the launcher.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		assertTrue(screen instanceof LoginActivity);
		assertTrue(screen.findViewById(R.id.emailEditText).isShown());
		assertTrue(screen.findViewById(R.id.authorization).isShown());
		// A fresh start with no stored profile stays on the login screen.
		assertStays(screen);

		signInAs("42");
		// With a stored profile, a new LoginActivity goes straight to the map.
		assertMapOpened(start());
	}

	// ---- 2. log in ----

	@Test
	public void loginByEmailOrPhoneStoresIdSendsStoredTokenAndOpensMap() throws Exception {
		FirebaseInstanceId.setStandInToken("token-of-LoginTest");
		// Runs the token service once with the configured token, so the later login has a token to
		// send; server.token checks that it arrived.
		Robolectric.buildService(CustomInstanceIDListenerService.class).create().startCommand(0, 1);
		String[][] logins = {{"login-test@mail.org", "pass1"}, {"+7 900 555-01-23", "pass2"}};
		for (String[] l : logins) {
			String id = server.addUser(l[0], l[1], "LoginTest");
			// Cleared on every pass, since the id stored by the first login would otherwise send
			// the second start straight to the map.
			AppPrefs.clearProfileId();
			LoginActivity activity = start();
			login(activity, l[0], l[1], true);
			assertMapOpened(activity);
			assertEquals(id, AppPrefs.getProfileId());
			assertEquals("token-of-LoginTest", server.token(id));
		}
	}

	@Test
	public void loginErrorsShowTheirMessageAndStay() throws Exception {
		server.addUser("wrong-test@mail.org", "right", "Wrong");
		LoginActivity activity = start();
		// Checked in this order: empty login, empty password, unticked agreement, then a login
		// that is neither an e-mail nor a phone number. Each shows its message right away.
		assertEquals(activity.getString(R.string.error_empty_login), login(activity, "", "right", true));
		assertEquals(activity.getString(R.string.error_empty_password), login(activity, "wrong-test@mail.org", "", true));
		assertEquals(activity.getString(R.string.agree_user_agreement_error), login(activity, "wrong-test@mail.org", "right", false));
		assertEquals(activity.getString(R.string.error_login), login(activity, "not a login", "right", true));
		// A well-formed login with a wrong password reaches the server, and its message arrives
		// later, hence the wait.
		login(activity, "wrong-test@mail.org", "wrong", true);
		waitUntil(() -> "Wrong login or password".equals(ShadowToast.getTextOfLatestToast()));
		assertStays(activity);
	}

	// ---- 3. VK and Facebook ----

	private static String signIn(int button) throws Exception {
		// Cleared so that start shows the login screen instead of jumping to the map.
		AppPrefs.clearProfileId();
		LoginActivity activity = start();
		activity.agreeUserAgreementCheckBox.setChecked(true);
		click(activity, button);
		assertMapOpened(activity);
		return AppPrefs.getProfileId();
	}

	@Test
	public void vkAndFacebookSignInSendProfileToSocauthAndOpenMap() throws Exception {
		// VK gender 2 is expected to be stored as "m", and "12.3.1990" (day.month.year) as
		// 1990-03-12T00:00:00. Facebook's "03/12/1990" (month/day/year) gives the same date.
		VKSdk.setStandInAccount("7001", "Ivan", "Petrov", "vk-test@mail.org", 2, "12.3.1990");
		JsonObject vkUser = server.user(signIn(R.id.vkontakteTextView));
		assertEquals("7001", vkUser.get("vkId").getAsString());
		assertEquals("Ivan Petrov", vkUser.get("Name").getAsString());
		assertEquals("vk-test@mail.org", vkUser.get("Email").getAsString());
		assertEquals("m", vkUser.get("Gener").getAsString());
		assertEquals("1990-03-12T00:00:00", vkUser.get("DateOfBirth").getAsString());

		LoginManager.setStandInAccount("fb-7002", "Anna Test", "fb-test@mail.org", "female", "03/12/1990");
		JsonObject fbUser = server.user(signIn(R.id.facebookTextView));
		assertEquals("fb-7002", fbUser.get("fbId").getAsString());
		assertEquals("fb-test@mail.org", fbUser.get("Email").getAsString());
		assertEquals("1990-03-12T00:00:00", fbUser.get("DateOfBirth").getAsString());
	}

	@Test
	public void socialSignInWithoutEmailAsksForOneAndRefusesABadOne() throws Exception {
		VKSdk.setStandInAccount("7003", "Oleg", "NoMail", null, 2, null);
		LoginActivity activity = start();
		activity.agreeUserAgreementCheckBox.setChecked(true);
		click(activity, R.id.vkontakteTextView);
		// A malformed address gives error_email and leaves the screen in place; the next answer
		// goes to the latest alert dialog.
		answerEmailDialog("not-an-email");
		assertEquals(activity.getString(R.string.error_email), ShadowToast.getTextOfLatestToast());
		assertStays(activity);
		answerEmailDialog("vk-nomail@mail.org");
		assertMapOpened(activity);
		assertEquals("vk-nomail@mail.org", server.user(AppPrefs.getProfileId()).get("Email").getAsString());

		LoginManager.setStandInAccount("fb-7004", "Fb NoMail", null, "male", null);
		AppPrefs.clearProfileId();
		activity = start();
		activity.agreeUserAgreementCheckBox.setChecked(true);
		click(activity, R.id.facebookTextView);
		answerEmailDialog("fb-nomail@mail.org");
		assertMapOpened(activity);
		assertEquals("fb-7004", server.user(AppPrefs.getProfileId()).get("fbId").getAsString());
	}

	@Test
	public void socialSignInCancelledOrUntickedStays() throws Exception {
		LoginActivity activity = start();
		// With the box unticked, the VK button only shows the agreement error.
		assertEquals(activity.getString(R.string.agree_user_agreement_error), click(activity, R.id.vkontakteTextView));
		activity.agreeUserAgreementCheckBox.setChecked(true);
		// No account is configured here, since @After cleared it, so VK reports "User canceled
		// request" and Facebook "Login Cancel".
		assertEquals("User canceled request", click(activity, R.id.vkontakteTextView));
		assertEquals("Login Cancel", click(activity, R.id.facebookTextView));
		assertStays(activity);
	}

	// ---- 4. password recovery ----

	@Test
	public void passwordRecoverySendsPassRecoveryAndShowsDone() throws Exception {
		server.addUser("recovery-test@mail.org", "forgotten", "Recovery");
		LoginActivity activity = start();
		click(activity, R.id.forgotPassword);
		// This dialog is the support-library AlertDialog, not android.app's, hence ShadowDialog
		// and the cast below.
		Dialog dialog = ShadowDialog.getLatestDialog();
		((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> true);
		// Pressing OK with an empty field gives error_login.
		assertEquals(activity.getString(R.string.error_login), ShadowToast.getTextOfLatestToast());

		click(activity, R.id.forgotPassword);
		dialog = ShadowDialog.getLatestDialog();
		editText(dialog.getWindow().getDecorView()).setText("recovery-test@mail.org");
		((android.support.v7.app.AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitUntil(() -> activity.getString(R.string.done).equals(ShadowToast.getTextOfLatestToast()));
		// The server's last code for the address is the password the user was created with.
		assertEquals("forgotten", server.lastCode("recovery-test@mail.org"));
	}
}
