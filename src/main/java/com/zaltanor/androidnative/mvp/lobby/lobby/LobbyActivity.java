/*
 * Lobby home screen that hosts the game list, a toolbar showing either a login button or the
 * balance, and the dialogs, snackbar and screen launches the lobby presenter asks for. The
 * presenter drives it through the LobbyContract.View methods, and dialog, button and snackbar
 * callbacks go back to it as presenter calls. sessionState keeps repeated guest or user reports
 * from rebuilding the toolbar. Most dialog fields are cleared on dismiss, so show methods can tell
 * whether a dialog is open. Scroll offsets and background image URLs from the game list move the
 * bottom edge of a blurred background image between a measured start line and the toolbar.
 */
package com.zaltanor.androidnative.mvp.lobby.lobby;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zaltanor.androidnative.R;
import com.zaltanor.androidnative.android.views.BlurImage;
import com.zaltanor.androidnative.enums.AuthScreenReferrer;
import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.common.BottomBarItemView;
import com.zaltanor.androidnative.mvp.game.categoryscreen.CategoryScreenActivity;
import com.zaltanor.androidnative.mvp.gameinfo.GameInfoActivity;
import com.zaltanor.androidnative.mvp.lobby.allgames.AllGamesView;
import com.zaltanor.androidnative.mvp.promotion.PromotionsActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;

import unnamed.BackgroundImageListener;
import unnamed.BalanceDialog;
import unnamed.BasePresenter;
import unnamed.BottomNavigation;
import unnamed.FormatUtils;
import unnamed.GameLauncher;
import unnamed.HtmlUtils;
import unnamed.LobbyContract;
import unnamed.LobbyPresenter;
import unnamed.LoginContract;
import unnamed.MessageBar;
import unnamed.NavigationActivity;
import unnamed.Navigator;
import unnamed.ProgressDialogs;
import unnamed.PromoMessageContract;
import unnamed.RegistrationScreen;
import unnamed.ShrinkViewListener;

/**
 * View Implementation of Lobby
 */
public class LobbyActivity extends NavigationActivity implements View.OnClickListener, BackgroundImageListener,
        ShrinkViewListener, LobbyContract.View {

// ===========================================================
// Fields
// ===========================================================

    private String lastBackgroundUrl = "";

    /**
     * Shared navigator used to open the login and registration screens.
     */
    private final Navigator navigator = Navigator.getInstance();

    private Toolbar toolbar;
    private Button loginButton;
    private AllGamesView allGamesView;
    private BlurImage backgroundImage;
    /**
     * Starts as NOT_SET, so the first showGuestState or showUserState call passes its early return
     * and builds the toolbar.
     */
    private SessionState sessionState = SessionState.NOT_SET;
    /**
     * Formatted balance text, cached by showBalance in any state so updateToolbar can show it once
     * user state arrives; showGuestState clears it.
     */
    private String balance;

    private TextView balanceView;
    private ProgressDialog progressDialog;
    private AlertDialog freePlayOfferDialog;
    private AlertDialog logoutDialog;
    private Dialog sessionExpiredDialog;
    private Dialog guestNoticeDialog;
    private BalanceDialog balanceDetailsDialog;
    /**
     * Created on the first message and reused afterwards.
     */
    private MessageBar snackbar;

    /**
     * Read only when a balance dialog is built, so changing it does not affect a dialog already
     * open.
     */
    private boolean showCloseAction;

    /**
     * toolbarHeight and blurStartY are measured once in updateBlurHeight; blurStartY stays -1
     * until then, which onScrollOffsetChanged treats as not measured yet.
     */
    private int toolbarHeight;
    private int blurStartY = -1;

// ===========================================================
// Methods for/from SuperClass/Interfaces
// ===========================================================

    @Override
    protected BasePresenter createPresenter() {
        return createLobbyPresenter();
    }

// ===========================================================
// Methods
// ===========================================================

    /**
     * Create the intent for this activity
     *
     * @param context
     * @return intent
     */
    private static Intent createIntent(Context context) {
        return new Intent(context, LobbyActivity.class);
    }

    /**
     * Start this activity
     *
     * @param activity
     */
    public static void start(Activity activity) {
        activity.startActivity(createIntent(activity));
    }

    /**
     * Called when activity is created, do any initilization here
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fresco must be initialized before any of its views are inflated, so this precedes
        // setContentView.
        Fresco.initialize(this);
        setContentView(R.layout.activity_lobby);

        allGamesView = findViewById(R.id.allGamesView);
        // This activity receives the list's game events, scroll offsets and background image
        // changes.
        allGamesView.setEventListener(this);
        allGamesView.setShrinkViewListener(this);
        allGamesView.setBackgroundImageListener(this);
        loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(this);
        // The login button is visible from the start; the toolbar itself is set up only when the
        // presenter reports guest or user state.
        loginButton.setVisibility(View.VISIBLE);
        setSelectedTab(BottomNavigation.Tab.HOME);

        backgroundImage = findViewById(R.id.newsBlurImage);
        setBackgroundTint(R.color.lobby_blur_image_tint, true);
    }

    protected LobbyContract.Presenter createLobbyPresenter() {
        return new LobbyPresenter();
    }

    @Override
    public void showGuestState() {
        // A repeated guest report returns early, leaving dialogs and the toolbar untouched.
        if (sessionState == SessionState.GUEST)
            return;

        sessionState = SessionState.GUEST;
        // Clears the cached balance, so a later switch to user state shows no balance text until
        // showBalance sets a new one.
        balance = null;

        // Open logout and free play dialogs are closed; their dismiss listeners clear the fields.
        if (logoutDialog != null)
            logoutDialog.dismiss();

        if (freePlayOfferDialog != null)
            freePlayOfferDialog.dismiss();

        updateToolbar(false);
    }

    @Override
    public void showUserState() {
        if (sessionState == SessionState.USER)
            return;

        sessionState = SessionState.USER;

        updateToolbar(true);
    }

    @Override
    public void showBalance(LobbyContract.Balance balanceInfo) {
        // Formatted before the state check, so the value is cached for updateToolbar even while
        // the state is guest or unset.
        balance = FormatUtils.formatNumber(
                balanceInfo.balance.doubleValue());

        if (sessionState != SessionState.USER) {
            // Only the user state has run updateToolbar(true), which made balanceView visible and
            // set its reference.
            return;
        }

        balanceView.setText(balance);

        // An open details dialog is refreshed in place with the new figures.
        if (balanceDetailsDialog != null && balanceDetailsDialog.isShowing()) {
            balanceDetailsDialog.setBalances(
                    balanceInfo.balance.doubleValue(),
                    balanceInfo.cashBalance,
                    balanceInfo.bonusBalance,
                    balanceInfo.compBalance,
                    balanceInfo.pendingBalance
            );
        }
    }

    @Override
    public void showBalanceDetails(LobbyContract.Balance balanceInfo, boolean showClose) {
        // Any previous dialog is dismissed and replaced, so the field refers to one details dialog
        // at a time.
        if (balanceDetailsDialog != null) {
            balanceDetailsDialog.dismiss();
        }

        balanceDetailsDialog = new BalanceDialog(this, showClose);
        balanceDetailsDialog.setBalances(
                balanceInfo.balance.doubleValue(),
                balanceInfo.cashBalance,
                balanceInfo.bonusBalance,
                balanceInfo.compBalance,
                balanceInfo.pendingBalance
        );
        balanceDetailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cleared on dismiss so showBalance and hideBalanceDetails no longer see a dialog;
                // a replaced dialog's late callback leaves the one that shows.
                if (balanceDetailsDialog != null && !balanceDetailsDialog.isShowing()) {
                    balanceDetailsDialog = null;
                }
            }
        });

        // The action listener is attached only if setShowCloseAction(true) ran earlier; the
        // showClose argument goes only to the dialog's constructor.
        if (showCloseAction) {
            balanceDetailsDialog.setActionListener(new BalanceDialog.ActionListener() {
                @Override
                public void onAction() {
                    ((LobbyContract.Presenter) getPresenter()).onBalanceDialogAction();
                }
            });
        }

        balanceDetailsDialog.show();
    }

    @Override
    public void hideBalanceDetails() {
        if (balanceDetailsDialog != null) {
            balanceDetailsDialog.dismiss();
        }
    }

    @Override
    public void showPayoutRequired() {
        // Not cancelable, so the user has to choose: OK reports onPayoutConfirmed and the deposit
        // button reports onPayoutDeclined.
        new AlertDialog.Builder(this)
                .setTitle(R.string.payout_required_title)
                .setMessage(R.string.payout_required_message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onPayoutConfirmed();
                    }
                })
                .setNegativeButton(R.string.menu_deposit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onPayoutDeclined();
                    }
                })
                .show();
    }

    @Override
    public void showPayoutInProgress() {
        // Kept as the loading dialog, so the payout request's end closes it; back or outside touch
        // cannot cancel it.
        progressDialog = ProgressDialog.show(this, getString(R.string.payout_in_progress_title),
                getString(R.string.payout_in_progress), false, false);
    }

    @Override
    public void showPoorConnection() {
        // Cancelable, so back or an outside touch closes it without calling either presenter
        // method.
        new AlertDialog.Builder(this)
                .setTitle(R.string.poor_connection_title)
                .setMessage(R.string.poor_connection_message)
                .setCancelable(true)
                .setPositiveButton(R.string.action_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onRetryConnection();
                    }
                })
                .setNegativeButton(R.string.action_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onCancelRetry();
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showLogoutConfirmation() {
        // Only one confirmation at a time; the dismiss listener resets the field, and it also runs
        // when either button closes the dialog.
        if (logoutDialog != null)
            return;

        // The positive button is labeled cashier and opens the cashier; logout is on the negative
        // button.
        logoutDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme_SmallActionsTwoOutcomes)
                .setMessage(R.string.logout_confirm)
                .setCancelable(true)
                .setPositiveButton(R.string.title_cashier, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).openCashier();
                    }
                })
                .setNegativeButton(R.string.action_logout, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).logout();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        logoutDialog = null;
                    }
                })
                .show();
    }

    @Override
    public void showLogin(AuthScreenReferrer referrer) {
        // Maps the referrer to a login launch source; any other referrer throws, so a new
        // AuthScreenReferrer value needs a case here before the presenter passes it.
        switch (referrer) {
            case LOBBY_TOOLBAR:
                navigator.openLogin(this, LoginContract.LaunchSource.LOBBY);
                break;
            case SESSION_EXPIRED:
                navigator.openLogin(this, LoginContract.LaunchSource.SESSION_EXPIRED);
                break;
            case LOBBY_PROMOTION:
                navigator.openLogin(this, LoginContract.LaunchSource.PROMOTION);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported Referrer: " + referrer);
        }
    }

    @Override
    public void showRegistration(AuthScreenReferrer referrer) {
        // SESSION_EXPIRED is accepted by showLogin but throws here, as does any referrer other
        // than the two listed.
        switch (referrer) {
            case LOBBY_TOOLBAR:
                navigator.openRegistration(this, RegistrationScreen.Referrer.LOBBY);
                break;
            case LOBBY_PROMOTION:
                navigator.openRegistration(this, RegistrationScreen.Referrer.PROMOTION);
                break;
            default:
                throw new UnsupportedOperationException("Unsupported Referrer: " + referrer);
        }
    }

    @Override
    public void hideLogoutConfirmation() {
        if (logoutDialog != null) {
            logoutDialog.dismiss();
        }
    }

    @Override
    public void showPromotion(int newsItemId) {
        PromotionsActivity.start(this, newsItemId,
                PromotionBannerLocation.LOBBY);
    }

    @Override
    public void hideCashierButton() {
        // Hide the cashier toggle
        BottomBarItemView cashierToggleView = findViewById(R.id.toggle_cashier_button);

        // findViewById returns null when the current layout has no such toggle; in that case
        // nothing is hidden.
        if (cashierToggleView != null) {
            cashierToggleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void openDeposit() {
        CashierActivity.start(this, CashierType.DEPOSIT);
    }

    @Override
    public void showCoupons(String couponCode) {
        CouponsActivity.start(this, couponCode, PromotionLocation.PROMOTION_BANNER);
    }

    @Override
    public void showGameInfo(String channelId) {
        GameInfoActivity.start(this, channelId);
    }

    @Override
    public void showCategory(int categoryId) {
        CategoryScreenActivity.start(this, categoryId);
    }

    @Override
    public void showDepositSuccess(String amount, boolean isFree) {
        // deposit_success is a format string filled with amount. isFree is passed as autoHide,
        // which in showSnackbar only decides whether the CASHIER action is added.
        showMessage(String.format(getString(R.string.deposit_success), amount),
                SnackbarType.CASHIER, isFree);
    }

    @Override
    public void showFreeSpins(String gameId, int bonusCount, String gameName) {
        // gameId is kept so the Play action can start that game; the format receives bonusCount
        // and then gameName, in that order.
        showSnackbar(gameId, String.format(
                getString(R.string.free_spins_available),
                bonusCount, gameName), SnackbarType.PLAY, true);
    }

    @Override
    public void showFreePlayRewarded(String message) {
        showMessage(String.format(
                getString(R.string.free_play_rewarded),
                message), SnackbarType.NONE, true);
    }

    @Override
    public void hideSnackbar() {
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void showFreePlayOffer(String gameName) {
        // Ignored while an offer is open; the dismiss listener clears the field, and
        // showGuestState also dismisses it.
        if (freePlayOfferDialog != null)
            return;

        // Not cancelable, so it closes through a button, hideFreePlayOffer or showGuestState, not
        // through back or an outside touch.
        freePlayOfferDialog = new AlertDialog.Builder(this, R.style.AlertDialogTheme_Promotion)
                .setTitle(R.string.free_play)
                .setMessage(String.format(
                        getString(R.string.free_play_available),
                        gameName
                )).setCancelable(false)
                .setPositiveButton(R.string.auth_msg_115, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).openCashier();
                    }
                })
                .setNegativeButton(R.string.auth_msg_118, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onFreePlayDeclined();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        freePlayOfferDialog = null;
                    }
                })
                .show();
    }

    @Override
    public void hideFreePlayOffer() {
        if (freePlayOfferDialog != null) {
            freePlayOfferDialog.dismiss();
        }
    }

    @Override
    public void showMembershipRestricted() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.membership_restricted_title)
                .setMessage(R.string.membership_restricted_message)
                .setCancelable(false)
                .setPositiveButton(R.string.action_dismiss, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((LobbyContract.Presenter) getPresenter()).onMembershipRestrictedAcknowledged();
                    }
                })
                .show();
    }

    @Override
    public void showPromoMessage() {
        PromoMessageActivity.start(this, PromoMessageContract.MessageType.ENTRY);
    }

    @Override
    public void setShowCloseAction(boolean showClose) {
        showCloseAction = showClose;
    }

    @Override
    public void showLoading(boolean show) {
        if (show) {
            // A second show request while the dialog exists is ignored, so a single hide closes
            // it; showPayoutInProgress stores its dialog in the same field.
            if (progressDialog != null)
                return;

            // Show dialog
            progressDialog = ProgressDialogs.showProgressDialog(this, R
                    .string.loading_dialog_message);
        } else {
            // Hide dialog
            if (progressDialog != null) {
                progressDialog.dismiss();
                // Cleared here rather than in a dismiss listener, so the next show creates a fresh
                // dialog.
                progressDialog = null;
            }
        }
    }

    @Override
    public void showSessionExpired(boolean show) {
        if (show) {
            // Ignored while the dialog is open; the field is reset in the dismiss listener.
            if (sessionExpiredDialog != null)
                return;

            // Error state when session expired
            sessionExpiredDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.session_expired_title)
                    .setMessage(R.string.session_expired_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.action_dismiss, new DialogInterface.OnClickListener() {
                        // The button requests login with SESSION_EXPIRED, which showLogin maps to
                        // its session-expired launch source.
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ((LobbyContract.Presenter) getPresenter()).onAuthRequested(AuthScreenReferrer.SESSION_EXPIRED);
                        }
                    })
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Runs on every close path (button, back, outside touch or
                            // showSessionExpired(false)), so the presenter hears of each one.
                            sessionExpiredDialog = null;
                            ((LobbyContract.Presenter) getPresenter()).onSessionExpiredDialogDismissed();
                        }
                    })
                    .show();
        } else {
            // Hide error state
            if (sessionExpiredDialog != null) {
                sessionExpiredDialog.dismiss();
            }
        }
    }

    @Override
    public void showGuestSessionExpired(boolean show) {
        if (show) {
            // Repeated requests while the dialog is open are ignored; the dismiss listener clears
            // guestNoticeDialog.
            if (guestNoticeDialog != null)
                return;

            // Error state when session expired
            guestNoticeDialog = new AlertDialog.Builder(this)
                    .setTitle(R.string.session_expired_title)
                    .setMessage(R.string.session_expired_guest_user_message)
                    .setCancelable(false)
                    .setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            guestNoticeDialog = null;
                        }
                    })
                    .show();
        } else {
            // Hide error state
            if (guestNoticeDialog != null) {
                // The notice has no buttons and cannot be cancelled, so this call is how the code
                // closes it.
                guestNoticeDialog.dismiss();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the login button registers this listener; other ids fall through without action.
        switch (v.getId()) {
            case R.id.loginButton:
                ((LobbyContract.Presenter) getPresenter()).onAuthRequested(AuthScreenReferrer.LOBBY_TOOLBAR);
                break;
        }
    }

    @Override
    public void launchGame(String gameId, boolean isFreePlay, String gameUrl) {
        GameLauncher.launch(this, gameId, isFreePlay, gameUrl);
    }

    @Override
    protected boolean isRootScreen() {
        return true;
    }

    /**
     * Re-create the toolbar
     */
    private void updateToolbar(boolean isLoggedIn) {
        // Looked up and installed as the action bar on every call, since both showGuestState and
        // showUserState route here.
        toolbar = findViewById(R.id.new_logo_toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        assert actionBar != null;

        // Setup logo
        ImageView logo = findViewById(R.id.new_toolbar_logo);
        logo.setImageResource(R.drawable.ic_rt_wordmark);

        // Find balance view
        balanceView = findViewById(R.id.toolbar_balance);

        if (isLoggedIn) {
            // Show balance and hide login button
            balanceView.setVisibility(View.VISIBLE);
            // Shows the balance cached by showBalance, or empty text if none has arrived since the
            // last guest state.
            balanceView.setText(balance);
            loginButton.setVisibility(View.GONE);
            actionBar.setDisplayShowTitleEnabled(false);

            // Listen for balance click
            balanceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((LobbyContract.Presenter) getPresenter()).onBalanceClicked();
                }
            });
        } else {
            actionBar.setDisplayShowTitleEnabled(false);
            balanceView.setVisibility(View.GONE);
            loginButton.setVisibility(View.VISIBLE);
        }
    }

    private void showMessage(String message, SnackbarType snackbarType,
                             boolean autoHide) {
        showSnackbar(null, message, snackbarType, autoHide);
    }

    private void showSnackbar(final String gameId, String message,
                              SnackbarType snackbarType, boolean autoHide) {
        // The bar is created lazily on the game list, using the duration from resources; while it
        // is showing, new messages are dropped, not queued.
        if (snackbar == null) {
            snackbar = MessageBar.make(allGamesView,
                    getResources().getInteger(R.integer.snackbar_duration));
        } else if (snackbar.isShown()) {
            // Snackbar is already visible
            return;
        }

        // Set message
        snackbar.setText(HtmlUtils.fromHtml(message));

        // CASHIER adds a cashier action only when autoHide is true; PLAY always adds a play action
        // for gameId; NONE clears any action left from an earlier message.
        switch (snackbarType) {
            case CASHIER:
                if (autoHide) {
                    snackbar.setAction(getString(R.string.auth_msg_115), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((LobbyContract.Presenter) getPresenter()).openCashier();
                        }
                    });
                } else {
                    snackbar.removeAction();
                }
                break;
            case PLAY:
                snackbar.setAction(getString(R.string.action_play), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((LobbyContract.Presenter) getPresenter()).playGame(gameId);
                    }
                });
                break;
            case NONE:
                snackbar.removeAction();
                break;
        }

        snackbar.show();
    }

    @Override
    public void onScrollOffsetChanged(int scrollOffset) {
        // Skipped until updateBlurHeight has measured the start line.
        if (blurStartY != -1) {
            float blurHeight = computeBlurHeight(scrollOffset);
            setBlurHeight(Math.round(blurHeight));
        }
    }

    private float computeBlurHeight(float scrollOffset) {
        // Example with blurStartY 600 and toolbarHeight 150: offset 100 gives 500; offset 500
        // gives 100, below the toolbar, so 150 is returned; offset -20 gives 620, above the start,
        // so 150 is also returned.
        float blurHeight = blurStartY - scrollOffset;

        if (blurHeight > toolbarHeight && blurHeight <= blurStartY) {
            // Scrolling while allowed
            return blurHeight;
        } else {
            return toolbarHeight;
        }
    }

    @Override
    public void onBackgroundImageChanged(String imageUrl) {
        // Null, empty and repeated URLs (compared ignoring case) are skipped, so the image reloads
        // only when the address changes.
        if (imageUrl != null && !imageUrl.isEmpty() &&
                !imageUrl.equalsIgnoreCase(lastBackgroundUrl)) {
            lastBackgroundUrl = imageUrl;

            // Measured before the image is made visible, so the first load already has its
            // starting height.
            updateBlurHeight();

            backgroundImage.setVisibility(View.VISIBLE);
            backgroundImage.loadImage(imageUrl, 20);
        }
    }

    private void updateBlurHeight() {
        // Only measure once
        if (blurStartY == -1) {
            // Detect blur height
            Rect toolbarRect = new Rect();
            // The toolbar's visible area in window coordinates; its height is the lowest the blur
            // can shrink to.
            toolbar.getGlobalVisibleRect(toolbarRect);
            toolbarHeight = toolbarRect.height();

            // On Android 6+ also add the toolbar's top offset
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                toolbarHeight += toolbarRect.top;

            // Now determine the initial start of blur image
            View firstItem = allGamesView.getChildView(0);
            Rect firstItemRect = new Rect();
            firstItem.getGlobalVisibleRect(firstItemRect);
            // The start line is the vertical middle of the first list row: a row with top 200 and
            // height 400 gives 400.
            blurStartY = (firstItemRect.height() / 2) + firstItemRect.top;

            // Sets the image to the measured start height before any scroll adjusts it.
            setBlurHeight(blurStartY);
        }
    }

    private void setBlurHeight(int blurHeight) {
        // Reassigning the modified layout params requests a new layout, so the new height takes
        // effect.
        ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
        params.height = blurHeight;
        backgroundImage.setLayoutParams(params);
    }

    // ===========================================================
    // Inner & Anonymous Classes
    // ===========================================================

// Simple enum for snackbar types
    enum SnackbarType {
        CASHIER, PLAY, NONE
    }

    // Simple enum for session state
    enum SessionState {
        /**
         * NOT_SET is only the initial value; sessionState is never set back to it.
         */
        NOT_SET, GUEST, USER
    }
}
