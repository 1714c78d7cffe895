package unnamed;

/** The promo message screen and its presenter. */
public interface PromoMessageContract {
    enum MessageType {
        ENTRY
    }

    interface Screen {
        void showHtml(String html);

        void finish();
    }

    interface Presenter extends BasePresenter<Screen> {
        void loadMessage(MessageType type);

        void dismiss();
    }
}
