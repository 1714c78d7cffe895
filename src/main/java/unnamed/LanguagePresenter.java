package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Offers the app's languages; a chosen one is stored, applied and restarts the app. */
public class LanguagePresenter extends AbstractPresenter<LanguageContract.View>
        implements LanguageContract.Presenter {
    @Override
    protected void onAttach() {
        view.showLanguages(languages(), AppContext.getSettings().getLanguage());
    }

    @Override
    public void selectLanguage(String language) {
        AppContext.getSettings().setLanguage(language);
        applyLanguage(language);
        view.restart();
    }

    /** Applies one of the app's languages to its resources; any other, or none, leaves them as they are. */
    public static void applyLanguage(String language) {
        int index = languages().indexOf(language);
        if (index < 0) {
            return;
        }
        Resources resources = AppContext.getStrings();
        Locale locale = new Locale(resources.getStringArray(R.array.language_codes)[index]);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    private static List<String> languages() {
        return Arrays.asList(AppContext.getStrings().getStringArray(R.array.languages));
    }
}
