/*
 * Declares the reset-password view and presenter, the three form fields and the validation errors
 * a field can show.
 */
package unnamed;

/** The reset password screen and its presenter. */
public interface ResetPasswordContract {
    enum Field {
        SECURITY_CODE, PASSWORD, CONFIRM_PASSWORD
    }

    enum ValidationError {
        EMPTY, MIN_LENGTH, MATCH
    }

    interface Screen {
        void showFieldError(Field field, ValidationError error);

        void clearErrors();

        /**
         * The second flag tells which request the progress belongs to: true for the reset itself,
         * false for the reset email.
         */
        void showProgress(boolean show, boolean resetPassword);

        void showToast(String message);

        void openLogin();

        void finish();
    }

    interface Presenter extends BasePresenter<Screen> {
        void setUsername(String username);

        void resetPassword(String securityCode, String password, String confirmPassword);

        void sendResetEmail();

        void close();
    }
}
