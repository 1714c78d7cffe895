/*
 * Exercises the reset-password screen for one user: requesting an emailed code, field validation,
 * and a code the server refuses. Each test gets a new server and a screen built with the user's
 * name in its intent. reset fills the three fields, presses the button and returns the three field
 * errors. awaitToast runs the looper until a server outcome appears as the latest toast.
 */
package com.zaltanor.androidnative;

import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zaltanor.androidnative.mvp.user.login.LoginActivity;
import com.zaltanor.androidnative.mvp.user.resetpass.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import casino.CasinoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {
    /**
     * Started as a field initializer ahead of the screen below, so the screen's requests go to
     * this server.
     */
    private final CasinoServer server = TestServer.start();
    private final ResetPasswordActivity screen = Robolectric.buildActivity(ResetPasswordActivity.class,
            ResetPasswordActivity.createIntent(RuntimeEnvironment.getApplication(), "alice")).setup().get();

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    private String reset(String code, String password, String confirm) {
        field(R.id.security_code).setText(code);
        field(R.id.password).setText(password);
        field(R.id.confirm_password).setText(confirm);
        screen.findViewById(R.id.reset_password).performClick();
        // String concatenation turns a missing error into "null", so "null|null|Passwords must
        // match" means only the confirm field is flagged.
        return field(R.id.security_code).getError() + "|" + field(R.id.password).getError() + "|"
                + field(R.id.confirm_password).getError();
    }

    private void awaitToast(String text) {
        TestServer.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void emailedCodeResetsPasswordAndOpensLogin() throws Exception {
        screen.findViewById(R.id.send_email).performClick();
        awaitToast("A security code was sent to your email");
        // Reads the code the server generated from the player record, so that the reset succeeds.
        reset(server.findPlayer("alice").getString("resetCode"), "newpass1", "newpass1");
        awaitToast("Your password was reset");
        // After a successful reset, the progress dialog is closed, LoginActivity is started, the
        // new password is stored and the screen is finishing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(LoginActivity.class.getName(),
                Shadows.shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("newpass1", server.findPlayer("alice").getString("password"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fieldRulesAndWrongCode() {
        assertEquals("Security code is empty|Password is empty|Confirm password is empty",
                reset("", "", ""));
        // Code "12" has 2 characters, under the minimum of 3. "abcde" has 5 characters, under the
        // minimum of 6 for both password fields.
        assertEquals("Security code is shorter than 3 characters|Password is shorter than 6 characters"
                + "|Confirm password is shorter than 6 characters", reset("12", "abcde", "abcde"));
        assertEquals("null|null|Passwords must match", reset("123", "secret2", "secret3"));

        field(R.id.confirm_password).setText("secret2");
        // The Done action on the last field submits like the button. Code "123" passes the length
        // check but is not the server's code, so the server answers with error 31.
        field(R.id.confirm_password).onEditorAction(EditorInfo.IME_ACTION_DONE);
        awaitToast("31: Wrong security code");
    }
}
