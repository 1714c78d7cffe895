package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Window;

/** The screens' base: presenter, login requirement, action bar, notices and the menu bar. */
public abstract class BaseActivity extends MvpActivity {

    /** The form of presenter creation that screens override. */
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BasePresenter createPresenter() {
        return onCreatePresenter();
    }

    /** A screen that requires login is only shown to a logged-in player. */
    protected boolean requiresLogin() {
        return false;
    }

    /** Screens with an action bar keep the window's one; the others have none. */
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!hasActionBar()) {
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (requiresLogin() && !AppContext.getSettings().hasSession()) {
            Navigator.getInstance().openLogin(this, LoginContract.LaunchSource.LOBBY);
            finish();
        }
    }

    public AppActionBar getAppActionBar() {
        return new AppActionBar(getSupportActionBar());
    }

    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public void showNotice(String message) {
        new SnackbarPresenter(findViewById(android.R.id.content)).showMessage(message);
    }

    public void quit() {
        finish();
    }

    public FragmentManager getCompatFragmentManager() {
        return getSupportFragmentManager();
    }

    /** Marks the menu bar's item for this screen. */
    public void setSelectedTab(BottomNavigation.Tab tab) {
        BottomNavigation.setUp(this, tab);
    }

    /** Colours the header (the status bar) with the given colour resource. */
    public void setHeaderColor(int colorRes, boolean animate) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }
}
