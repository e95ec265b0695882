/*
 * Runs the sign-up flow behind the registration view. It validates the login, sends a random
 * four-digit code by SMS or email, and keeps that code to compare with what the user types. It
 * then registers the account and chains profile-id saving, the FCM token update, loading the user
 * info and saving the name before opening first settings. A one-second Handler loop counts the
 * resend delay down from 60 through ResendTimerTask. The pending code and the countdown are
 * changed only inside isViewAttached checks.
 */
package com.wellalix.OnTheMap.activity.registration;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.JsonObject;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.data.ApiResponse;
import com.wellalix.OnTheMap.data.AppPrefs;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.data.ValueHolder;
import com.wellalix.OnTheMap.mvp.MvpPresenter;
import com.wellalix.OnTheMap.requests.AuthRequest;
import com.wellalix.OnTheMap.requests.UserDataBody;
import com.wellalix.OnTheMap.network.MultipartUploadTask;
import com.wellalix.OnTheMap.utility_api.GsonProvider;
import com.wellalix.OnTheMap.utility_api.RxSchedulers;
import com.wellalix.OnTheMap.utils.AppUtils;
import com.wellalix.OnTheMap.utils.Logger;

import java.io.File;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import rx.Observable;

public final class RegistrationPresenter extends MvpPresenter<RegistrationContract.View> implements RegistrationContract.Presenter {
    /**
     * Seconds until another code may be requested; lowered by one on each tick.
     */
    int resendSecondsLeft = 0;
    /**
     * The last successfully sent code, as text. It stays null until a send succeeds, so
     * confirmCode rejects every input before then.
     */
    private String lastSentCode = null;

    public RegistrationPresenter(RegistrationContract.View view) {
        super(view);
    }


    @Override
    public void sendCode(String login, boolean isPhone) {
        if (!isViewAttached()) return;
        if (isPhone) {
            if (!AppUtils.isValidPhone(login)) {
                showError(R.string.error_phone);
                return;
            }
        } else if (!AppUtils.isValidEmail(login)) {
            showError(R.string.error_email);
            return;
        }

        // connect to API
        view.setLoading(true);
        if (isPhone) {
            // nextInt(9_000) gives 0 to 8999, so adding 1000 yields a code from 1000 to 9999.
            int code = new SecureRandom().nextInt(9_000) + 1000;
            JsonObject body = new JsonObject();
            // The request is signed with a hash of the login plus a fixed suffix. The sign and the
            // address are added only when they are non-empty.
            String sign = AppUtils.hash(login + "YOUR_SIGN_SALT");
            if (!TextUtils.isEmpty(sign)) {
                body.addProperty("sign", sign);
            }
            if (!TextUtils.isEmpty(login)) {
                body.addProperty("destination_address", login);
            }
            body.addProperty("message", code);
            apiManager.apiService.sendSMSCode(body)
                    .compose(RxSchedulers.mainThread())
                    .subscribe(response -> onCodeSent(response, code), this::handleError, this::onComplete);
        } else {
            int code = new SecureRandom().nextInt(9_000) + 1000;
            JsonObject body = new JsonObject();
            String sign = AppUtils.hash(login + "YOUR_SIGN_SALT");
            if (!TextUtils.isEmpty(sign)) {
                body.addProperty("sign", sign);
            }
            if (!TextUtils.isEmpty(login)) {
                // The email body uses the keys Email and text in place of destination_address and
                // message.
                body.addProperty("Email", login);
            }
            body.addProperty("text", code);
            apiManager.apiService.sendEmailCode(body)
                    .compose(RxSchedulers.mainThread())
                    .subscribe(response -> onCodeSent(response, code), this::handleError, this::onComplete);
        }
    }

    @Override
    public void confirmCode(String code) {
        if (isViewAttached()) {
            // The check is exact string equality with no trimming; 4821 matches only the text
            // 4821.
            if (lastSentCode != null && lastSentCode.equals(code)) {
                view.showRegistrationSuccess();
                // A tick that was already posted still runs once: it decrements to -1, passes -1
                // to the view and, because -1 is not above zero, posts no further tick.
                resendSecondsLeft = 0;
            } else {
                showError(R.string.error_no_valid_code);
            }
        }
    }

    @Override
    public void register(String login, String name, String password, String repeatPassword) {
        // Both password checks run before any network call, and each failure shows its own error.
        if (TextUtils.isEmpty(password)) {
            showError(R.string.error_empty_password);
            return;
        }
        if (!password.equals(repeatPassword)) {
            showError(R.string.no_equals_new_pass_error);
            return;
        }

        view.setLoading(true);
        AuthRequest authRequest = new AuthRequest(name, login, password);
        // If AuthRequest leaves both email and phone empty for this login, no request is sent.
        if (TextUtils.isEmpty(authRequest.email) && TextUtils.isEmpty(authRequest.phone)) {
            showError(R.string.error_login);
            return;
        }
        // SaveUserCodeAction must run before the flatMaps, because the FCM update and the
        // user-info load read the profile id from AppPrefs and ignore their input.
        apiManager.apiService.registration(authRequest)
                .compose(RxSchedulers.mainThread())
                .doOnNext(SaveUserCodeAction.getInstance())
                .flatMap(new SendCodeObservableFunc(this))
                .flatMap(new ResendCodeObservableFunc(this))
                .doOnNext(SaveUserInfoAction.getInstance())
                .subscribe(userInfo -> {
                    if (isViewAttached()) {
                        view.setLoading(false);
                        view.openFirstSettings((UserInfo) userInfo);
                    }
                }, this::handleError, this::onComplete);
    }

    @Override
    public void saveProfile(UserDataBody userDataBody) {
        if (view != null) view.setLoading(true);
        // On success, SettingsSavedAction calls onProfileSaved, which opens the map.
        apiManager.apiService.updateUser(userDataBody).compose(RxSchedulers.applySchedulers()).subscribe(new SettingsSavedAction(this), this::handleError, this::onComplete);
    }


    @Override
    public void uploadPhoto(String photoPath) {
        File photo = new File(photoPath);
        // A path that does not exist is ignored: no loading state and no error are shown.
        if (photo.exists()) {
            if (view != null) view.setLoading(true);
            List<MultipartUploadTask.FormPart> data = new ArrayList<>();
            data.add(new MultipartUploadTask.FormPart(photo.getName(), photo.getPath()));
            // The file is sent as one form part, named after the file, to UploadImage under the
            // base URL.
            new PhotoUploadTask().execute(data, GsonProvider.baseUrl() + "UploadImage");
        }
    }

    /**
     * Passing true resets the count to 60. A tick is posted only while the count is above zero, so
     * the view sees 60, 59, down to 0, and then the loop stops. new Handler() needs a thread with
     * a Looper.
     */
    private void startResendCountdown(boolean isFirst) {
        if (isFirst) {
            resendSecondsLeft = 60;
        }
        view.setResendTimer(resendSecondsLeft);
        if (resendSecondsLeft > 0) {
            new Handler().postDelayed(ResendTimerTask.create(this), 1000);
        }
    }

    private void onCodeSent(ApiResponse apiResponse, int code) {
        if (isViewAttached()) {
            // An empty id counts as a failure: the code is not stored and the countdown does not
            // start.
            if (!TextUtils.isEmpty(apiResponse.getId())) {
                lastSentCode = String.valueOf(code);
                view.setLoading(false);
                startResendCountdown(true);
                view.showCodeSentState();
            } else {
                showError(R.string.unknown_error);
            }
        }
    }

    Observable updateFcmToken() {
        return apiManager.updateFcmToken(AppPrefs.getProfileId(),
                AppPrefs.getFcmToken(),
                AppUtils.hash(AppPrefs.getProfileId() + "YOUR_SIGN_SALT"));
    }

    Observable loadUserInfo() {
        return apiManager.getUserInfo(AppPrefs.getProfileId(), AppUtils.hash(AppPrefs.getProfileId() + "YOUR_SIGN_SALT"));
    }

    void onProfileSaved() {
        if (isViewAttached()) {
            view.setLoading(false);
            view.openMap();
        }
    }

    void onResendTimerTick() {
        if (isViewAttached()) {
            // No tick is posted once the view is detached, so the loop ends there.
            resendSecondsLeft--;
            startResendCountdown(false);
        }
    }

    private final class PhotoUploadTask extends MultipartUploadTask {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (view != null) view.setLoading(true);
        }

        @Override
        protected void onPostExecute(Object result) {
            String response = (String) result;
            super.onPostExecute(response);
            if (view != null) view.setLoading(false);
            if (!TextUtils.isEmpty(response)) {
                // drop escaping backslashes, then take the first quoted value as the url
                String[] splitData = response.split(Pattern.quote("\\"));
                String url = "";
                for (int i = 0; i < splitData.length; i++) {
                    url += splitData[i];
                }
                splitData = url.split(Pattern.quote("\""));
                if (splitData.length > 1) {
                    url = splitData[1];
                }
                if (!TextUtils.isEmpty(url)) {
                    // A value that is not a web URL is reported with the raw response text.
                    if (Patterns.WEB_URL.matcher(url).matches()) {
                        if (view != null) {
                            view.setLoading(false);
                            view.onImageUploaded(url);
                            Logger.log(TAG, "URL " + url);
                        }
                    } else if (view != null) {
                        view.showError(new ValueHolder(response));
                    }
                } else if (view != null) {
                    view.showError(new ValueHolder("Unknown error"));
                }
            } else if (view != null) {
                view.showError(new ValueHolder("Unknown error"));
            }
        }
    }
}
