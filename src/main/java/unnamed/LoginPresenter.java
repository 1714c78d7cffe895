package unnamed;

import android.util.Patterns;

import com.zaltanor.androidnative.enums.ValidationResult;

import org.json.JSONException;
import org.json.JSONObject;

/** Checks the fields, then logs in on the server; the session is kept and the screen closes. */
public class LoginPresenter extends AbstractPresenter<LoginContract.View> implements LoginContract.Presenter {

    @Override
    public void login(String username, String password) {
        // & rather than && so that every field shows its error.
        if (check(LoginContract.Field.USERNAME, username) & check(LoginContract.Field.PASSWORD, password)) {
            send("login", username, password, null);
        }
    }

    /** Shows the field's error, or clears it; true when the text is valid. */
    boolean check(LoginContract.Field field, String text) {
        ValidationResult result = text.isEmpty() ? ValidationResult.EMPTY
                : text.length() < field.minLength ? ValidationResult.MIN_LENGTH
                : field == LoginContract.Field.EMAIL && !Patterns.EMAIL_ADDRESS.matcher(text).matches()
                ? ValidationResult.INVALID_EMAIL : ValidationResult.VALID;
        view.showFieldError(field, ValidationMessages.getValidationMessage(result,
                new ValidationMessages.ValidationArgs(AppContext.getStrings().getString(field.label), field.minLength, null)));
        return result == ValidationResult.VALID;
    }

    /** Sends the method; the session it answers is kept. */
    void send(String method, String username, String password, String email) {
        JSONObject params = new JSONObject();
        try {
            params.put("username", username).put("password", password).putOpt("email", email);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        ApiClient.getInstance().call(method, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                AppContext.getSettings().setSession(data.optString("session"));
                if (hasView()) {
                    view.finish();
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                if (hasView()) {
                    view.showNotice(ErrorMessages.describe(result));
                }
            }
        });
    }
}
