/*
 * Lists a category's games. onCreate asks the server's "category" method for the id taken from the
 * intent. show fills a plain text list from the item's "games" array. Tapping a row asks
 * "launchGame" for that game's id.
 */
package com.zaltanor.androidnative.mvp.game.categoryscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltanor.androidnative.R;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ItemActivity;

/** A category's games from the server; a tapped game is played. */
public class CategoryScreenActivity extends ItemActivity {
    public static void start(final Activity activity, final int categoryId) {
        activity.startActivity(new Intent(activity, CategoryScreenActivity.class).putExtra("id", categoryId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing "id" extra gives category 0.
        load("category", "categoryId", getIntent().getIntExtra("id", 0));
    }

    @Override
    protected void show(JSONObject item) {
        showTexts(item.optString("name"), null);
        JSONArray games = item.optJSONArray("games");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        // Rows are added in array order, so a row's position equals its index in games. The click
        // listener relies on this to find the tapped game.
        for (int i = 0; i < games.length(); i++) {
            adapter.add(games.optJSONObject(i).optString("name"));
        }
        ListView list = findViewById(R.id.item_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) ->
                load("launchGame", "gameId", games.optJSONObject(position).optString("id")));
    }
}
