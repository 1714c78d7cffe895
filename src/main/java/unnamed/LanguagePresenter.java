package unnamed;

/** SHELL: filled by the language issue. */
public class LanguagePresenter extends AbstractPresenter<LanguageContract.View>
        implements LanguageContract.Presenter {
    @Override
    public void selectLanguage(String language) {
    }
}
