/*
 * Binds the registration screen's views to RegistrationActivity's fields and wires its three click
 * targets, after the base binding has run. Each lookup goes through Utils.findRequiredView or
 * findRequiredViewAsType. Their description string names the field or method, so a missing or
 * wrongly typed view can be reported by name. Clicks on send code, confirm code and confirm
 * registration pass through DebouncingOnClickListener and call the activity's package-private
 * handlers directly. The three clicked views are kept in fields of this binding.
 */
package com.wellalix.OnTheMap.activity.registration;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.ceryle.segmentedbutton.SegmentedButtonGroup;

import com.hbb20.CountryCodePicker;
import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity_ViewBinding;

public class RegistrationActivity_ViewBinding<T extends RegistrationActivity> extends BaseActivity_ViewBinding<T> {
  private View sendCodeView;
  private View confirmCodeView;
  private View confirmRegistrationView;

  public RegistrationActivity_ViewBinding(final T target, View source) {
    // The base binding runs first, so inherited fields are set before this screen's own fields.
    super(target, source);

    target.loginTypeViewFlipper = Utils.findRequiredViewAsType(source, R.id.loginTypeViewFlipper, "field 'loginTypeViewFlipper'", ViewFlipper.class);
    target.countryCodePicker = Utils.findRequiredViewAsType(source, R.id.countryCodePicker, "field 'countryCodePicker'", CountryCodePicker.class);
    target.phoneEditText = Utils.findRequiredViewAsType(source, R.id.phoneEditText, "field 'phoneEditText'", EditText.class);
    target.typeRegButtonGroup = Utils.findRequiredViewAsType(source, R.id.typeRegButtonGroup, "field 'typeRegButtonGroup'", SegmentedButtonGroup.class);
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.emailEditText, "field 'emailEditText'", EditText.class);
    // sendCode is both a bound field and a click target, so the view is looked up once, cast for
    // the field, and then given the listener.
    View view = Utils.findRequiredView(source, R.id.sendCode, "field 'sendCode' and method 'sendCodeClick'");
    target.sendCode = Utils.castView(view, R.id.sendCode, "field 'sendCode'", TextView.class);
    sendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCodeClick();
      }
    });
    target.secondToEnableSendCodeView = Utils.findRequiredViewAsType(source, R.id.secondToEnableSendCode, "field 'secondToEnableSendCodeView'", TextView.class);
    target.bottomViewFlipper = Utils.findRequiredViewAsType(source, R.id.bottomViewFlipper, "field 'bottomViewFlipper'", ViewFlipper.class);
    target.verificationCodeEditText = Utils.findRequiredViewAsType(source, R.id.verificationCodeEditText, "field 'verificationCodeEditText'", EditText.class);
    target.nameEditText = Utils.findRequiredViewAsType(source, R.id.nameEditText, "field 'nameEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    target.repeatPasswordEditText = Utils.findRequiredViewAsType(source, R.id.repeatPasswordEditText, "field 'repeatPasswordEditText'", EditText.class);
    // confirmCode and confirmRegistration are bound only for clicks; the activity holds no fields
    // for these views.
    view = Utils.findRequiredView(source, R.id.confirmCode, "method 'confirmCode'");
    confirmCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.confirmRegistration, "method 'confirmRegistration'");
    confirmRegistrationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmRegistration();
      }
    });
  }
}
