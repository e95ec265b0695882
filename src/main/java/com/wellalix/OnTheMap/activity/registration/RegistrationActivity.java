/*
 * Screen that runs sign-up in stages shown by a bottom ViewFlipper: request a code for a phone
 * number or email, type the code, then enter a name and password. A segmented control picks the
 * login type by switching the top flipper. Each stage reads its fields and passes them to the
 * presenter, cast to RegistrationContract.Presenter. The presenter answers through the View
 * callbacks, which lock the login inputs, advance the flipper, drive the resend countdown, and
 * then open first settings and finally the map.
 */
package com.wellalix.OnTheMap.activity.registration;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.OnClick;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.hbb20.CountryCodePicker;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.BottomBarActivity;
import com.wellalix.OnTheMap.activity.map.MapActivity;
import com.wellalix.OnTheMap.data.UserInfo;
import com.wellalix.OnTheMap.fragments.FirstSettingsFragment;
import com.wellalix.OnTheMap.mvp.MvpContract;
import com.wellalix.OnTheMap.requests.UserDataBody;

public class RegistrationActivity extends BottomBarActivity implements RegistrationContract.View {
    @BindView(R.id.loginTypeViewFlipper)
    ViewFlipper        loginTypeViewFlipper;
    @BindView(R.id.countryCodePicker)
    CountryCodePicker  countryCodePicker;
    @BindView(R.id.phoneEditText)
    EditText           phoneEditText;
    @BindView(R.id.typeRegButtonGroup)
    SegmentedButtonGroup typeRegButtonGroup;
    @BindView(R.id.emailEditText)
    EditText           emailEditText;
    @BindView(R.id.sendCode)
    TextView           sendCode;
    @BindView(R.id.secondToEnableSendCode)
    TextView           secondToEnableSendCodeView;
    @BindView(R.id.bottomViewFlipper)
    ViewFlipper        bottomViewFlipper;
    @BindView(R.id.verificationCodeEditText)
    EditText           verificationCodeEditText;
    @BindView(R.id.nameEditText)
    EditText           nameEditText;
    @BindView(R.id.passwordEditText)
    EditText           passwordEditText;
    @BindView(R.id.repeatPasswordEditText)
    EditText           repeatPasswordEditText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_registration;
    }

    @Override
    protected MvpContract.Presenter createPresenter() {
        return new RegistrationPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.registration);
        setHomeButtonVisible(true);
        // The button position is used directly as the flipper child index, so the button order
        // must match the child order; sendCodeClick and confirmRegistration treat child 0 as the
        // phone page.
        typeRegButtonGroup.setOnPositionChanged(position -> loginTypeViewFlipper.setDisplayedChild(position));
        phoneEditText.setOnEditorActionListener(PhoneEnterListener.create(this));
        emailEditText.setOnEditorActionListener(EmailEnterListener.create(this));
        verificationCodeEditText.setOnEditorActionListener(CodeEnterListener.create(this));
        repeatPasswordEditText.setOnEditorActionListener(PasswordEnterListener.create(this));
    }

    @OnClick(R.id.sendCode)
    void sendCodeClick() {
        boolean phone = loginTypeViewFlipper.getDisplayedChild() == 0;
        // The phone text is appended as typed, with no trimming; for example, country code 1 and
        // the digits 5550100 give the login +15550100.
        String login = (phone) ? "+" + countryCodePicker.getSelectedCountryCode() + phoneEditText.getText().toString() : emailEditText.getText().toString();
        ((RegistrationContract.Presenter) presenter).sendCode(login, phone);
    }

    @OnClick(R.id.confirmCode)
    void confirmCode() {
        String code = verificationCodeEditText.getText().toString();
        ((RegistrationContract.Presenter) presenter).confirmCode(code);
    }

    @OnClick(R.id.confirmRegistration)
    void confirmRegistration() {
        String name = nameEditText.getText().toString();
        String password = passwordEditText.getText().toString();
        String repeatPassword = repeatPasswordEditText.getText().toString();
        // The login is rebuilt here the same way as in sendCodeClick rather than stored, so it
        // depends on the inputs being unchanged since the code was sent.
        boolean phone = loginTypeViewFlipper.getDisplayedChild() == 0;
        String login = (phone) ? "+" + countryCodePicker.getSelectedCountryCode() + phoneEditText.getText().toString() : emailEditText.getText().toString();
        ((RegistrationContract.Presenter) presenter).register(login, name, password, repeatPassword);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter's network and timer callbacks check isViewAttached before touching this
        // view.
        if (presenter != null) ((RegistrationContract.Presenter) presenter).detachView();
    }

    @Override
    public void showCodeSentState() {
        // Once a code is sent, the login inputs and the type switch are disabled and the bottom
        // flipper moves to child 1.
        phoneEditText.setEnabled(false);
        emailEditText.setEnabled(false);
        typeRegButtonGroup.setEnabled(false);
        bottomViewFlipper.setDisplayedChild(1);
    }

    @Override
    public void showRegistrationSuccess() {
        bottomViewFlipper.setDisplayedChild(2);
    }

    @Override
    public void openFirstSettings(UserInfo userInfo) {
        // A null user info is ignored, which leaves the user on the registration form.
        if (userInfo != null) {
            replaceFragment(FirstSettingsFragment.newInstance(userInfo), FirstSettingsFragment.TAG, true);
        }
    }

    @Override
    public void openMap() {
        navigateTo(this, MapActivity.class, true);
        finish();
    }

    @Override
    public void setResendTimer(int seconds) {
        // The resend button is enabled only at zero. For example, 60 shows the notice with a
        // disabled button, while 0 hides the notice but keeps its space, because INVISIBLE is used
        // rather than GONE.
        sendCode.setEnabled(seconds == 0);
        secondToEnableSendCodeView.setText(getString(R.string.resend_code, seconds));
        secondToEnableSendCodeView.setVisibility(seconds > 0 ? View.VISIBLE : View.INVISIBLE);
    }


    @Override
    public void onImageUploaded(String photoPath) {
        // The uploaded URL is applied only if the first-settings fragment is still found by its
        // tag; otherwise it is dropped.
        FirstSettingsFragment fragment = (FirstSettingsFragment) findFragment(FirstSettingsFragment.TAG);
        if (fragment != null) {
            fragment.userInfo.setPicUrl(photoPath);
            fragment.updateProfileImage();
        }
    }

    public void uploadImage(String photoPath) {
        ((RegistrationContract.Presenter) presenter).uploadPhoto(photoPath);
    }

    public void saveProfile(UserDataBody userDataBody) {
        ((RegistrationContract.Presenter) presenter).saveProfile(userDataBody);
    }

}
