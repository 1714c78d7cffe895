/*
 * Base for screens that show one item from the server. A subclass calls load with a method name
 * and one parameter, the ItemPresenter created here sends it, and each answer comes back to
 * showItem together with the method that asked for it. A launchGame answer is checked key by key
 * in order: url plays the game, loginRequired opens login, payoutRequired offers a payout or a
 * deposit, freePlayOffer offers a deposit or free play, and anything else shows a restriction
 * notice. The launch parameters are kept so that a payout or a free-play choice can resend the
 * same launch.
 */
package unnamed;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltanor.androidnative.enums.CashierType;
import com.zaltanor.androidnative.mvp.cashier.CashierActivity;
import com.zaltanor.androidnative.mvp.user.login.LoginActivity;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A destination screen showing an item from the server; its games are played. */
public abstract class ItemActivity extends BaseActivity {
    /** The last game launch's parameters, sent again after a payout or for free play. */
    private Map<String, Object> launch;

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
        // singletonMap is immutable, so it is copied into a HashMap, because the free-play choice
        // later adds freePlay to it.
        Map<String, Object> params = new HashMap<>(Collections.singletonMap(key, value));
        // Only a launchGame call replaces the saved parameters; loads for other methods leave the
        // last launch as it was.
        if (method.equals("launchGame")) {
            launch = params;
        }
        ((ItemPresenter) getPresenter()).load(method, params);
    }

    /**
     * A launched game opens at the server's URL; a guest logs in first. A payout or the free-play
     * offer gives the lobby's choices; a payout made plays the game.
     */
    public void showItem(String method, JSONObject item) {
        // Whatever the payout answer holds, the saved launch is sent again, and its answer returns
        // here as launchGame.
        if (method.equals("payout")) {
            ((ItemPresenter) getPresenter()).load("launchGame", launch);
        } else if (!method.equals("launchGame")) {
            // Every method except payout and launchGame is passed to the subclass to display.
            show(item);
        } else if (item.has("url")) {
            GameLauncher.launch(this, item.optString("gameId"), item.optBoolean("freePlay"), item.optString("url"));
        } else if (item.has("loginRequired")) {
            LoginActivity.start(this, LoginContract.LaunchSource.LOBBY);
        } else if (item.has("payoutRequired")) {
            // OK asks for a payout with the saved launch parameters. The payout's answer then
            // relaunches the game through the first branch above.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.payout_required_title)
                    .setMessage(R.string.payout_required_message)
                    .setPositiveButton(R.string.action_ok, (dialog, which) ->
                            ((ItemPresenter) getPresenter()).load("payout", launch))
                    .setNegativeButton(R.string.menu_deposit, (dialog, which) ->
                            CashierActivity.start(this, CashierType.DEPOSIT))
                    .show();
        } else if (item.has("freePlayOffer")) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.free_play)
                    .setMessage(getString(R.string.free_play_available, item.optString("gameName")))
                    .setPositiveButton(R.string.auth_msg_115, (dialog, which) ->
                            CashierActivity.start(this, CashierType.DEPOSIT))
                    .setNegativeButton(R.string.auth_msg_118, (dialog, which) -> {
                        // freePlay stays in the saved map, so any later resend of this launch also
                        // asks for free play.
                        launch.put("freePlay", true);
                        ((ItemPresenter) getPresenter()).load("launchGame", launch);
                    })
                    .show();
        } else {
            // Reached when a launchGame answer has none of url, loginRequired, payoutRequired or
            // freePlayOffer.
            showNotice(getString(R.string.membership_restricted_message));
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
