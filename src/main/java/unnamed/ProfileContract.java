package unnamed;

/** The profile screen and its presenter. */
public interface ProfileContract {
    interface Screen {
        void showProfile(String firstName, String lastName, String city, String status);

        void showStatus(String status);

        void showUnreadCount(int count);

        void hideUnreadCount();

        void showInfo();

        void showNotice(String message);

        void finish();
    }

    interface Presenter extends BasePresenter<Screen> {
        /** The player asks how to change the profile's info. */
        void requestInfo();

        void close();
    }
}
