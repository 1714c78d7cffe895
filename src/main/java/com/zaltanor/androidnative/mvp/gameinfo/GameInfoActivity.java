/*
 * Shows one game. The "gameInfo" method is asked for the channel id from the intent, then show
 * displays the name and description with a play button that calls "launchGame".
 */
package com.zaltanor.androidnative.mvp.gameinfo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zaltanor.androidnative.R;

import org.json.JSONObject;

import unnamed.ItemActivity;

/** A game's name and description from the server, and its play button. */
public class GameInfoActivity extends ItemActivity {
    public static void start(final Activity activity, final String channelId) {
        activity.startActivity(new Intent(activity, GameInfoActivity.class).putExtra("id", channelId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        load("gameInfo", "channelId", getIntent().getStringExtra("id"));
    }

    @Override
    protected void show(JSONObject item) {
        showTexts(item.optString("name"), item.optString("description"));
        // The play button sends the item's own "id" as the game id, not the channel id this screen
        // was opened with.
        showButton(getString(R.string.action_play), v -> load("launchGame", "gameId", item.optString("id")));
    }
}
