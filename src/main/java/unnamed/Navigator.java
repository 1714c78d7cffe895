package unnamed;

import android.app.Activity;

/** Opens the login and registration screens. SHELL: filled by the login issue. */
public class Navigator {
    private static Navigator instance;

    public static Navigator getInstance() {
        if (instance == null) {
            instance = new Navigator();
        }
        return instance;
    }

    public void openLogin(Activity activity, LoginContract.LaunchSource source) {
    }

    public void openRegistration(Activity activity, RegistrationScreen.Referrer referrer) {
    }
}
