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
        Resources resources = AppContext.getStrings();
        String[] codes = resources.getStringArray(R.array.language_codes);
        Locale locale = new Locale(codes[languages().indexOf(language)]);
        Locale.setDefault(locale);
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        view.restart();
    }

    private List<String> languages() {
        return Arrays.asList(AppContext.getStrings().getStringArray(R.array.languages));
    }
}
