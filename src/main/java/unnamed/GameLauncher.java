package unnamed;

import android.app.Activity;

/** Opens a game. SHELL: filled by the playing issue. */
public class GameLauncher {
    public static void launch(Activity activity, String gameId, boolean isFreePlay, String gameUrl) {
    }
}
