package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A row of the lobby: a category with its games, or the news row with its banners. */
public class GameCategory {
    /** A game or a banner: its name, picture and what a tap on it does. */
    public static class Item {
        public final String name;
        public final String imageUrl;
        public final GameEvent event;

        Item(String name, String imageUrl, GameEvent event) {
            this.name = name;
            this.imageUrl = imageUrl;
            this.event = event;
        }
    }

    public final int id;
    public final String name;
    public final boolean news;
    public final List<Item> items = new ArrayList<>();

    /** A game has an id and is played; a banner names its action and value. */
    GameCategory(JSONObject json) {
        id = json.optInt("id");
        name = json.optString("name");
        news = json.optBoolean("news");
        JSONArray array = json.optJSONArray("items");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            GameEvent event = item.has("action")
                    ? new GameEvent(GameEvent.Type.valueOf(item.optString("action")), item.optString("value"))
                    : new GameEvent(GameEvent.Type.PLAY, item.optString("id"));
            items.add(new Item(item.optString("name"), item.optString("image"), event));
        }
    }
}
