package com.wellalix.OnTheMap.activity.friends;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class FriendsPresenterImpl extends MvpPresenter<FriendsContract.FriendsView> implements FriendsContract.FriendsPresenter {

	private String token;
	private String signature;

	public FriendsPresenterImpl(FriendsContract.FriendsView friendsView) {
		super(friendsView);
		token = AppPrefs.getProfileId();
		signature = AppUtils.hash(token + "SIGNATURE_SALT");
	}

	@Override
	public void loadFriends() {
		//show loading
		showLoading(true);

		repository.getFriends(token, signature)
		  .subscribe(userInfoList -> {
					  //hide loading
					  showLoading(false);

					  //show user friends
					  if (view != null) {
						  view.showFriends(userInfoList);
					  }
				  },
				  this::onError, this::onComplete
		  );

	}
}
