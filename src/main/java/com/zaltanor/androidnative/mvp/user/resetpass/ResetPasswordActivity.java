/*
 * Lets a user reset a password by entering a security code and the new password twice, or ask for
 * a reset email instead. The username comes from the launching intent and is handed to the
 * presenter in onCreate. Input is submitted either by the reset button or by the keyboard's done
 * action on the confirm field; both paths read the three fields and pass them to the presenter.
 * The presenter reports back through per-field errors, one progress dialog at a time, toasts and a
 * jump to the login screen.
 */
package com.zaltanor.androidnative.mvp.user.resetpass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;

import unnamed.AppActionBar;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.EditorActions;
import unnamed.LoginContract;
import unnamed.ProgressDialogs;
import unnamed.ResetPasswordContract;
import unnamed.ResetPasswordPresenter;

public class ResetPasswordActivity extends BaseActivity implements ResetPasswordContract.Screen {

    private String securityCode;
    private String password;
    private String confirmPassword;
    private EditText securityCodeField;
    private EditText passwordField;
    private EditText confirmPasswordField;
    private ProgressDialog progressDialog;
    /**
     * Holds the string resource shown in the current dialog; it is set only when a new dialog is
     * created.
     */
    private int progressMessageId;

    @Override
    protected BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    public static Intent createIntent(Context context, String username) {
        Intent intent = new Intent(context, ResetPasswordActivity.class);
        // getStringExtra returns null when this extra is absent, so setUsername may receive null.
        intent.putExtra("extra_username", username);
        return intent;
    }

    public static void start(Activity activity, String username) {
        activity.startActivity(createIntent(activity, username));
    }

    @Override
    protected boolean hasActionBar() {
        return true;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ((ResetPasswordContract.Presenter) getPresenter()).setUsername(getIntent().getStringExtra("extra_username"));

        setupActionBar();
        bindViews();
    }

    @Override
    public void showFieldError(ResetPasswordContract.Field field, ResetPasswordContract.ValidationError error) {
        // Each field accepts EMPTY and MIN_LENGTH. MATCH is handled only for CONFIRM_PASSWORD; for
        // the other two fields it throws IllegalStateException.
        switch (field) {
        case SECURITY_CODE:
            switch (error) {
            case EMPTY:
                securityCodeField.setError(
                    String.format(getString(R.string.reset_field_empty), getString(R.string.reset_security_code)));
                break;
            case MIN_LENGTH:
                // The minimum length fills the second placeholder of the too-short string: 3 for
                // the security code and 6 for both password fields.
                securityCodeField.setError(
                    String.format(getString(R.string.reset_field_too_short), getString(R.string.reset_security_code), 3));
                break;
            case MATCH:
                throw new IllegalStateException("Security Code cannot match with anything");
            }
            break;
        case PASSWORD:
            switch (error) {
            case EMPTY:
                passwordField.setError(
                    String.format(getString(R.string.reset_field_empty), getString(R.string.reset_password)));
                break;
            case MIN_LENGTH:
                passwordField.setError(
                    String.format(getString(R.string.reset_field_too_short), getString(R.string.reset_password), 6));
                break;
            case MATCH:
                throw new IllegalStateException("You cannot match password");
            }
            break;
        case CONFIRM_PASSWORD:
            switch (error) {
            case EMPTY:
                confirmPasswordField.setError(
                    String.format(getString(R.string.reset_field_empty), getString(R.string.reset_confirm_password)));
                break;
            case MIN_LENGTH:
                confirmPasswordField.setError(
                    String.format(getString(R.string.reset_field_too_short), getString(R.string.reset_confirm_password), 6));
                break;
            case MATCH:
                confirmPasswordField.setError(getString(R.string.validation_passwords_must_match));
                break;
            }
            break;
        }
    }

    @Override
    public void clearErrors() {
        // Passing null to setError removes both the error icon and the message from each field.
        securityCodeField.setError(null);
        passwordField.setError(null);
        confirmPasswordField.setError(null);
    }

    @Override
    public void showProgress(boolean show, boolean resetPassword) {
        if (show) {
            // A second show request while a dialog is up is ignored, so the first dialog and its
            // message stay. For example, showProgress(true, false) followed by showProgress(true,
            // true) keeps the sending-email text.
            if (progressDialog != null) return;
            if (resetPassword) {
                progressMessageId = R.string.reset_progress_resetting;
            } else {
                progressMessageId = R.string.reset_progress_sending_email;
            }
            progressDialog = ProgressDialogs.showProgressDialog(this, progressMessageId);
        } else if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void openLogin() {
        LoginActivity.start(this, LoginContract.LaunchSource.RESET_PASSWORD);
    }

    protected ResetPasswordContract.Presenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            ((ResetPasswordContract.Presenter) getPresenter()).close();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void bindViews() {
        securityCodeField = findViewById(R.id.security_code);
        passwordField = findViewById(R.id.password);
        confirmPasswordField = findViewById(R.id.confirm_password);

        // Pressing done on the confirm field submits exactly as the reset button below does,
        // reading all three fields at that moment.
        EditorActions.setOnDoneListener(confirmPasswordField, new EditorActions.OnDoneListener() {
            @Override
            public void onDone() {
                securityCode = securityCodeField.getText().toString();
                password = passwordField.getText().toString();
                confirmPassword = confirmPasswordField.getText().toString();
                ((ResetPasswordContract.Presenter) getPresenter())
                        .resetPassword(securityCode, password, confirmPassword);
            }
        });

        findViewById(R.id.reset_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                securityCode = securityCodeField.getText().toString();
                password = passwordField.getText().toString();
                confirmPassword = confirmPasswordField.getText().toString();
                ((ResetPasswordContract.Presenter) getPresenter())
                        .resetPassword(securityCode, password, confirmPassword);
            }
        });

        // The email request reads no field values, and the presenter call carries no arguments.
        findViewById(R.id.send_email).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ((ResetPasswordContract.Presenter) getPresenter()).sendResetEmail();
            }
        });
    }

    private void setupActionBar() {
        AppActionBar actionBar = getAppActionBar();
        actionBar.setTitle(R.string.reset_title);
        actionBar.setHomeAsUp(true);
        actionBar.setShowHome(true);
    }
}
