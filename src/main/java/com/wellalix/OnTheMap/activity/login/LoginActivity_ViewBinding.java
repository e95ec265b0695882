/*
 * ButterKnife binding for LoginActivity. It looks up each required view in the inflated layout,
 * assigns the four fields, and wires click listeners that forward to the activity's handler
 * methods. Debouncing listeners suppress rapid repeated clicks, so a quick double tap does not
 * start two logins.
 */
package com.wellalix.OnTheMap.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {

	/**
	 * The base binding runs first. If any id is missing from the layout, findRequiredView throws,
	 * and the description string names the affected field or method.
	 */
	public LoginActivity_ViewBinding(final T target, View view) {
		super(target, view);
		target.loginEditText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.emailEditText, "field 'loginEditText'", EditText.class);
		target.passwordEditText = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
		target.agreeUserAgreementCheckBox = butterknife.internal.Utils.findRequiredViewAsType(view, R.id.agreeUserAgreementCheckBox, "field 'agreeUserAgreementCheckBox'", CheckBox.class);
		// userAgreement is both a field and a click target, so it is found once as a plain View,
		// cast for the field, and reused for the listener.
		View view1 = butterknife.internal.Utils.findRequiredView(view, R.id.userAgreement, "field 'userAgreement' and method 'userAgreement'");
		target.userAgreement = butterknife.internal.Utils.castView(view1, R.id.userAgreement, "field 'userAgreement'", TextView.class);
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.userAgreement();
			}
		});
		// view1 is reused for each remaining view that only needs a click listener; none of these
		// views is kept as a field.
		view1 = butterknife.internal.Utils.findRequiredView(view, R.id.vkontakteTextView, "method 'vkontakte'");
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.vkontakte();
			}
		});
		view1 = butterknife.internal.Utils.findRequiredView(view, R.id.facebookTextView, "method 'facebook'");
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.facebook();
			}
		});
		// The same authorization handler is also called from LoginEditorActionListener, which goes
		// around this debouncing listener.
		view1 = butterknife.internal.Utils.findRequiredView(view, R.id.authorization, "method 'authorization'");
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.authorization();
			}
		});
		view1 = butterknife.internal.Utils.findRequiredView(view, R.id.registration, "method 'registration'");
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.registration();
			}
		});
		view1 = butterknife.internal.Utils.findRequiredView(view, R.id.forgotPassword, "method 'forgotPassword'");
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.forgotPassword();
			}
		});
		view1 = butterknife.internal.Utils.findRequiredView(view, R.id.connectWithUs, "method 'connectWithUs'");
		view1.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.connectWithUs();
			}
		});
	}

}
