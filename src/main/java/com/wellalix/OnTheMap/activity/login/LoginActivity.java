/*
 * Login screen offering email-or-phone with password, VK and Facebook sign-in, registration and
 * password recovery; the three sign-in paths are gated by the user agreement checkbox. Click
 * handlers collect input and pass it to LoginPresenterImpl. Results from the social SDKs come back
 * through onActivityResult and are routed to the presenter first. The presenter calls back into
 * this view to show progress, ask for a missing email, show success or open the map. When a
 * profile id is already stored, the screen forwards straight to the map.
 */
package com.wellalix.OnTheMap.activity.login;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.login.LoginManager;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.BottomBarActivity;
import com.wellalix.OnTheMap.activity.base.BaseActivity;
import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.activity.registration.RegistrationActivity;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.dialogs.PasswordRecoveryDialog;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.requests.ProfileBody;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;
import com.vk.sdk.VKSdk;

import java.util.Arrays;

public class LoginActivity extends BottomBarActivity implements LoginContract.LoginView {

	private static final String TAG = LoginActivity.class.getName();

	/**
	 * These fields are package-private because LoginActivity_ViewBinding assigns them directly.
	 */
	@BindView(R.id.emailEditText)
	EditText loginEditText;

	@BindView(R.id.passwordEditText)
	EditText passwordEditText;

	@BindView(R.id.agreeUserAgreementCheckBox)
	CheckBox agreeUserAgreementCheckBox;

	@BindView(R.id.userAgreement)
	TextView userAgreement;

	@Override
	protected MvpContract.Presenter createPresenter() {
		return new LoginPresenterImpl(this);
	}

	public static void start(Context context) {
		BaseActivity.navigateTo(context, LoginActivity.class, true);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//if exists userId, open map. Else - login
		if (!TextUtils.isEmpty(AppPrefs.getProfileId())) {
			openMap();
		} else {
			if (!TextUtils.isEmpty(AppPrefs.getProfileId())) {
				openMap();
			}
			//init user agreement
			if (userAgreement != null) {
				userAgreement.setText(AppUtils.getUserAgreementText(this));
			}

			//start login on <Done> in keyboard
			passwordEditText.setOnEditorActionListener(LoginEditorActionListener.create(this));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is created through createPresenter and is held as the generic contract
		// type, hence the cast. Reattaching on every resume restores the view reference after
		// onDestroy has detached it.
		if (presenter != null) {
			((LoginContract.LoginPresenter) presenter).attachView(this);
		}
	}

	@OnClick(R.id.vkontakteTextView)
	void vkontakte() {
		// Each sign-in path checks the agreement checkbox first and shows an error message instead
		// of starting when it is unchecked.
		if (!agreeUserAgreementCheckBox.isChecked()) {
			showMessageRes(R.string.agree_user_agreement_error);
		} else {
			//vk login with email scope
			VKSdk.login(this, "email");
		}
	}

	@OnClick(R.id.facebookTextView)
	void facebook() {
		if (!agreeUserAgreementCheckBox.isChecked()) {
			showMessageRes(R.string.agree_user_agreement_error);
		} else {
			// Logging out of any earlier Facebook session first makes the login start fresh; its
			// result reaches the presenter's registered callback through onActivityResult.
			LoginManager.getInstance().logOut();
			//start login with permissions
			LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile, email, user_birthday"));
		}
	}

	@OnClick(R.id.authorization)
	void authorization() {
		if (!agreeUserAgreementCheckBox.isChecked()) {
			showMessageRes(R.string.agree_user_agreement_error);
		} else {
			// Input is passed raw; the presenter checks for empty values and decides between email
			// and phone.
			String login = loginEditText.getText().toString();
			String password = passwordEditText.getText().toString();
			//auth by email
			((LoginContract.LoginPresenter) presenter).authorize(login, password);
		}
	}

	@OnClick(R.id.registration)
	void registration() {
		BaseActivity.navigateTo(this, RegistrationActivity.class, false);
	}

	@OnClick(R.id.forgotPassword)
	void forgotPassword() {
		final PasswordRecoveryDialog authRecoveryDialog = new PasswordRecoveryDialog();
		// The listener is set before show, so recovery requests go to the presenter and the
		// dialog's error case shows a toast.
		authRecoveryDialog.listener = new PasswordRecoveryDialog.Listener() {

			@Override
			public void onPasswordRecovery(String emailOrPhone) {
				((LoginContract.LoginPresenter) presenter).recoverPassword(emailOrPhone);
			}

			@Override
			public void onError() {
				AppUtils.showToast(LoginActivity.this, R.string.error_login);
			}

		};
		authRecoveryDialog.show(getSupportFragmentManager(), PasswordRecoveryDialog.TAG);
	}

	@OnClick(R.id.userAgreement)
	void userAgreement() {
	}

	@OnClick(R.id.connectWithUs)
	void connectWithUs() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching after teardown means later responses, on paths that check isViewAttached, no
		// longer reach this destroyed activity.
		if (presenter != null) {
			((LoginContract.LoginPresenter) presenter).detachView();
		}
	}

	@Override
	public void openMap() {
		BaseActivity.navigateTo(this, MapActivity.class, false);
		// finish removes login from the back stack, so pressing back on the map does not return
		// here.
		finish();
	}

	@Override
	public void showSuccess() {
		AppUtils.showToast(this, R.string.done);
	}

	@Override
	public void showAddEmailDialog(final ProfileBody profile) {
		//create dialog for input email (if VK or FB return empty)
		final EditText text = new EditText(this);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.enter_add_data);
		builder
		  .setMessage(getString(R.string.enter_your_email))
		  .setView(text)
		  .create();
		builder.setPositiveButton(R.string.ok, LoginDialogClickListener.create(this, text, profile));
		builder.setCancelable(true);
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The presenter offers the result to VK and then Facebook; only when neither SDK claims
		// the request code does the superclass handle it.
		Logger.log(TAG, "onActivityResult");
		//check login result from VK, FB
		if (!((LoginContract.LoginPresenter) presenter).handleActivityResult(requestCode, resultCode, data)) {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
