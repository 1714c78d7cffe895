package unnamed;

/** SHELL: filled by the reset password issue. */
public class ResetPasswordPresenter extends AbstractPresenter<ResetPasswordContract.Screen>
        implements ResetPasswordContract.Presenter {
    @Override
    public void setUsername(String username) {
    }

    @Override
    public void resetPassword(String securityCode, String password, String confirmPassword) {
    }

    @Override
    public void sendResetEmail() {
    }

    @Override
    public void close() {
    }
}
