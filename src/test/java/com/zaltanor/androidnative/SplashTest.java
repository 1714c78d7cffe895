/*
 * Tests the splash screen's start-up: connecting, setting up number formatting and opening the
 * lobby. It also checks that a down server produces a retry dialog and that error messages merge
 * into one dialog. launch advances the main looper's clock past the splash delay. Whether the
 * server is running or stopped before launch decides which path the screen takes.
 */
package com.zaltanor.androidnative;

import android.content.DialogInterface;
import android.app.AlertDialog;
import android.widget.TextView;

import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import casino.CasinoServer;
import unnamed.AppContext;
import unnamed.FormatUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        // Runs 2500 ms of looper time so the splash delay passes without waiting in real time.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        return controller.get();
    }

    @Test
    public void connectsSetsUpFormatUtilsAndOpensLobby() {
        TestServer.start();
        SplashActivity splash = launch();
        LobbyActivity lobby = TestServer.next(LobbyActivity.class);
        assertTrue(splash.isFinishing());
        // Formatting uses what the connection returned, giving "$1,234.50" for 1234.5.
        assertEquals("$1,234.50", FormatUtils.formatNumber(1234.5));
        assertFalse(lobby.isFinishing());
    }

    @Test
    public void serverDownShowsOneDialogWhoseRetryReachesLobby() {
        CasinoServer server = TestServer.start();
        // Settings still point at this stopped server, so the connection fails.
        server.stop();
        launch();
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals(AppContext.getStrings().getString(R.string.app_generic_error_msg),
                message.getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the server still down, retry fails again and shows a new dialog, which must be a
        // different dialog from the first.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != dialog && ShadowDialog.getLatestDialog().isShowing());
        // Repoints settings at a running server before the second retry, which then reaches the
        // lobby.
        TestServer.start();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.next(LobbyActivity.class);
    }

    @Test
    public void errorDialogListsEachDistinctMessageOnce() {
        TestServer.start();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.showErrorMessage("A");
        splash.showErrorMessage("B");
        // The repeated "A" adds nothing. "C", sent after the looper has run, joins the same
        // dialog. Messages are separated by a blank line.
        splash.showErrorMessage("A");
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        splash.showErrorMessage("C");
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("A\n\nB\n\nC", message.getText().toString());
    }
}
