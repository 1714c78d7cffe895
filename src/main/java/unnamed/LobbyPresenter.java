package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

import org.json.JSONArray;
import org.json.JSONObject;

import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The lobby's presenter: session state, login and logout, games, offers and destinations. */
public class LobbyPresenter extends AbstractPresenter<LobbyContract.View>
        implements LobbyContract.Presenter {

    // ===== Session state and balance =====

    private static final Logger LOG = LogUtils.getLogger(LobbyPresenter.class);

    private LobbyContract.Balance balance;
    private boolean cashierEnabled = true;
    private final List<Runnable> retries = new ArrayList<>();
    private String pendingGameId;

    /** Guest or user state from the session; the server's settings may turn the cashier off. */
    @Override
    protected void onAttach() {
        if (AppContext.getSettings().hasSession()) {
            view.showUserState();
            loadBalance();
            loadNotifications();
        } else {
            view.showGuestState();
        }
        request("settings", null, false, new Answer() {
            @Override
            public void onAnswer(JSONObject data) {
                cashierEnabled = data.optBoolean("cashier", true);
                if (!cashierEnabled) {
                    view.hideCashierButton();
                }
            }
        });
    }

    /** The answer refreshes the toolbar and a balance dialog that is open. */
    protected void loadBalance() {
        request("balance", null, false, new Answer() {
            @Override
            public void onAnswer(JSONObject data) {
                balance = new LobbyContract.Balance(data.optDouble("balance"), data.optDouble("cash"),
                        data.optDouble("bonus"), data.optDouble("comp"), data.optDouble("pending"));
                view.showBalance(balance);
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
        view.hideBalanceDetails();
        view.openDeposit();
    }

    /** A failed request: the session expired, or the network failed and the request may be retried. */
    protected void onRequestFailed(ApiResult result, Runnable retry) {
        if (!hasView()) {
            return;
        }
        ApiErrorCode code = result.getCode();
        if (code == ApiErrorCode.SESSION_EXPIRED) {
            if (AppContext.getSettings().hasSession()) {
                view.showSessionExpired(true);
            } else {
                // The guest's notice shows while the app connects again; then the request is sent again.
                view.showGuestSessionExpired(true);
                request("connect", null, false, new Answer() {
                    @Override
                    public void onAnswer(JSONObject data) {
                        view.showGuestSessionExpired(false);
                        retry.run();
                    }
                });
            }
        } else if (code == ApiErrorCode.SOCKET_ERROR || code == ApiErrorCode.UNKNOWN_HOST) {
            view.showGuestSessionExpired(false);
            retries.add(retry);
            if (retries.size() == 1) {
                view.showPoorConnection();
            }
        } else {
            LogUtils.logError(LOG, result);
        }
    }

    /** Sends a request, with the loading dialog around it when asked; failures go to onRequestFailed. */
    private void request(final String method, final JSONObject params, final boolean loading,
                         final Answer answer) {
        if (loading) {
            view.showLoading(true);
        }
        ApiClient.getInstance().call(method, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (hasView()) {
                    view.showLoading(false);
                    answer.onAnswer(data);
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                if (hasView()) {
                    view.showLoading(false);
                }
                onRequestFailed(result, new Runnable() {
                    @Override
                    public void run() {
                        request(method, params, loading, answer);
                    }
                });
            }
        });
    }

    private interface Answer {
        void onAnswer(JSONObject data);
    }

    // ===== Login, logout and session expiry =====

    @Override
    public void onAuthRequested(AuthScreenReferrer referrer) {
        view.showLogin(referrer);
    }

    /** Back on the lobby asks a player to confirm the logout; a guest leaves as usual. */
    @Override
    public boolean onBackPressed() {
        if (AppContext.getSettings().hasSession()) {
            view.showLogoutConfirmation();
            return true;
        }
        return false;
    }

    @Override
    public void logout() {
        view.hideLogoutConfirmation();
        request("logout", null, true, new Answer() {
            @Override
            public void onAnswer(JSONObject data) {
                AppContext.getSettings().setSession(null);
                view.showGuestState();
            }
        });
    }

    @Override
    public void onSessionExpiredDialogDismissed() {
        AppContext.getSettings().setSession(null);
        view.showGuestState();
    }

    // ===== Games, offers, destinations and cashier =====

    @Override
    public void onGameEvent(GameEvent event) {
        switch (event.type) {
            case PLAY: playGame(event.value); break;
            case PROMOTION: view.showPromotion(Integer.parseInt(event.value)); break;
            case COUPON: view.showCoupons(event.value); break;
            case CATEGORY: view.showCategory(Integer.parseInt(event.value)); break;
            case GAME_INFO: view.showGameInfo(event.value); break;
            case LOGIN: view.showLogin(AuthScreenReferrer.LOBBY_PROMOTION); break;
            case REGISTRATION: view.showRegistration(AuthScreenReferrer.LOBBY_PROMOTION); break;
        }
    }

    @Override
    public void playGame(String gameId) {
        launch(gameId, false);
    }

    /** Asks the server to launch the game; its answer opens the game or calls for login or an offer. */
    private void launch(final String gameId, boolean isFreePlay) {
        pendingGameId = gameId;
        Map<String, Object> params = new HashMap<>();
        params.put("gameId", gameId);
        params.put("freePlay", isFreePlay);
        request("launchGame", new JSONObject(params), true, new Answer() {
            @Override
            public void onAnswer(JSONObject data) {
                if (data.has("url")) {
                    view.hideSnackbar();
                    view.launchGame(gameId, data.optBoolean("freePlay"), data.optString("url"));
                } else if (data.has("loginRequired")) {
                    view.showLogin(AuthScreenReferrer.LOBBY_TOOLBAR);
                } else if (data.has("membershipRestricted")) {
                    view.showMembershipRestricted();
                } else if (data.has("payoutRequired")) {
                    view.showPayoutRequired();
                } else if (data.has("freePlayOffer")) {
                    view.showFreePlayOffer(data.optString("gameName"));
                }
            }
        });
    }

    @Override
    public void openCashier() {
        view.hideFreePlayOffer();
        view.openDeposit();
    }

    /** Declining the deposit plays the offered game for free. */
    @Override
    public void onFreePlayDeclined() {
        launch(pendingGameId, true);
    }

    /** The server pays out while the progress shows; then the balance and the game follow. */
    @Override
    public void onPayoutConfirmed() {
        view.showPayoutInProgress();
        request("payout", null, false, new Answer() {
            @Override
            public void onAnswer(JSONObject data) {
                loadBalance();
                playGame(pendingGameId);
            }
        });
    }

    @Override
    public void onPayoutDeclined() {
        view.openDeposit();
    }

    @Override
    public void onMembershipRestrictedAcknowledged() {
        pendingGameId = null;
    }

    @Override
    public void onRetryConnection() {
        List<Runnable> failed = new ArrayList<>(retries);
        retries.clear();
        for (Runnable retry : failed) {
            retry.run();
        }
    }

    @Override
    public void onCancelRetry() {
        retries.clear();
    }

    /** Paid deposits, free spins, free-play rewards and the entry promo that the server has for the player. */
    private void loadNotifications() {
        request("notifications", null, false, new Answer() {
            @Override
            public void onAnswer(JSONObject data) {
                JSONArray deposits = data.optJSONArray("deposits");
                for (int i = 0; deposits != null && i < deposits.length(); i++) {
                    JSONObject deposit = deposits.optJSONObject(i);
                    view.showDepositSuccess(FormatUtils.formatNumber(deposit.optDouble("amount")),
                            deposit.optBoolean("free"));
                }
                JSONObject spins = data.optJSONObject("freeSpins");
                if (spins != null) {
                    view.showFreeSpins(spins.optString("gameId"), spins.optInt("count"), spins.optString("gameName"));
                }
                if (data.has("freePlayReward")) {
                    view.showFreePlayRewarded(data.optString("freePlayReward"));
                }
                if (data.has("promo")) {
                    view.showPromoMessage();
                }
            }
        });
    }
}
