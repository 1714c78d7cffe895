/*
 * A thin wrapper that forwards each setter to the support ActionBar. BaseActivity builds a new one
 * on every getAppActionBar call.
 */
package unnamed;

import android.support.v7.app.ActionBar;

/** The screen's action bar as the screens set it up. */
public class AppActionBar {
    private final ActionBar actionBar;

    AppActionBar(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    public void setTitle(int titleRes) {
        actionBar.setTitle(titleRes);
    }

    public void setHomeAsUp(boolean homeAsUp) {
        actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
    }

    public void setShowHome(boolean showHome) {
        actionBar.setDisplayShowHomeEnabled(showHome);
    }

    /**
     * Sets the icon of the up indicator, which appears only after setHomeAsUp(true).
     */
    public void setHomeIcon(int iconRes) {
        actionBar.setHomeAsUpIndicator(iconRes);
    }
}
