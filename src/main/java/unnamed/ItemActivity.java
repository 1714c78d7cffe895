package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltanor.androidnative.mvp.user.login.LoginActivity;

import org.json.JSONObject;

/** A destination screen showing an item from the server; its games are played. */
public abstract class ItemActivity extends BaseActivity {
    @Override
    protected BasePresenter onCreatePresenter() {
        return new ItemPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
    }

    protected abstract void show(JSONObject item);

    protected void load(String method, String key, Object value) {
        ((ItemPresenter) getPresenter()).load(method, key, value);
    }

    /** A launched game opens at the server's URL; a guest logs in first. */
    public void showItem(String method, JSONObject item) {
        if (!method.equals("launchGame")) {
            show(item);
        } else if (item.has("url")) {
            GameLauncher.launch(this, item.optString("gameId"), item.optBoolean("freePlay"), item.optString("url"));
        } else if (item.has("loginRequired")) {
            LoginActivity.start(this, LoginContract.LaunchSource.LOBBY);
        } else {
            showNotice(getString(item.has("payoutRequired") ? R.string.payout_required_message
                    : item.has("membershipRestricted") ? R.string.membership_restricted_message
                    : R.string.free_play_available, item.optString("gameName")));
        }
    }

    protected void showTexts(CharSequence title, CharSequence text) {
        ((TextView) findViewById(R.id.item_title)).setText(title);
        ((TextView) findViewById(R.id.item_text)).setText(text);
    }

    protected void showButton(CharSequence text, View.OnClickListener listener) {
        Button button = findViewById(R.id.item_button);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }
}
