package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zaltanor.androidnative.mvp.game.GameActivity;

/** Opens a game: the game screen showing the server's game page. */
public class GameLauncher {
    public static void launch(Activity activity, String gameId, boolean isFreePlay, String gameUrl) {
        activity.startActivity(new Intent(activity, GameActivity.class).putExtra("url", gameUrl));
    }
}
