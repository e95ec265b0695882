/*
 * Builds a signed search request from the stored profile id and the non-empty search fields, sends
 * it through the API service, and gives the returned users to the view on the main thread. Loading
 * is switched on before the call and off when results arrive. Errors and completion go to the base
 * presenter's handlers.
 */
package com.wellalix.OnTheMap.fragments.search_user;

import android.text.TextUtils;

import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.InviteRequest;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class SearchUserPresenter extends MvpPresenter<SearchUserContract.View> implements SearchUserContract.Presenter {

    public SearchUserPresenter(SearchUserContract.View view) {
        super(view);
    }

    @Override
    public final void searchUser(String name, String phone, String email) {
        setLoading(true);
        String profileId = AppPrefs.getProfileId();
        // Requests are signed with a hash of the id and a shared salt
        String signHash = AppUtils.hash(profileId + "API_SALT_PLACEHOLDER");
        InviteRequest inviteRequest = new InviteRequest(profileId, signHash);
        // Null or empty fields are left unset on the request, so a search with only an email sends
        // just the email, the profile id and the hash.
        if (!TextUtils.isEmpty(name)) {
            inviteRequest.name = name;
        }
        if (!TextUtils.isEmpty(phone)) {
            inviteRequest.phoneNumber = phone;
        }
        if (!TextUtils.isEmpty(email)) {
            inviteRequest.email = email;
        }
        apiManager.apiService.searchUser(inviteRequest).compose(RxSchedulers.mainThread())
                .subscribe(users -> {
                            setLoading(false);
                            // If the view is null when results arrive, they are dropped, though
                            // loading has already been switched off.
                            if (view != null) {
                                view.showUsers(users);
                            }
                        },
                        this::handleError,
                        this::onComplete);
    }
}
