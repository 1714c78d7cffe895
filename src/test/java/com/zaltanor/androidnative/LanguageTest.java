/*
 * Checks the language screen end to end. At first nothing is checked and confirm is disabled.
 * Picking the second entry stores and applies Spanish, and the app restarts through the splash
 * into a translated lobby. Reopening the screen keeps that entry checked.
 */
package com.zaltanor.androidnative;

import android.os.Looper;
import android.widget.ListView;

import com.zaltanor.androidnative.mvp.language.LanguageActivity;
import com.zaltanor.androidnative.mvp.lobby.lobby.LobbyActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import unnamed.AppContext;
import unnamed.LanguagePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void pickedLanguageIsStoredAppliedAndCheckedWhenOpenedAgain() {
        TestServer.start();
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.languageList);
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
        assertFalse(screen.findViewById(R.id.confirmButton).isEnabled());

        // Position 1 is the second entry; the assertions below show it is the Spanish one.
        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals("Español", AppContext.getSettings().getLanguage());
        assertEquals("es", AppContext.getStrings().getConfiguration().getLocales().get(0).getLanguage());
        TestServer.next(SplashActivity.class);
        // Advances the main looper by 2.5 seconds of fake time so the splash timeout can run and
        // the lobby start.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        String lobby = TestServer.texts(TestServer.next(LobbyActivity.class).getWindow().getDecorView());
        assertTrue(lobby.startsWith("Entrar\n") && lobby.endsWith("Inicio\nCupones\nCajero\nPerfil\nIdioma\n"));

        list = Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(R.id.languageList);
        assertEquals(1, list.getCheckedItemPosition());
        // The test expects the connecting text to stay Spanish even after applyLanguage("English")
        // and a fresh onCreate of the application.
        LanguagePresenter.applyLanguage("English");
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals("Conectando…", Robolectric.setupActivity(SplashActivity.class).getString(R.string.splash_connecting));
    }
}
