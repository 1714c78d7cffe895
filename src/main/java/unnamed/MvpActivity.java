package unnamed;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** Activity that creates its presenter and attaches it while the screen is started. */
public abstract class MvpActivity extends AppCompatActivity {
    private BasePresenter presenter;

    protected abstract BasePresenter createPresenter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onStop() {
        presenter.detachView(this);
        super.onStop();
    }

    public BasePresenter getPresenter() {
        return presenter;
    }

    /** A root screen is the bottom of the app's back stack. */
    protected boolean isRootScreen() {
        return false;
    }
}
