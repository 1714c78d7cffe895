package unnamed;

import java.util.List;

/** The language screen and its presenter. */
public interface LanguageContract {
    interface View {
        void showLanguages(List<String> languages, String selected);

        /** Restarts the app from the splash. */
        void restart();
    }

    interface Presenter extends BasePresenter<View> {
        void selectLanguage(String language);
    }
}
