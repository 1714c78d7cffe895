package unnamed;

/** The registration screen. */
public interface RegistrationScreen {
    /** Why the registration screen opened. */
    enum Referrer {
        LOBBY, PROMOTION
    }
}
