/*
 * Shows a chooser screen whose two buttons open the registration screen or the login screen.
 */
package com.torvevik.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.torvevik.R;
import com.torvevik.common.base.BaseActivity;

public class LoginAndRegister extends BaseActivity {
	private Button button_regist, button_login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.login_and_register);
		setTitleImg(R.drawable.back_button, "登录", 0);

		button_regist = (Button) this.findViewById(R.id.button_regist);
		button_login = (Button) this.findViewById(R.id.button_login);

		button_regist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing right after starting the next screen removes this chooser from the
				// back stack, so Back from there does not return here. The login button does the
				// same.
				startActivity(new Intent(LoginAndRegister.this, Register.class));
				finish();
			}
		});

		button_login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginAndRegister.this, Login.class));
				finish();
			}
		});
	}

}
