/*
 * Login, registration and reset-entry tests against the test server. A successful login or
 * registration must finish the activity and leave the server mapping the stored session to that
 * player. A wrong password shows the server's coded message and stores no session. The field
 * checks report every error at once. A guest opening coupons is sent to login, whose
 * forgot-password link passes the typed username to the reset screen.
 */
package com.zaltanor.androidnative;

import android.app.Activity;
import android.widget.EditText;

import com.zaltanor.androidnative.mvp.user.coupons.CouponsActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.registration.RegistrationActivity;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import casino.CasinoServer;
import unnamed.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Sets a field's text and returns the field, so its error can be read later.
     */
    private static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private static String session() {
        return AppContext.getSettings().getSession();
    }

    @Test
    public void seededPlayerLogsIn() {
        CasinoServer server = TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "alice");
        type(login, R.id.password, "secret1");
        login.findViewById(R.id.login_button).performClick();
        TestServer.await(login::isFinishing);
        assertEquals("alice", server.sessions.get(session()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        TestServer.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.username, "alice");
        type(login, R.id.password, "wrong12");
        login.findViewById(R.id.login_button).performClick();
        TestServer.await(() -> TestServer.texts(login.getWindow().getDecorView())
                .contains("101: Wrong username or password"));
        assertNull(session());
    }

    @Test
    public void registeredPlayerIsLoggedIn() {
        CasinoServer server = TestServer.start();
        RegistrationActivity s = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(s, R.id.username, "bob");
        type(s, R.id.password, "secret2");
        type(s, R.id.email, "bob@example.com");
        s.findViewById(R.id.register).performClick();
        TestServer.await(s::isFinishing);
        assertEquals("bob", server.sessions.get(session()));
    }

    @Test
    public void eachFieldIsChecked() {
        // Needs no test server, since the local checks fail before any request is sent.
        RegistrationActivity s = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        EditText username = type(s, R.id.username, "");
        EditText password = type(s, R.id.password, "12345");
        EditText email = type(s, R.id.email, "bob");
        // All three errors show together because RegistrationPresenter checks every field with
        // non-short-circuit &.
        s.findViewById(R.id.register).performClick();
        assertEquals("Username can't be empty", username.getError().toString());
        assertEquals("Password must be at least 6 characters", password.getError().toString());
        assertEquals("Please enter a valid email", email.getError().toString());

        // A two-character username now fails the three-character minimum, and the six-character
        // password clears its earlier error.
        type(s, R.id.username, "bo");
        type(s, R.id.password, "123456");
        s.findViewById(R.id.register).performClick();
        assertEquals("Username must be at least 3 characters", username.getError().toString());
        assertNull(password.getError());
    }

    @Test
    public void guestGoesToLoginThenReset() {
        // Only create runs: a guest's coupons screen finishes at once and starts login.
        CouponsActivity coupons = Robolectric.buildActivity(CouponsActivity.class).create().get();
        assertTrue(coupons.isFinishing());
        LoginActivity login = TestServer.next(LoginActivity.class);
        type(login, R.id.username, "alice");
        login.findViewById(R.id.forgot_password).performClick();
        // The username typed into login travels as the extra_username extra, and login finishes as
        // reset opens.
        assertEquals("alice", TestServer.next(ResetPasswordActivity.class)
                .getIntent().getStringExtra("extra_username"));
        assertTrue(login.isFinishing());
    }
}
