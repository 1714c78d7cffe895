package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

/** The lobby's presenter. SHELL: filled by the lobby, login and playing issues. */
public class LobbyPresenter extends AbstractPresenter<LobbyContract.View>
        implements LobbyContract.Presenter {

    // ===== Session state and balance (lobby issue) =====

    @Override
    public void onBalanceClicked() {
    }

    @Override
    public void onBalanceDialogAction() {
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
