/*
 * Lobby screen tests against the test server. They cover seeded categories and news, a balance
 * dialog that refreshes in place and leads to the cashier, and the empty state with the cashier
 * turned off. They also cover the news blur image, whose height tracks the list's scroll offset.
 */
package com.zaltanor.androidnative;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import casino.CasinoServer;
import unnamed.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LobbyTest {

    private static String texts(View view) {
        return TestServer.texts(view);
    }

    @Test
    public void showsSeedCategoriesAndPlayersBalanceRefreshedInItsDialog() throws Exception {
        CasinoServer server = TestServer.start();
        AppContext.getSettings().setSession(server.openSession("alice"));
        // Starts from the splash screen and advances the looper 2.5 seconds, so the lobby opens
        // through the normal connect path.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        LobbyActivity lobby = TestServer.next(LobbyActivity.class);
        View screen = lobby.getWindow().getDecorView();
        TestServer.await(() -> texts(screen).contains("Slots\nLucky Sevens\nGold Rush"));
        assertTrue(texts(screen).contains("News\nWelcome bonus\nCoupon WELCOME10"));
        ((RecyclerView) lobby.findViewById(R.id.recycler_view)).scrollToPosition(2);
        TestServer.await(() -> texts(screen).contains("Table games\nBlackjack"));

        TextView balance = lobby.findViewById(R.id.toolbar_balance);
        TestServer.await(() -> "$1,234.50".equals(balance.getText().toString()));
        // Raises the player's cash on the server by 100 after the toolbar shows the old total. The
        // dialog must show the old figures first, then the refreshed ones: $1,234.50 becomes
        // $1,334.50.
        server.findPlayer("alice").getJSONObject("balance").put("cash", 1300.5);
        balance.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("Balance: $1,234.50\nCash: $1,200.50"));
        TestServer.await(() -> texts(dialog.getWindow().getDecorView()).contains(
                "Balance: $1,334.50\nCash: $1,300.50\nBonus: $34.00\nComp: $12.00\nPending: $5.25"));
        // The same dialog updates in place rather than being replaced, and the toolbar balance
        // follows the new total.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("$1,334.50", balance.getText().toString());

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        TestServer.await(() -> app.peekNextStartedActivity() != null);
        assertEquals(CashierActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyListGivesEmptyStateAndCashierOffHidesItsButton() throws Exception {
        CasinoServer server = TestServer.start();
        // Empties the categories and turns the cashier off before the lobby loads. The empty
        // layout should show in place of the list, and the cashier toggle should be hidden.
        server.state.getJSONObject("lobby").put("categories", new JSONArray()).put("cashier", false);
        LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).setup().get();
        View empty = lobby.findViewById(R.id.emptyLayout);
        TestServer.await(() -> empty.isShown());
        assertEquals(View.GONE, lobby.findViewById(R.id.recycler_view).getVisibility());
        TestServer.await(() -> lobby.findViewById(R.id.toggle_cashier_button).getVisibility() == View.GONE);
        assertTrue(lobby.findViewById(R.id.loginButton).isShown());
    }

    @Test
    public void blurHeightFollowsScrollOffsetWithinItsBounds() {
        TestServer.start();
        LobbyActivity lobby = Robolectric.buildActivity(LobbyActivity.class).setup().get();
        View blur = lobby.findViewById(R.id.newsBlurImage);
        TestServer.await(() -> blur.isShown());
        // The starting height must exceed the toolbar bottom by more than 10 pixels, so a 10-pixel
        // scroll shrinks the blur without reaching the floor.
        int start = blur.getLayoutParams().height;
        Rect toolbar = new Rect();
        lobby.findViewById(R.id.new_logo_toolbar).getGlobalVisibleRect(toolbar);
        assertTrue(start > toolbar.bottom + 10);

        // Height is start minus offset, floored at the toolbar bottom: offset 10 gives start-10,
        // and offset start would give 0 but clamps to toolbar.bottom. Offset 0 restores start.
        lobby.onScrollOffsetChanged(10);
        assertEquals(start - 10, blur.getLayoutParams().height);
        lobby.onScrollOffsetChanged(start);
        assertEquals(toolbar.bottom, blur.getLayoutParams().height);
        lobby.onScrollOffsetChanged(0);
        assertEquals(start, blur.getLayoutParams().height);
    }
}
