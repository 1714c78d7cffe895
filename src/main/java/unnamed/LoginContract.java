package unnamed;

/** The login screen. */
public interface LoginContract {
    /** Why the login screen opened. */
    enum LaunchSource {
        LOBBY, SESSION_EXPIRED, PROMOTION, RESET_PASSWORD
    }

    /** The checked input fields: their name and shortest length. */
    enum Field {
        USERNAME(R.string.login_username, 3), PASSWORD(R.string.reset_password, 6), EMAIL(R.string.login_email, 0);

        final int label;
        final int minLength;

        Field(int label, int minLength) {
            this.label = label;
            this.minLength = minLength;
        }
    }

    interface View {
        /** A null message clears the field's error. */
        void showFieldError(Field field, CharSequence message);

        void showNotice(String message);

        void finish();
    }

    interface Presenter extends BasePresenter<View> {
        void login(String username, String password);
    }
}
