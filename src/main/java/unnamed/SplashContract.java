/*
 * Declares the splash view and its presenter. The view shows status, loading and three kinds of
 * error, then opens the lobby or quits. The presenter handles timeout, retry and exit.
 */
package unnamed;

/** The splash screen and its presenter. */
public interface SplashContract {
    interface SplashView {
        void showStatus(String message);

        void openLobby();

        void setLoading(boolean busy);

        void showNoInternetError();

        void showErrorMessage(String errorMessage);

        void showApiError(ApiResult error);

        void quit();
    }

    interface SplashPresenter extends BasePresenter<SplashView> {
        void onSplashTimeout();

        void retry();

        void exit();
    }
}
