/*
 * Drives lobby flows against the test server: login and logout, expired sessions for players and
 * guests, tapping games and banners, launch answers that open dialogs, and notifications. lobby
 * starts the server, stores a session for the named player or none for a guest, and fixes a dollar
 * number format. It then builds the lobby and keeps the controller for lifecycle steps. The
 * helpers find a view by exact text, tap its clickable ancestor, await a dialog showing a string
 * resource and read the next started activity.
 */
package com.zaltanor.androidnative;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zaltanor.androidnative.model.api.connection.LocaleInfo;
import com.zaltanor.androidnative.mvp.game.GameActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.promotion.PromotionsActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import casino.CasinoServer;
import unnamed.AppContext;
import unnamed.FormatUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LobbyFlowsTest {
    private CasinoServer server;
    private ActivityController<LobbyActivity> controller;

    private LobbyActivity lobby(String player) {
        server = TestServer.start();
        AppContext.getSettings().setSession(player == null ? null : server.openSession(player));
        // Sets number formatting here because this lobby skips the splash screen that calls
        // FormatUtils.init; balances then read like $1,234.50.
        FormatUtils.init(new LocaleInfo("$", true, false, ",", ".", 3, 2));
        controller = Robolectric.buildActivity(LobbyActivity.class).setup();
        return controller.get();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly; returns
     * null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the clickable view that shows the text. */
    private static void tap(LobbyActivity lobby, String text) {
        View root = lobby.getWindow().getDecorView();
        TestServer.await(() -> find(root, text) != null);
        View view = find(root, text);
        // Climbs from the matching label to its first clickable ancestor, since a label inside a
        // row need not be clickable itself.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Awaits an AlertDialog on top that contains the resource's text, then returns it.
     */
    private static AlertDialog dialog(int message) {
        String text = RuntimeEnvironment.getApplication().getString(message);
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
    }

    private static String started() {
        // Peeks while waiting, so the started intent is consumed only once, by the get that
        // follows.
        TestServer.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void logInFromTheLobbyThenLogOutThroughTheConfirmation() {
        LobbyActivity lobby = lobby(null);
        lobby.findViewById(R.id.loginButton).performClick();
        LoginActivity login = TestServer.next(LoginActivity.class);
        ((EditText) login.findViewById(R.id.username)).setText("alice");
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        TestServer.await(login::isFinishing);
        // Cycles the lobby through stop and resume so it picks up the new session; the balance
        // check then proves the reload.
        controller.pause().stop().restart().start().resume();
        TextView balance = lobby.findViewById(R.id.toolbar_balance);
        TestServer.await(() -> "$1,234.50".equals(balance.getText().toString()));
        assertEquals(View.GONE, lobby.findViewById(R.id.loginButton).getVisibility());

        // Back asks for logout confirmation, and here the negative button logs out. That clears
        // both the server's sessions and the stored one.
        lobby.onBackPressed();
        click(dialog(R.string.logout_confirm), DialogInterface.BUTTON_NEGATIVE);
        TestServer.await(() -> lobby.findViewById(R.id.loginButton).isShown());
        assertTrue(server.sessions.isEmpty());
        assertNull(AppContext.getSettings().getSession());
    }

    @Test
    public void expiredSessionShowsItsDialogThenLoginAndGuestState() {
        LobbyActivity lobby = lobby("alice");
        // Clearing the server's sessions expires the stored one. The resume then meets the
        // expired-session dialog, whose positive button opens login and returns the lobby to the
        // guest state.
        server.sessions.clear();
        controller.pause().stop().restart().start().resume();
        click(dialog(R.string.session_expired_message), DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), started());
        TestServer.await(() -> lobby.findViewById(R.id.loginButton).isShown());
        assertNull(AppContext.getSettings().getSession());

        LobbyActivity guest = lobby(null);
        // A one-slot array lets the lambda count launchGame requests: the first throws
        // SESSION_EXPIRED and later ones require login.
        int[] calls = {0};
        server.route("launchGame", request -> {
            if (calls[0]++ == 0) {
                throw new CasinoServer.Status("SESSION_EXPIRED");
            }
            return new JSONObject().put("loginRequired", true);
        });
        tap(guest, "Gold Rush");
        assertEquals(LoginActivity.class.getName(), started());
        String notice = guest.getString(R.string.session_expired_guest_user_message);
        // For a guest, the expired-session notice is expected to have been shown and then closed
        // while login starts.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> !d.isShowing()
                && find(d.getWindow().getDecorView(), notice) != null));
    }

    @Test
    public void gamesAndBannersOpenTheirScreens() {
        LobbyActivity lobby = lobby("alice");
        tap(lobby, "Lucky Sevens");
        assertEquals(server.url().replace("api", "game/g1"),
                TestServer.next(GameActivity.class).getIntent().getStringExtra("url"));
        tap(lobby, "Welcome bonus");
        assertEquals(PromotionsActivity.class.getName(), started());

        tap(lobby(null), "Gold Rush");
        assertEquals(LoginActivity.class.getName(), started());
    }

    @Test
    public void serverAnswersCallForTheirDialogs() {
        // Each seeded player draws a different launch answer. One gets a payout dialog whose
        // positive button still starts the game. One gets a membership restriction. One gets a
        // free-play choice whose negative button opens the game.
        tap(lobby("paula"), "Lucky Sevens");
        click(dialog(R.string.payout_required_message), DialogInterface.BUTTON_POSITIVE);
        assertEquals(GameActivity.class.getName(), started());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        tap(lobby("mona"), "Lucky Sevens");
        dialog(R.string.membership_restricted_message);

        tap(lobby("frank"), "Gold Rush");
        click(dialog(R.string.free_play), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestServer.next(GameActivity.class).getIntent().getStringExtra("url").endsWith("game/g2"));

        // With the server stopped, tapping a game shows the poor-connection dialog.
        server.stop();
        tap(controller.get(), "Gold Rush");
        dialog(R.string.poor_connection_message);
    }

    @Test
    public void notificationsShowFreeSpinsRewardAndTheEntryPromo() {
        // One player's free-spins notification has a Play button that starts the game; the other
        // player gets the entry promo opened on lobby start, showing its reward.
        LobbyActivity lobby = lobby("sam");
        TestServer.await(() -> find(lobby.getWindow().getDecorView(), "You have 10 free spins on Lucky Sevens!") != null);
        tap(lobby, "Play");
        assertEquals(GameActivity.class.getName(), started());

        LobbyActivity rewarded = lobby("erin");
        assertEquals(PromoMessageActivity.class.getName(), started());
        TestServer.await(() -> find(rewarded.getWindow().getDecorView(), "You were rewarded: 5 credits") != null);
    }
}
