package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

import org.json.JSONObject;

/** The lobby's presenter. SHELL: filled by the login and playing issues. */
public class LobbyPresenter extends AbstractPresenter<LobbyContract.View>
        implements LobbyContract.Presenter {

    // ===== Session state and balance (lobby issue) =====

    private LobbyContract.Balance balance;
    private boolean cashierEnabled = true;

    /** Guest or user state from the session; the server's settings may turn the cashier off. */
    @Override
    protected void onAttach() {
        if (AppContext.getSettings().hasSession()) {
            view.showUserState();
            loadBalance();
        } else {
            view.showGuestState();
        }
        ApiClient.getInstance().call("settings", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                cashierEnabled = data.optBoolean("cashier", true);
                if (!cashierEnabled && hasView()) {
                    view.hideCashierButton();
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                onRequestFailed(result);
            }
        });
    }

    /** The answer refreshes the toolbar and a balance dialog that is open. */
    protected void loadBalance() {
        ApiClient.getInstance().call("balance", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                balance = new LobbyContract.Balance(data.optDouble("balance"), data.optDouble("cash"),
                        data.optDouble("bonus"), data.optDouble("comp"), data.optDouble("pending"));
                if (hasView()) {
                    view.showBalance(balance);
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                onRequestFailed(result);
            }
        });
    }

    /** Shows the last balance at once, and asks for a fresh one; the dialog's action is the deposit. */
    @Override
    public void onBalanceClicked() {
        if (balance != null) {
            view.setShowCloseAction(cashierEnabled);
            view.showBalanceDetails(balance, true);
        }
        loadBalance();
    }

    @Override
    public void onBalanceDialogAction() {
        view.openDeposit();
    }

    /** A failed request: session expiry (login issue) and poor connection (playing issue) act here. */
    protected void onRequestFailed(ApiResult result) {
    }

    // ===== Login, logout and session expiry (login issue) =====

    @Override
    public void onAuthRequested(AuthScreenReferrer referrer) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void onSessionExpiredDialogDismissed() {
    }

    // ===== Games, offers, destinations and cashier (playing issue) =====

    @Override
    public void onGameEvent(GameEvent event) {
    }

    @Override
    public void playGame(String gameId) {
    }

    @Override
    public void openCashier() {
    }

    @Override
    public void onPayoutConfirmed() {
    }

    @Override
    public void onPayoutDeclined() {
    }

    @Override
    public void onRetryConnection() {
    }

    @Override
    public void onCancelRetry() {
    }

    @Override
    public void onFreePlayDeclined() {
    }

    @Override
    public void onMembershipRestrictedAcknowledged() {
    }
}
