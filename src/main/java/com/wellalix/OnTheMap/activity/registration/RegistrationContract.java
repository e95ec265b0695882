/*
 * Defines the two sides of the registration screen. The presenter receives raw user input: the
 * login, the code, the password pair, a profile body and a photo path. The view receives state
 * changes and navigation requests. The activity casts its presenter to this Presenter type before
 * every call.
 */
package com.wellalix.OnTheMap.activity.registration;

import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.requests.UserDataBody;

public interface RegistrationContract {

    interface View extends MvpContract.BaseView {

        void showCodeSentState();

        void showRegistrationSuccess();

        void openFirstSettings(UserInfo userInfo);

        void openMap();

        void setResendTimer(int seconds);

        void onImageUploaded(String photoPath);
    }

    interface Presenter extends MvpContract.Presenter {

        void sendCode(String login, boolean phone);

        void confirmCode(String code);

        void register(String login, String name, String password, String repeatPassword);

        void saveProfile(UserDataBody userDataBody);

        void uploadPhoto(String photoPath);
    }
}
