package unnamed;

/** The profile screen and its presenter. */
public interface ProfileContract {
    interface Screen {
        void showProfile(String firstName, String lastName, String city, String status);

        void showStatus(String status);

        void showUnreadCount(int count);

        void hideUnreadCount();

        void showInfo();

        void finish();
    }

    interface Presenter extends BasePresenter<Screen> {
        void close();
    }
}
