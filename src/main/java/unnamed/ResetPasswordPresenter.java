/*
 * Checks the reset form locally, then sends either a password reset or a reset-email request for
 * the username stored by setUsername, so setUsername has to run before either request. Both
 * requests share one callback built by answer. It hides the progress and toasts the server's
 * message or the error text. Only a successful reset goes on to open login and finish this screen.
 */
package unnamed;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResetPasswordContract.Field;
import unnamed.ResetPasswordContract.ValidationError;

/** Checks the reset form and asks the server to reset the password or to send a reset email. */
public class ResetPasswordPresenter extends AbstractPresenter<ResetPasswordContract.Screen>
        implements ResetPasswordContract.Presenter {
    private String username;

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void resetPassword(String securityCode, String password, String confirmPassword) {
        view.clearErrors();
        // Non-short-circuit & runs every check, so each invalid field gets its own error; with &&
        // an empty code would hide the password's error.
        boolean valid = check(Field.SECURITY_CODE, securityCode, 3)
                & check(Field.PASSWORD, password, 6);
        // The match test runs only after the confirmation passes its own empty and length check,
        // so a five-character confirmation shows MIN_LENGTH, while "abcdef" against "abcdeg" shows
        // MATCH.
        if (!check(Field.CONFIRM_PASSWORD, confirmPassword, 6)) {
            valid = false;
        } else if (!confirmPassword.equals(password)) {
            view.showFieldError(Field.CONFIRM_PASSWORD, ValidationError.MATCH);
            valid = false;
        }
        if (!valid) {
            return;
        }
        view.showProgress(true, true);
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        params.put("securityCode", securityCode);
        params.put("password", password);
        ApiClient.getInstance().call("resetPassword", new JSONObject(params), answer(true));
    }

    @Override
    public void sendResetEmail() {
        view.showProgress(true, false);
        Map<String, String> params = new HashMap<>();
        params.put("username", username);
        ApiClient.getInstance().call("sendResetEmail", new JSONObject(params), answer(false));
    }

    @Override
    public void close() {
        view.finish();
    }

    /**
     * Returns true for a value of at least minLength characters; otherwise shows EMPTY for "" or
     * MIN_LENGTH for a shorter value, e.g. "12" with minLength 3.
     */
    private boolean check(Field field, String value, int minLength) {
        if (value.isEmpty()) {
            view.showFieldError(field, ValidationError.EMPTY);
        } else if (value.length() < minLength) {
            view.showFieldError(field, ValidationError.MIN_LENGTH);
        } else {
            return true;
        }
        return false;
    }

    /** Hides the progress and toasts the server's word or the error; a reset then opens login in its place. */
    private ApiClient.Callback answer(final boolean resetPassword) {
        return new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (hasView()) {
                    view.showProgress(false, resetPassword);
                    view.showToast(data.optString("message"));
                    if (resetPassword) {
                        view.openLogin();
                        view.finish();
                    }
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                if (hasView()) {
                    view.showProgress(false, resetPassword);
                    view.showToast(ErrorMessages.describe(result));
                }
            }
        };
    }
}
