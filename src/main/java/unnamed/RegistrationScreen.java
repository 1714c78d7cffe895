package unnamed;

/** The registration screen; its view is the login screen's. */
public interface RegistrationScreen {
    /** Why the registration screen opened. */
    enum Referrer {
        LOBBY, PROMOTION
    }

    interface Presenter extends BasePresenter<LoginContract.View> {
        void register(String username, String password, String email);
    }
}
