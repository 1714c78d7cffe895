/*
 * Starts the server connection when the splash timer ends or the player retries. connect first
 * checks for an active network, then calls the connect endpoint. A success sets up number
 * formatting from the returned locale and opens the lobby. A missing network, a failed call or a
 * bad locale each show their own error instead. Both callbacks check hasView again, since they run
 * after the asynchronous call returns.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;

import org.json.JSONObject;

/** Connects to the server once the splash timer ends, then opens the lobby. */
public class SplashPresenterImpl extends AbstractPresenter<SplashContract.SplashView>
        implements SplashContract.SplashPresenter {

    @Override
    public void onSplashTimeout() {
        connect();
    }

    @Override
    public void retry() {
        // Connects once the queue is idle: the error dialog's close has run, so a repeat shows again.
        Looper.myQueue().addIdleHandler(() -> {
            connect();
            return false;
        });
    }

    @Override
    public void exit() {
        if (hasView()) {
            view.quit();
        }
    }

    private void connect() {
        if (!hasView()) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) AppContext.get()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null ConnectivityManager counts as no network, so the no-internet error shows rather
        // than a crash.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            view.showNoInternetError();
            return;
        }
        view.setLoading(true);
        view.showStatus(AppContext.getStrings().getString(R.string.splash_connecting));
        ApiClient.getInstance().call("connect", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!hasView()) {
                    return;
                }
                view.setLoading(false);
                try {
                    // Any failure reading or applying the "locale" object, such as a missing key,
                    // shows its message and keeps the player on the splash screen instead of
                    // opening the lobby.
                    FormatUtils.init(LocaleInfo.fromJson(data.getJSONObject("locale")));
                } catch (Exception e) {
                    view.showErrorMessage(e.getMessage());
                    return;
                }
                view.openLobby();
            }

            @Override
            public void onFailure(ApiResult result) {
                if (hasView()) {
                    view.setLoading(false);
                    view.showApiError(result);
                }
            }
        });
    }
}
