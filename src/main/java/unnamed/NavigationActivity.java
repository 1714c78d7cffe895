package unnamed;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

/** A screen with the support action bar, the bottom bar and the lobby's game events. */
public abstract class NavigationActivity extends BaseActivity implements GameEventListener {

    /** Tints the screen's background with the given colour resource; false removes the tint. */
    public void setBackgroundTint(int colorRes, boolean tint) {
        getWindow().getDecorView().setBackgroundColor(
                tint ? ContextCompat.getColor(this, colorRes) : Color.TRANSPARENT);
    }

    /** On a root screen the presenter may take Back (the lobby's logout confirmation). */
    @Override
    public void onBackPressed() {
        if (!isRootScreen() || !((LobbyContract.Presenter) getPresenter()).onBackPressed()) {
            super.onBackPressed();
        }
    }

    /** Hands the event to the screen's presenter. */
    @Override
    public void onGameEvent(GameEvent event) {
        ((GameEventListener) getPresenter()).onGameEvent(event);
    }
}
