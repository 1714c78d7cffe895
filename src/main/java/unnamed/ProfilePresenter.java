package unnamed;

/** SHELL: filled by the profile issue. */
public class ProfilePresenter extends AbstractPresenter<ProfileContract.Screen>
        implements ProfileContract.Presenter {
    @Override
    public void close() {
    }
}
