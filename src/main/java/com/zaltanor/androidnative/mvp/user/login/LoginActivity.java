/*
 * Login screen. The login button passes the typed username and password to the presenter, and the
 * presenter reports bad fields back through showFieldError. Forgot password opens the reset screen
 * with the typed username, and register opens registration through Navigator; both of these close
 * this screen.
 */
package com.zaltanor.androidnative.mvp.user.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;

import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.LoginContract;
import unnamed.LoginPresenter;
import unnamed.Navigator;
import unnamed.RegistrationScreen;

/** Logs a player in with username and password; leads on to reset password and registration. */
public class LoginActivity extends BaseActivity implements LoginContract.View, View.OnClickListener {

    public static void start(final Activity activity, final LoginContract.LaunchSource source) {
        activity.startActivity(new Intent(activity, LoginActivity.class));
    }

    /**
     * onClick casts this presenter to LoginContract.Presenter, so whatever is returned here must
     * implement that interface.
     */
    @Override
    protected BasePresenter onCreatePresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.forgot_password).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The fields are read at tap time, so whatever is in them then is what gets sent,
            // including empty strings.
            case R.id.login_button:
                ((LoginContract.Presenter) getPresenter()).login(text(R.id.username), text(R.id.password));
                break;
            case R.id.forgot_password:
                // Passes on the username typed so far, which may be empty.
                ResetPasswordActivity.start(this, text(R.id.username));
                // finish takes login off the back stack, so pressing back from the next screen
                // does not return here.
                finish();
                break;
            case R.id.register:
                Navigator.getInstance().openRegistration(this, RegistrationScreen.Referrer.LOBBY);
                finish();
                break;
        }
    }

    /**
     * USERNAME marks the username box; any other field marks the password box.
     */
    @Override
    public void showFieldError(LoginContract.Field field, CharSequence message) {
        ((EditText) findViewById(field == LoginContract.Field.USERNAME ? R.id.username : R.id.password))
                .setError(message);
    }

    /**
     * Returns the current contents of the EditText with the given id, as a String.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
