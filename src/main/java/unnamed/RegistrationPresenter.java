package unnamed;

/** Checks the fields, then creates the player on the server, who is then logged in. */
public class RegistrationPresenter extends LoginPresenter implements RegistrationScreen.Presenter {

    @Override
    public void register(String username, String password, String email) {
        if (check(LoginContract.Field.USERNAME, username) & check(LoginContract.Field.PASSWORD, password)
                & check(LoginContract.Field.EMAIL, email)) {
            send("register", username, password, email);
        }
    }
}
