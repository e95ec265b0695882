/*
 * Presenter for the profile screen: each operation shows progress on the view, calls the API and
 * reports back through the view, with errors routed to handleError. The profile id and its
 * signature are read once at construction and reused by loading and the friend lookup, while
 * account removal reads them afresh. Success paths after updates go through showUpdateSuccess,
 * which the small action classes call. Photo upload runs as a separate multipart task whose text
 * response is parsed into an image URL.
 */
package com.wellalix.OnTheMap.activity.profile;

import android.text.TextUtils;
import android.util.Patterns;

import com.wellalix.OnTheMap.requests.GroupsBody;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.network.MultipartUploadTask;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;
import com.wellalix.OnTheMap.utility_api.GsonProvider;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ProfilePresenter extends MvpPresenter<ProfileContract.View> implements ProfileContract.Presenter {
    public final static String TAG = ProfilePresenter.class.getName();

    /**
     * Captured once in the constructor, so a profile id changed in prefs later is not seen by the
     * calls that use these fields.
     */
    private String profileId;
    private String sign;

    public ProfilePresenter(final ProfileContract.View view) {
        super(view);
	    profileId = AppPrefs.getProfileId();
	    // The signature is the hash of the profile id joined with a fixed salt.
	    sign = AppUtils.hash(profileId + "API_SALT_PLACEHOLDER");
    }

    @Override
    public final void loadProfile() {
        if (view != null) {
            view.showProgress(true);
        }
	    apiManager.getUserInfo(profileId, sign)
                .doOnNext(SaveUserAction.instance())
                .subscribe(userInfo -> {
                            if (view != null) {
                                view.showProgress(false);
                                view.showProfile(userInfo);
                            }
                        }, this::handleError,
                        this::onComplete);
    }

    @Override
    public final void removeAccount() {
        if (view != null) {
            view.showProgress(true);
        }
        // Read again from prefs here rather than taken from the fields.
        String profileId = AppPrefs.getProfileId();
        String sign = AppUtils.hash(profileId + "API_SALT_PLACEHOLDER");
	    apiManager.apiService.removeAccount(profileId, sign)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new LogoutAction(this), this::handleError,
                        this::onComplete);
    }

    @Override
    public final void updateUser(final UserDataBody userDataBody, boolean finish) {
        if (view != null) {
            view.showProgress(true);
        }
	    apiManager.updateUser(userDataBody)
                .subscribe(new ShowProgressAction(this, finish), this::handleError,
                        this::onComplete);
    }

    @Override
    public final void uploadPhoto(final String path) {
        File file = new File(path);

        // A missing file is ignored, with no progress or error shown.
        if (file.exists()) {
            if (view != null) {
                view.showProgress(true);
            }
            final List<MultipartUploadTask.FormPart> formValues = new ArrayList<>();
            formValues.add(new MultipartUploadTask.FormPart(file.getName(), file.getPath()));
            // The file is sent under its own name to the UploadImage endpoint on the base URL.
            new UploadTask().execute(formValues, GsonProvider.baseUrl() + "UploadImage");
        }
    }

    @Override
    public final void changeVisibility(final UserInfo userInfo) {
        if (view != null) {
            view.showProgress(true);
        }

	    apiManager.getFriends(profileId, sign)
                .subscribe(userInfoList -> {
                            if (view != null) {
                                view.showProgress(false);
                                view.showChangeVisibility(userInfoList, userInfo);
                            }
                        }, this::handleError,
                        this::onComplete);
    }

    @Override
    public final void updateVisibility(final GroupsBody groupsBody) {
        if (view != null) {
            view.showProgress(true);
        }

	    apiManager.apiService.updateUserVisibility(groupsBody)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RefreshProfileAction(this), this::handleError,
                        this::onComplete);
    }

    final void showUpdateSuccess(boolean finish) {
        if (view != null) {
            view.showProgress(false);
            view.showUpdateSuccess(finish);
        }
    }

    static void showLoginScreen(ProfilePresenter presenter) {
        // Static so that action classes holding only the presenter can reach the view; nothing
        // happens once the view is detached.
        if (presenter.view != null) {
            presenter.view.showLogin();
        }
    }

    private final class UploadTask extends MultipartUploadTask {

        private UploadTask() {
            super();
        }

        @Override
        protected final void onPreExecute() {
            super.onPreExecute();
            if (view != null) {
                view.showProgress(true);
            }
        }

        @Override
        protected final void onPostExecute(Object o) {
            // The task result is treated as the response text; a non-String result would fail this
            // cast.
            String res = (String) o;
            super.onPostExecute(res);
            if (view != null) {
                view.showProgress(false);
            }
            if (!TextUtils.isEmpty(res)) {
                // drop escaping backslashes
                String[] arr = res.split(Pattern.quote("\\"));
                // For a quoted body such as "abc\/d", the pieces joined below give "abc/d" with
                // every backslash removed.
                res = "";
                for (int i = 0; i < arr.length; i++) {
                    res = res + arr[i];
                }
                // strip "double quotes"
                arr = res.split(Pattern.quote("\""));
                // Splitting "abc/d" on quotes gives an empty piece and abc/d, so arr[1] is kept. A
                // body with no quote stays one piece and is left unchanged.
                if (arr.length > 1) {
                    res = arr[1];
                }

                if (!TextUtils.isEmpty(res)) {
                    // Only text matching Android's web URL pattern is passed on as the photo URL;
                    // anything else shows the raw response as the error.
                    if (Patterns.WEB_URL.matcher(res).matches()) {
                        if (view != null) {
                            view.showProgress(false);
                            view.showPhotoUrl(res);
                            Logger.log(TAG, "URL " + res);
                        }
                    } else if (view != null) {
                        view.showError(new ValueHolder((String) o));
                    }
                } else if (view != null) {
                    // Reached when nothing is left after stripping, such as a body made only of
                    // backslashes or one starting with two quotes.
                    view.showError(new ValueHolder("Unknown error"));
                }
            } else if (view != null) {
                // A null or empty response from the task also ends here.
                view.showError(new ValueHolder("Unknown error"));
            }
        }
    }
}
