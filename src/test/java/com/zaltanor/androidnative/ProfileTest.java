/*
 * Checks the profile and message screens against a fresh server started by each login call. It
 * covers the profile's header, tabs and unread badge, and a message shown as HTML in a WebView. It
 * also checks that the badge drops once the profile reloads, that a message can be deleted, and
 * that a load error is followed by a successful retry. Screens are built with Robolectric
 * controllers, and the pause–stop–restart–start–resume cycle triggers each reload. The tab helper
 * relies on each fragment's root view being a ListView whose adapter is set once its data arrives.
 */
package com.zaltanor.androidnative;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltanor.androidnative.mvp.user.messages.message.MessageActivity;
import com.zaltanor.androidnative.mvp.user.profile.ProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import casino.CasinoServer;
import unnamed.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    /**
     * Each call starts a new server, repoints settings at it and stores a fresh session for the
     * same user, so a later call takes over from an earlier, stopped server.
     */
    private CasinoServer login() {
        CasinoServer server = TestServer.start();
        AppContext.getSettings().setSession(server.openSession("alice"));
        return server;
    }

    private static ListView tab(ProfileActivity profile, int index) {
        // Fragment order gives tab order: index 0 is details and index 1 is messages in the tests
        // below. The helper waits for the adapter because it is set only after the data loads.
        ListView list = (ListView) profile.getSupportFragmentManager().getFragments().get(index).getView();
        TestServer.await(() -> list.getAdapter() != null);
        return list;
    }

    private static View content(Activity activity) {
        // The first child of the content frame is the screen's root. For a message, it is a
        // WebView when loading succeeds and a TextView when it fails.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static ActivityController<MessageActivity> open(int id) {
        // Builds the intent through createIntent so the message id is passed the way the screen
        // reads it.
        return Robolectric.buildActivity(MessageActivity.class,
                MessageActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup();
    }

    @Test
    public void profileShowsPlayerAndBadge() {
        login();
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // In the expected text, the "1" between the tab labels and the email line is the unread
        // badge count.
        TestServer.await(() -> TestServer.texts(content(profile))
                .contains("Alice Walker\nDenver,\nGold member\nDetails\nMessages\n1\nEmail: alice@example.com\n"));
        tab(profile, 0).performItemClick(null, 0, 0);
        TestServer.await(() -> TestServer.texts(profile.findViewById(android.R.id.content)).contains("Contact support"));
    }

    @Test
    public void messageShowsHtmlLowersBadgeIsDeleted() throws Exception {
        CasinoServer server = login();
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        tab(profile.get(), 1).performItemClick(null, 0, 0);
        MessageActivity message = TestServer.next(MessageActivity.class);
        TestServer.await(() -> "Welcome bonus".equals(message.getSupportActionBar().getTitle()));
        // The message body is loaded as raw HTML data, not as a URL.
        assertEquals("<p>Your <b>bonus</b> is ready.</p>", shadowOf((WebView) content(message)).getLastLoadData().data);

        View badge = profile.get().findViewById(R.id.badge_text);
        // Reading the message only changes the badge once the profile reloads, which the restart
        // cycle triggers. The badge view is fetched before the cycle, so the same view is checked
        // afterwards.
        profile.pause().stop().restart().start().resume();
        TestServer.await(() -> badge.getVisibility() == View.GONE);

        shadowOf(message).clickMenuItem(R.id.delete);
        TestServer.await(() -> "Message deleted".equals(message.getSupportActionBar().getTitle()));
        // After the deletion, the server holds exactly one message for the user.
        assertEquals(1, server.findPlayer("alice").getJSONArray("messages").length());
    }

    @Test
    public void unloadableMessageShowsErrorThenContent() {
        // The session is stored and then the server is stopped, so message 1 fails to load and the
        // screen shows a TextView.
        login().stop();
        ActivityController<MessageActivity> message = open(1);
        TestServer.await(() -> content(message.get()) instanceof TextView);
        // Starts a new server with a new session. The restart cycle makes the same activity load
        // again, and this time it shows the WebView.
        login();
        message.pause().stop().restart().start().resume();
        TestServer.await(() -> content(message.get()) instanceof WebView);

        MessageActivity unknown = open(99).get();
        // An unknown id puts the server's code and text in the title, with the error TextView as
        // the content.
        TestServer.await(() -> "404: Message not found".equals(unknown.getSupportActionBar().getTitle()));
        assertTrue(content(unknown) instanceof TextView);
    }
}
