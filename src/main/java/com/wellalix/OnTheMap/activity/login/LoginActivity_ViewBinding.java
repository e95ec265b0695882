package com.wellalix.OnTheMap.activity.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.wellalix.OnTheMap.R;
import com.wellalix.OnTheMap.activity.base.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {

	public LoginActivity_ViewBinding(final T target, View view) {
		super(target, view);
		target.loginEditText = butterknife.a.b.b(view, R.id.emailEditText, "field 'loginEditText'", EditText.class);
		target.passwordEditText = butterknife.a.b.b(view, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
		target.agreeUserAgreementCheckBox = butterknife.a.b.b(view, R.id.agreeUserAgreementCheckBox, "field 'agreeUserAgreementCheckBox'", CheckBox.class);
		View view1 = butterknife.a.b.a(view, R.id.userAgreement, "field 'userAgreement' and method 'userAgreement'");
		target.userAgreement = butterknife.a.b.c(view1, R.id.userAgreement, "field 'userAgreement'", TextView.class);
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.userAgreement();
			}
		});
		view1 = butterknife.a.b.a(view, R.id.vkontakteTextView, "method 'vkontakte'");
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.vkontakte();
			}
		});
		view1 = butterknife.a.b.a(view, R.id.facebookTextView, "method 'facebook'");
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.facebook();
			}
		});
		view1 = butterknife.a.b.a(view, R.id.authorization, "method 'authorization'");
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.authorization();
			}
		});
		view1 = butterknife.a.b.a(view, R.id.registration, "method 'registration'");
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.registration();
			}
		});
		view1 = butterknife.a.b.a(view, R.id.forgotPassword, "method 'forgotPassword'");
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.forgotPassword();
			}
		});
		view1 = butterknife.a.b.a(view, R.id.connectWithUs, "method 'connectWithUs'");
		view1.setOnClickListener(new butterknife.a.a_2() {
			@Override
			public void a() {
				target.connectWithUs();
			}
		});
	}

}
