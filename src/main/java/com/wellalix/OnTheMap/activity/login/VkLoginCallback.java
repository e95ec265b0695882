/*
 * Receives the VK users.get response that is requested after VK grants a token. It parses the JSON
 * into a VkProfilesResponse and builds a ProfileBody from the first profile together with the
 * token. Sign-in then starts through the presenter, or the view is asked for an email when the
 * profile has none. Request failures are only logged and never shown to the user.
 */
package com.wellalix.OnTheMap.activity.login;

import android.text.TextUtils;

import com.wellalix.OnTheMap.data.VkProfile;
import com.wellalix.OnTheMap.data.VkProfilesResponse;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.requests.ProfileBody;
import com.wellalix.OnTheMap.utility_api.GsonProvider;
import com.wellalix.OnTheMap.utils.Logger;
import com.vk.sdk.VKAccessToken;
import com.vk.sdk.api.VKError;
import com.vk.sdk.api.VKRequest;
import com.vk.sdk.api.VKResponse;

/**
 * Handles the result of the VK profile request
 */
final class VkLoginCallback extends VKRequest.VKRequestListener {

	final LoginPresenterImpl presenter;
	/**
	 * The token is kept because ProfileBody is built from it together with the loaded profile.
	 */
	final VKAccessToken token;

	VkLoginCallback(LoginPresenterImpl loginPresenter, VKAccessToken newToken) {
		presenter = loginPresenter;
		token = newToken;
	}

    //VK profile loaded
	@Override
	public void onComplete(VKResponse response) {
		String json = response.json.toString();
		if (json != null) {
			Logger.log(MvpPresenter.TAG, json);
			GsonProvider.init();
			VkProfilesResponse vkProfileList = GsonProvider.getGson().fromJson(json, VkProfilesResponse.class);
			// Only the first profile in the list is used; a missing or empty list ends handling
			// without any further step.
			if (vkProfileList != null && vkProfileList.response != null && vkProfileList.response.size() > 0) {
				//pars json response profile to object
				VkProfile vkProfile = vkProfileList.response.get(0);
				ProfileBody profile = new ProfileBody(vkProfile, token);
				//check email of user, if empty - call request to add
				if (!TextUtils.isEmpty(profile.email)) {
					//login
					presenter.authorizeSocial(profile);
				} else {
					//if VK email empty, show dialog for add
					presenter.view.showAddEmailDialog(profile);
				}
			}
		}
	}

    //VK profile request error
	@Override
	public void onError(VKError error) {
		// The API error's message is logged when there is one; otherwise the general error message
		// is logged.
		if (error.apiError != null) {
			Logger.log(MvpPresenter.TAG, error.apiError.errorMessage);
		} else {
			Logger.log(MvpPresenter.TAG, error.errorMessage);
		}
	}
}
