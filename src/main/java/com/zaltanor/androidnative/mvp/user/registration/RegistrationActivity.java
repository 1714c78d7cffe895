/*
 * Registration screen: the register button hands the username, password and email to the
 * presenter. The presenter reports bad fields back through the same showFieldError contract that
 * login uses.
 */
package com.zaltanor.androidnative.mvp.user.registration;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.zaltanor.androidnative.R;

import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.LoginContract;
import unnamed.RegistrationPresenter;
import unnamed.RegistrationScreen;

/** Creates a player from username, password and email; the new player is then logged in. */
public class RegistrationActivity extends BaseActivity implements LoginContract.View {

    public static void start(final Activity activity, final RegistrationScreen.Referrer referrer) {
        activity.startActivity(new Intent(activity, RegistrationActivity.class));
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return new RegistrationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        // The presenter is fetched when the button is tapped and cast to
        // RegistrationScreen.Presenter, so onCreatePresenter must keep returning that kind of
        // presenter.
        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RegistrationScreen.Presenter) getPresenter())
                        .register(text(R.id.username), text(R.id.password), text(R.id.email));
            }
        });
    }

    /**
     * USERNAME and PASSWORD map to their own boxes; any other field marks the email box.
     */
    @Override
    public void showFieldError(LoginContract.Field field, CharSequence message) {
        ((EditText) findViewById(field == LoginContract.Field.USERNAME ? R.id.username
                : field == LoginContract.Field.PASSWORD ? R.id.password : R.id.email)).setError(message);
    }

    /**
     * Returns the current contents of the EditText with the given id, as a String.
     */
    private String text(int id) {
        return ((EditText) findViewById(id)).getText().toString();
    }
}
