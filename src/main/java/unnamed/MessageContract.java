/*
 * Contract for the message screen. The presenter loads or deletes one message by id and moves the
 * screen through its content, error, deleted and notice states.
 */
package unnamed;

/** The message screen and its presenter. */
public interface MessageContract {
    interface Screen {
        void showError(String title);

        void showMessageContent(String title, String htmlMessage);

        void showDeleted();

        void showNotice(String message);

        void finish();
    }

    interface Presenter extends BasePresenter<Screen> {
        void loadMessage(int messageId);

        void deleteMessage();

        void close();
    }
}
