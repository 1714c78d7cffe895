/*
 * Robolectric tests of the coupons screen against the test server with a logged-in seeded player.
 * They cover checking and redeeming a code, opening a coupon's info, rejecting an unknown code,
 * deactivating only after confirmation, and arriving from a promotion with a prefilled code. open
 * starts the server, stores a session, builds the activity and awaits the seeded active coupon.
 * The helpers read list rows, the player's coupons on the server and the newest dialog.
 */
package com.zaltanor.androidnative;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.zaltanor.androidnative.enums.PromotionLocation;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.coupons.info.CouponInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import casino.CasinoServer;
import unnamed.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The h900dp qualifier fixes the screen height; row(i) uses ListView.getChildAt, which reaches
 * only rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class CouponsTest {
    CasinoServer server;
    CouponsActivity activity;

    void open(Intent intent) {
        server = TestServer.start();
        AppContext.getSettings().setSession(server.openSession("alice"));
        activity = Robolectric.buildActivity(CouponsActivity.class, intent).setup().get();
        TestServer.await(() -> rows().contains("Weekend cashback\nActive"));
    }

    String rows() {
        return TestServer.texts(activity.findViewById(R.id.coupons_list));
    }

    View row(int i) {
        return ((ListView) activity.findViewById(R.id.coupons_list)).getChildAt(i);
    }

    JSONObject coupon(int i) throws Exception {
        return server.findPlayer("alice").getJSONArray("coupons").getJSONObject(i);
    }

    AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Opens the code-entry dialog, types the code and confirms it. It returns that entry dialog,
     * so a caller can tell when a newer dialog replaces it.
     */
    AlertDialog check(String code) {
        activity.findViewById(R.id.coupon_check_button).performClick();
        AlertDialog enter = dialog();
        ((EditText) enter.findViewById(R.id.coupon_code_text)).setText(code);
        enter.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return enter;
    }

    String shown() {
        return TestServer.texts(dialog().getWindow().getDecorView());
    }

    @Test
    public void checksRedeemsAndOpensInfo() {
        open(new Intent());
        check("WELCOME10");
        TestServer.await(() -> TestServer.texts(activity.findViewById(R.id.coupons_lobby_background))
                .startsWith("Available\nWelcome bonus\n10 free spins."));
        row(0).findViewById(R.id.coupon_item_redeem).performClick();
        TestServer.await(() -> rows().startsWith("Welcome bonus\nActive\nDeactivate"));
        // Tapping the third row opens its info screen, which the test expects to show the cashback
        // coupon as active with its description.
        row(2).performClick();
        CouponInfoActivity info = TestServer.next(CouponInfoActivity.class);
        TestServer.await(() -> TestServer.texts(info.getWindow().getDecorView())
                .contains("Weekend cashback\nActive\n\n5% back."));
    }

    @Test
    public void unknownCodeGivesRetryDialog() {
        open(new Intent());
        AlertDialog enter = check("NOPE");
        // The answer comes in a new dialog, so the latest dialog differing from the entry dialog
        // means the reply arrived.
        TestServer.await(() -> dialog() != enter);
        assertTrue(shown().startsWith("Check\nThis coupon is not valid.\nNOPE\n"));
    }

    @Test
    public void deactivatesOnlyAfterConfirming() throws Exception {
        open(new Intent());
        // The first pass cancels with the negative button and the server copy stays ACTIVE; only
        // the positive button on the second pass deactivates it.
        row(2).findViewById(R.id.coupon_item_deactivate).performClick();
        dialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("ACTIVE", coupon(2).getString("status"));
        row(2).findViewById(R.id.coupon_item_deactivate).performClick();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> rows().contains("Weekend cashback\nAvailable"));
    }

    @Test
    public void promotionCodeIsPrefilledAndDepositOpensCashier() throws Exception {
        // Opening with a coupon code extra shows that code in a dialog at once. Confirming adds
        // the coupon as pending, opens the cashier and stores a location on the server.
        open(new Intent().putExtra("EXTRA_PROMOTION_COUPON_CODE", "RELOAD50")
                .putExtra("EXTRA_PROMOTION_LOCATION", PromotionLocation.PROMOTION_INFO));
        assertTrue(shown().contains("RELOAD50"));
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.await(() -> rows().contains("Reload bonus\nPending"));
        assertEquals(CashierActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The test expects PROMOTION_DETAIL to be stored for a PROMOTION_INFO location extra.
        assertEquals("PROMOTION_DETAIL", coupon(1).getString("location"));
    }
}
