package com.wellalix.OnTheMap.activity.base;

import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;

public final class BaseActivityPresenter extends MvpPresenter<BaseContract.View2> implements BaseContract.Presenter {
    String sessionId, sign;

    /**
     * The session id and sign are read once here, so loadUsers keeps using them even if the stored
     * profile id changes later.
     */
    public BaseActivityPresenter(BaseContract.View2 view) {
        super(view);
        sessionId = AppPrefs.getProfileId();
        sign = AppUtils.makeSign(sessionId + "YOUR_SIGN_SALT");
    }

    public final void blockUser(String userId) {
        if (this.view != null) {
            ((BaseContract.View2) this.view).setLoading(true);
        }
        String prefs = AppPrefs.getProfileId();
        // This sign covers the profile id followed by the target user id. It is rebuilt on every
        // call instead of reusing the cached sign.
        String requestSign = AppUtils.makeSign(prefs + userId + "YOUR_SIGN_SALT");
        JsonObject body = new JsonObject();
        body.addProperty("id", prefs);
        body.addProperty("userid", userId);
        body.addProperty("sign", requestSign);
        // On success only the captured user id reaches the view through BlockUserAction; the
        // server result is not inspected.
        this.apiManager.api.blockUser(body).a(RxSchedulers.mainScheduler()).a(new BlockUserAction(this, userId), this::handleError, this::onComplete);
    }

    public final void unblockUser(String userId) {
        if (this.view != null) {
            ((BaseContract.View2) this.view).setLoading(true);
        }
        String prefs = AppPrefs.getProfileId();
        String requestSign = AppUtils.makeSign(prefs + userId + "YOUR_SIGN_SALT");
        JsonObject body = new JsonObject();
        body.addProperty("id", prefs);
        body.addProperty("userid", userId);
        body.addProperty("sign", requestSign);
        this.apiManager.api.unblockUser(body).a(RxSchedulers.mainScheduler()).a(new UnblockUserAction(this, userId), this::handleError, this::onComplete);
    }

    final void loadUsers() {
        setLoading(true);

        this.apiManager.getFriends(this.sessionId, this.sign).a(list -> {
            setLoading(false);
            if (this.view != null) {
                ((BaseContract.View2) this.view).showUsers(list);
            }
        }, this::handleError, this::onComplete);
    }
}
