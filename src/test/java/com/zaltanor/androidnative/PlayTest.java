/*
 * Drives the play-side screens under Robolectric against a server that TestServer starts and
 * points the app's settings at. Each test launches a screen from a bare host activity and picks up
 * every activity the app starts with TestServer.next. It then runs the main looper until the
 * expected texts, dialog, web load or intent appear. login stores a server session in settings,
 * and without one, choosing a game sends the user to LoginActivity instead. The deposit test also
 * reads the player's balance on the server directly, and it sets up number formatting before it
 * opens the lobby.
 */
package com.zaltanor.androidnative;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.enums.PromotionBannerLocation;
import com.zaltanor.androidnative.model.api.connection.LocaleInfo;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.game.GameActivity;
import com.zaltanor.androidnative.mvp.game.categoryscreen.CategoryScreenActivity;
import com.zaltanor.androidnative.mvp.gameinfo.GameInfoActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.promotion.PromotionsActivity;
import com.zaltanor.androidnative.mvp.user.messages.promo.PromoMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import casino.CasinoServer;
import casino.PlayRoutes;
import unnamed.AppContext;
import unnamed.FormatUtils;
import unnamed.PromoMessageContract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Plain activity that only serves as the context the screens are started from.
     */
    private final Activity host = Robolectric.setupActivity(Activity.class);
    /**
     * JUnit builds a new instance for each test, so each test gets its own server and its own
     * settings URL.
     */
    private final CasinoServer server = TestServer.start();

    /**
     * Polls the window's visible texts until the given text appears in them. TestServer.texts
     * joins them with a newline after each shown TextView, so several consecutive texts can be
     * matched at once.
     */
    private static void shows(Activity activity, String text) {
        TestServer.await(() -> TestServer.texts(activity.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void destinationsAndPlay() {
        PromotionsActivity.start(host, 7, PromotionBannerLocation.LOBBY);
        // The promotion's title and body come out as two shown texts, hence the newline between
        // them.
        shows(TestServer.next(PromotionsActivity.class), "Welcome bonus\nDouble your first deposit.");
        GameInfoActivity.start(host, "g2");
        shows(TestServer.next(GameInfoActivity.class), "Gold Rush\nDig for gold.");
        CategoryScreenActivity.start(host, 2);
        CategoryScreenActivity category = TestServer.next(CategoryScreenActivity.class);
        // The blank line comes from a shown TextView with empty text between the category title
        // and the two item names.
        shows(category, "Slots\n\nLucky Sevens\nGold Rush\n");
        ListView list = category.findViewById(R.id.item_list);
        // Clicks position 0, the first item. With no session stored yet, the app starts
        // LoginActivity rather than a game.
        list.performItemClick(null, 0, 0);
        TestServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // getNextStartedActivity removes this intent from the started queue, so the later
        // next(GameActivity) call sees the game start and not the login.
        assertTrue(shadowOf(host).getNextStartedActivity().toUri(0).contains("LoginActivity"));
        // Storing a session before the second click lets the same item open the game.
        login("alice");
        list.performItemClick(null, 0, 0);
        ViewGroup game = TestServer.next(GameActivity.class).findViewById(android.R.id.content);
        // The page URL is the server URL with its "api" part replaced by "game/g1", so the first
        // list item is g1. The WebView is the first child of the content frame.
        assertEquals(server.url().replace("api", "game/g1"), shadowOf((WebView) game.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void itemScreensGiveTheOffersChoices() {
        login("frank");
        GameInfoActivity.start(host, "g2");
        GameInfoActivity info = TestServer.next(GameInfoActivity.class);
        shows(info, "Gold Rush");
        // The item button asks through a dialog before playing. The negative answer still opens
        // the game, with the page URL passed in the "url" extra.
        info.findViewById(R.id.item_button).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestServer.next(GameActivity.class).getIntent().getStringExtra("url").endsWith("game/g2"));
        // A second user's session is set before the same button is pressed again, and this time
        // the positive answer must also lead to a game screen.
        login("paula");
        info.findViewById(R.id.item_button).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        TestServer.next(GameActivity.class);
    }

    private static void answer(int button) {
        // Runs the looper until a dialog exists and is showing, since the click alone may not show
        // it yet. The cast is to the support AlertDialog, so the screen's dialog must be of that
        // class.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    private void login(String username) {
        // Replaces whatever session settings held, so a later call in the same test switches
        // users.
        AppContext.getSettings().setSession(server.openSession(username));
    }

    @Test
    public void depositUnpaidUntilMarkedPaid() throws Exception {
        login("dan");
        CashierActivity.start(host, CashierType.DEPOSIT);
        CashierActivity cashier = TestServer.next(CashierActivity.class);
        ((EditText) cashier.findViewById(R.id.item_amount)).setText("15");
        // Submitting 15 leaves the deposit pending. The server balance stays at its starting 20
        // until markPaid settles deposit "d1", and then it reads 35 = 20 + 15.
        cashier.findViewById(R.id.item_button).performClick();
        shows(cashier, "pending");
        assertEquals(20, server.findPlayer("dan").getJSONObject("balance").getInt("cash"));
        PlayRoutes.markPaid(server, "d1");
        assertEquals(35, server.findPlayer("dan").getJSONObject("balance").getInt("cash"));
        // Formatting must be set up before the lobby loads, so that its deposit notice reads
        // "$15.00" for the amount 15.
        FormatUtils.init(new LocaleInfo("$", true, false, ",", ".", 3, 2));
        View lobby = Robolectric.setupActivity(LobbyActivity.class).getWindow().getDecorView();
        TestServer.await(() -> TestServer.texts(lobby).contains("Your deposit of $15.00 was successful."));
    }

    @Test
    public void entryPromo() {
        login("erin");
        PromoMessageActivity.start(host, PromoMessageContract.MessageType.ENTRY);
        PromoMessageActivity promo = TestServer.next(PromoMessageActivity.class);
        WebView page = promo.findViewById(R.id.promo_webview);
        // getLastLoadData stays null until the page has been loaded, so it is checked for null
        // before its data is read.
        TestServer.await(() -> shadowOf(page).getLastLoadData() != null
                && shadowOf(page).getLastLoadData().data.contains("Welcome back, Erin"));
        // Pressing dismiss must finish the promo screen.
        promo.findViewById(R.id.dismiss_button).performClick();
        assertTrue(promo.isFinishing());
    }
}
