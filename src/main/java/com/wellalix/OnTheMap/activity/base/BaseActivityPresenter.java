/*
 * Handles the shared screen actions: blocking, unblocking, sending friend requests, asking for a
 * location and loading friends. Each action builds a signed request from the stored profile id and
 * sends it through the API service. The reply goes to a small action object or lambda that updates
 * the view. The sign is a hash of the profile id, then the other user's id, then a fixed suffix,
 * so the concatenation order must stay the same. Errors and completion go to the base presenter's
 * handleError and onComplete, and direct view calls are checked for null.
 */
package com.wellalix.OnTheMap.activity.base;

import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.FriendRequest;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class BaseActivityPresenter extends MvpPresenter<BaseContract.View> implements BaseContract.Presenter {
    /**
     * These are set once at construction and used only by loadUsers. The other methods read the
     * stored profile id afresh on each call, so a later change of that id is not seen here.
     */
    String sessionId, sign;

    public BaseActivityPresenter(BaseContract.View view) {
        super(view);
        sessionId = AppPrefs.getProfileId();
        sign = AppUtils.hash(sessionId + "YOUR_SIGN_SALT");
    }

    public final void blockUser(String userId) {
        if (this.view != null) {
            this.view.setLoading(true);
        }
        String profileId = AppPrefs.getProfileId();
        // The sign covers both ids in this order. Block and unblock build the same body and differ
        // only in endpoint and success callback.
        String requestSign = AppUtils.hash(profileId + userId + "YOUR_SIGN_SALT");
        JsonObject body = new JsonObject();
        body.addProperty("id", profileId);
        body.addProperty("userid", userId);
        body.addProperty("sign", requestSign);
        this.apiManager.apiService.blockUser(body).compose(RxSchedulers.mainScheduler()).subscribe(new BlockUserAction(this, userId), this::handleError, this::onComplete);
    }

    public final void unblockUser(String userId) {
        if (this.view != null) {
            this.view.setLoading(true);
        }
        String profileId = AppPrefs.getProfileId();
        String requestSign = AppUtils.hash(profileId + userId + "YOUR_SIGN_SALT");
        JsonObject body = new JsonObject();
        body.addProperty("id", profileId);
        body.addProperty("userid", userId);
        body.addProperty("sign", requestSign);
        this.apiManager.apiService.unblockUser(body).compose(RxSchedulers.mainScheduler()).subscribe(new UnblockUserAction(this, userId), this::handleError, this::onComplete);
    }

    /**
     * The reply id "1" means the other user had asked too, so both are friends now; any other
     * reply leaves the request waiting.
     */
    public final void addFriend(String friendId) {
        String profileId = AppPrefs.getProfileId();
        FriendRequest request = new FriendRequest(profileId, friendId, AppUtils.hash(profileId + friendId + "YOUR_SIGN_SALT"));
        // A reply id of "1" runs the accepted action, which shows its message and reloads friends.
        // Any other id, null included since "1".equals(null) is false, only shows the request-sent
        // message.
        this.apiManager.apiService.addFriend(request).compose(RxSchedulers.mainScheduler()).subscribe(
                response -> ("1".equals(response.getId()) ? new RequestAcceptedAction(this) : new RequestSentAction(this)).call(response),
                this::handleError, this::onComplete);
    }

    /**
     * Asks the server to push the user for a fresh location.
     */
    public final void requestLocation(String userId) {
        String profileId = AppPrefs.getProfileId();
        this.apiManager.apiService.getLocationByPush(userId, profileId, AppUtils.hash(profileId + userId + "YOUR_SIGN_SALT"))
                .compose(RxSchedulers.mainScheduler())
                .subscribe(response -> showError(R.string.location_requested), this::handleError, this::onComplete);
    }

    final void loadUsers() {
        setLoading(true);

        // This uses the sign fixed at construction. Loading is cleared only on success, and a
        // failure goes to handleError.
        this.apiManager.getFriends(this.sessionId, this.sign).subscribe(list -> {
            setLoading(false);
            if (this.view != null) {
                this.view.showUsers(list);
            }
        }, this::handleError, this::onComplete);
    }
}
