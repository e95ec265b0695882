/*
 * Fetches the current profile's friends from the API and hands the list to the attached view, with
 * a loading indicator shown while the request runs.
 */
package com.wellalix.OnTheMap.activity.friends;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class FriendsPresenterImpl extends MvpPresenter<FriendsContract.FriendsView> implements FriendsContract.FriendsPresenter {

	private String profileId;
	private String signature;

	public FriendsPresenterImpl(FriendsContract.FriendsView friendsView) {
		super(friendsView);
		// The id and its signature are read once here, so a profile id stored in preferences later
		// is not picked up by this instance.
		profileId = AppPrefs.getProfileId();
		signature = AppUtils.hash(profileId + "SIGNATURE_SALT");
	}

	@Override
	public void loadFriends() {
		//show loading
		showLoading(true);

		apiManager.getFriends(profileId, signature)
		  .subscribe(userInfoList -> {
					  //hide loading
					  showLoading(false);

					  //show user friends
					  if (view != null) {
						  view.showFriends(userInfoList);
					  }
				  },
				  this::handleError, this::onComplete
		  );

	}
}
