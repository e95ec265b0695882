/*
 * Runs every login path for LoginActivity. Password login and password recovery first check the
 * input. They then send an API request, store the response in preferences, and flatMap into a call
 * that sends the FCM token. Social login starts from the Facebook or VK SDK callbacks and builds a
 * ProfileBody from the fetched profile. If that profile has no email, the view is asked for one.
 * Each API chain runs on schedulers from RxSchedulers and ends in a small action class that hides
 * progress and then either opens the map or shows success.
 */
package com.wellalix.OnTheMap.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.FacebookProfile;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.requests.AuthRequest;
import com.wellalix.OnTheMap.requests.ProfileBody;
import com.wellalix.OnTheMap.utility_api.GsonProvider;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.Logger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.VKCallback;
import com.vk.sdk.VKSdk;
import com.vk.sdk.api.VKApi;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKParameters;
import com.vk.sdk.api.VKRequest;

public final class LoginPresenterImpl extends MvpPresenter<LoginContract.LoginView> implements LoginContract.LoginPresenter {

	//call back for FB login
	private CallbackManager facebookCallbackManager;

	@SuppressWarnings("Convert2Lambda")
	public LoginPresenterImpl(LoginContract.LoginView loginView) {
		super(loginView);
		// The callback manager must be created and registered with LoginManager before any
		// Facebook login starts, because handleActivityResult feeds results into it.
		facebookCallbackManager = CallbackManager.Factory.create();
		LoginManager.getInstance().registerCallback(facebookCallbackManager, new FacebookCallback<LoginResult>() {
			@Override
			public void onSuccess(final LoginResult loginResult) {
				Logger.log(TAG, "Success login");
				if (isViewAttached()) {
					view.showProgress(true);
				}
				// A second, asynchronous Graph request fetches the profile. Its callback parses
				// the JSON into a FacebookProfile and then into a ProfileBody.
				GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
					Logger.log(TAG, "LoginActivity Response " + object.toString());
					//pars JSONObject to user object from FB
					GsonProvider.init();
					FacebookProfile fbProfile = GsonProvider.getGson().fromJson(object.toString(), FacebookProfile.class);
					ProfileBody profile = new ProfileBody(fbProfile);
					//check email from FB
					if (!TextUtils.isEmpty(profile.email)) {
						authorizeSocial(profile);
					} else {
						//if FB email empty, show dialog for add
						view.showAddEmailDialog(profile);
					}
				});
				Bundle parameters = new Bundle();
				// The fields parameter limits the Graph response to the listed profile attributes.
				parameters.putString("fields", "id, name, email, gender,birthday");
				request.setParameters(parameters);
				request.executeAsync();
			}

			@Override
			public void onCancel() {
				Logger.log(TAG, "Login Cancel");
				if (isViewAttached()) {
					showErrorMessage("Login Cancel");
				}
			}

			@Override
			public void onError(FacebookException e) {
				if (e != null) {
					Logger.log(TAG, "Login FacebookException " + e.getMessage());
				}
				if (isViewAttached()) {
					showErrorMessage(e.getMessage());
				}
			}
		});
	}

	@SuppressWarnings("Convert2Lambda")
	private VKCallback<VKAccessToken> vkCallback = new VKCallback<VKAccessToken>() {
		@Override
		public void onResult(VKAccessToken res) {
			if (isViewAttached()) {
				view.showProgress(true);
			}
            // Init profile request for VK, on success
			VKRequest request = VKApi.users().get(VKParameters.from("fields", "id,contacts,bdate,photo_400_orig,sex"));
			request.executeWithListener(new VkLoginCallback(LoginPresenterImpl.this, res));
		}

		@Override
		public void onError(VKError error) {
			Logger.log(TAG, "onError "+error.errorMessage);
			if (isViewAttached()) {
				showErrorMessage(error.errorMessage);
			}
		}
	};

	@Override
	public void attachView(LoginContract.LoginView v) {
		// Replaces the view reference directly, which lets LoginActivity reattach itself on every
		// onResume.
		view = v;
	}

	@Override
	public boolean handleActivityResult(int requestCode, int responseCode, Intent data) {
		// Short-circuit order: VK sees the result first, and Facebook sees it only when VK did not
		// consume it. True means one of them handled it.
		return VKSdk.onActivityResult(requestCode, responseCode, data, vkCallback) || facebookCallbackManager.onActivityResult(requestCode, responseCode, data);
	}

	@SuppressWarnings("Convert2Lambda")
	@Override
	public void recoverPassword(String emailOrPhone) {
		if (isViewAttached()) {
			// Empty input is reported before any progress indicator is shown.
			if (TextUtils.isEmpty(emailOrPhone)) {
				showError(R.string.error_empty_login);
			} else {
				view.showProgress(true); //show loading
				// AuthRequest splits the single input into either an email or a phone. The
				// password is null because only the identifier is sent here.
				AuthRequest authRequest = new AuthRequest(emailOrPhone, null);
				// When the input yields neither an email nor a phone, no request is sent and an
				// error is shown.
				if (TextUtils.isEmpty(authRequest.email) && TextUtils.isEmpty(authRequest.phone)) {
					showError(R.string.error_login);
				} else {
					// A missing phone is sent as "0", and a present one has every plus sign
					// removed; for example, "+123" becomes "123".
					apiManager.apiService.recoveryPassword(authRequest.email, authRequest.signature, TextUtils.isEmpty(authRequest.phone) ? "0" : authRequest.phone.replace("+", ""))
							.compose(RxSchedulers.applySchedulers())
							.doOnNext(SaveUserInfoAction.get())
							.flatMap(new RecoveryObservableFunc(this))
							.subscribe(new HideLoadingAction(this), this::handleError, this::onComplete
							);
				}
			}
		}
	}

	@Override
	public void authorize(String loginOrPhone, String password) {
		if (isViewAttached()) {

			// Login is checked before password, so only the first missing value is reported.
			if (TextUtils.isEmpty(loginOrPhone)) {
				showError(R.string.error_empty_login);
			} else if (TextUtils.isEmpty(password)) {
				showError(R.string.error_empty_password);
			} else {
				view.showProgress(true); //show loading
				AuthRequest authRequest = new AuthRequest(loginOrPhone, password);
				if (TextUtils.isEmpty(authRequest.email) && TextUtils.isEmpty(authRequest.phone)) {
					showError(R.string.error_login);
				} else {
					// SaveAuthAction stores the response, the chain then flatMaps into the FCM
					// token update, and LoginSuccessAction opens the map only after that second
					// call emits.
					apiManager.apiService.authorization(authRequest)  //send request to server with user auth data
					  .compose(RxSchedulers.applySchedulers())
					  .doOnNext(SaveAuthAction.get()) //save auth data
                      .flatMap(new SocialObservableFunc(this))
					  .subscribe(new LoginSuccessAction(this), this::handleError, this::onComplete
					  );
				}
			}
		}
	}

	@SuppressWarnings({"UnnecessaryLocalVariable", "Convert2MethodRef"})
	@Override
	public void authorizeSocial(final ProfileBody profile) {
		//show loading
		if (isViewAttached()) {
			// Called from the Facebook and VK callbacks and from the add-email dialog once the
			// profile has an email. Progress is shown only when a view is attached, but the
			// request is sent either way.
			view.showProgress(true);
		}
		//send social profile to server
		apiManager.apiService.authorizationSocial(profile)
		  .compose(RxSchedulers.applySchedulers())
		  //save auth data
		  .doOnNext(SaveSessionAction.get())
		  .flatMap(new AuthObservableFunc(this))
		  .subscribe(new LoginSuccessAction(this), this::handleError, this::onComplete);
	}

	/**
	 * Shared end of the password and social login chains, reached through LoginSuccessAction after
	 * the FCM token call emits.
	 */
	void onAuthFinished() {
		if (isViewAttached()) {
			view.showProgress(false);
			view.openMap(); //open map
		}
	}

}
