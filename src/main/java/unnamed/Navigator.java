/*
 * A lazily created singleton that starts the login and registration activities from a caller's
 * activity. It passes along why each screen was opened.
 */
package unnamed;

import android.app.Activity;

import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.registration.RegistrationActivity;

/** Opens the login and registration screens. */
public class Navigator {
    private static Navigator instance;

    public static Navigator getInstance() {
        // Created on the first call and then reused for the life of the process. The class holds
        // no state of its own.
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    public void openLogin(Activity activity, LoginContract.LaunchSource source) {
        LoginActivity.start(activity, source);
    }

    public void openRegistration(Activity activity, RegistrationScreen.Referrer referrer) {
        RegistrationActivity.start(activity, referrer);
    }
}
