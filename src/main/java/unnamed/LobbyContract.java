/*
 * Declares the lobby screen's contract. View lists what the presenter can show: guest or user
 * state, the balance, dialogs for payout, connection, sessions and free play, and navigation to
 * other screens. Presenter lists the screen's calls into it. Presenter is also a
 * GameEventListener, so CategoriesAdapter can hand the games list's taps straight to it. Balance
 * carries the total and its parts.
 */
package unnamed;

import com.zaltanor.androidnative.enums.AuthScreenReferrer;

/** The lobby screen and its presenter. */
public interface LobbyContract {
    interface View {
        void showGuestState();

        void showUserState();

        void showBalance(Balance balance);

        void showBalanceDetails(Balance balance, boolean showClose);

        void hideBalanceDetails();

        void showPayoutRequired();

        void showPayoutInProgress();

        void showPoorConnection();

        void showLogoutConfirmation();

        void hideLogoutConfirmation();

        void showLogin(AuthScreenReferrer referrer);

        void showRegistration(AuthScreenReferrer referrer);

        /**
         * These navigation calls match GameEvent's PROMOTION, COUPON, GAME_INFO and CATEGORY
         * types. Those events carry string values, while showPromotion and showCategory take ints.
         */
        void showPromotion(int newsItemId);

        void hideCashierButton();

        void openDeposit();

        void showCoupons(String couponCode);

        void showGameInfo(String channelId);

        void showCategory(int categoryId);

        void showDepositSuccess(String amount, boolean isFree);

        void showFreeSpins(String gameId, int bonusCount, String gameName);

        void showFreePlayRewarded(String message);

        void hideSnackbar();

        void showFreePlayOffer(String gameName);

        void hideFreePlayOffer();

        void showMembershipRestricted();

        void showPromoMessage();

        void setShowCloseAction(boolean showClose);

        void showLoading(boolean show);

        void showSessionExpired(boolean show);

        void showGuestSessionExpired(boolean show);

        /**
         * Takes the same game id, free-play flag and URL that GameLauncher.launch accepts.
         */
        void launchGame(String gameId, boolean isFreePlay, String gameUrl);
    }

    interface Presenter extends BasePresenter<View>, GameEventListener {
        void onBalanceClicked();

        void onBalanceDialogAction();

        void onPayoutConfirmed();

        void onPayoutDeclined();

        void onRetryConnection();

        void onCancelRetry();

        void openCashier();

        void logout();

        void onFreePlayDeclined();

        void onMembershipRestrictedAcknowledged();

        void onAuthRequested(AuthScreenReferrer referrer);

        void onSessionExpiredDialogDismissed();

        void playGame(String gameId);

        boolean onBackPressed();
    }

    /** The player's balance and its parts. */
    class Balance {
        /**
         * The total is a boxed Double, unlike its primitive parts. The constructor takes a
         * primitive double, so it never sets the total to null.
         */
        public final Double balance;
        public final double cashBalance;
        public final double bonusBalance;
        public final double compBalance;
        public final double pendingBalance;

        public Balance(double balance, double cashBalance, double bonusBalance, double compBalance,
                       double pendingBalance) {
            this.balance = balance;
            this.cashBalance = cashBalance;
            this.bonusBalance = bonusBalance;
            this.compBalance = compBalance;
            this.pendingBalance = pendingBalance;
        }
    }
}
