package unnamed;

/** The login screen. */
public interface LoginContract {
    /** Why the login screen opened. */
    enum LaunchSource {
        LOBBY, SESSION_EXPIRED, PROMOTION, RESET_PASSWORD
    }
}
