package com.zaltanor.androidnative;

import android.widget.ListView;

import com.zaltanor.androidnative.mvp.language.LanguageActivity;
import com.zaltanor.androidnative.mvp.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    @Test
    public void pickedLanguageIsStoredAppliedAndCheckedWhenOpenedAgain() {
        LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.languageList);
        assertEquals(ListView.INVALID_POSITION, list.getCheckedItemPosition());
        assertFalse(screen.findViewById(R.id.confirmButton).isEnabled());

        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.confirmButton).performClick();
        assertEquals("Deutsch", AppContext.getSettings().getLanguage());
        assertEquals("de", AppContext.getStrings().getConfiguration().getLocales().get(0).getLanguage());
        TestServer.next(SplashActivity.class);

        list = Robolectric.buildActivity(LanguageActivity.class).setup().get().findViewById(R.id.languageList);
        assertEquals(1, list.getCheckedItemPosition());
    }
}
