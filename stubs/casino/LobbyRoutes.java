/*
 * STAND-IN: the lobby's part of the casino server stand-in (see CasinoServer): the game categories
 * with the news row and the cashier setting (seed.json's "lobby"), and each player's balance parts.
 */
package casino;

import org.json.JSONObject;

class LobbyRoutes {
    static void register(CasinoServer server) {
        server.route("categories", request -> new JSONObject()
                .put("categories", server.state.getJSONObject("lobby").getJSONArray("categories")));
        server.route("settings", request -> new JSONObject()
                .put("cashier", server.state.getJSONObject("lobby").getBoolean("cashier")));
        // The balance is the cash and the bonus together.
        server.route("balance", request -> {
            JSONObject parts = balance(server.player(request));
            return new JSONObject(parts.toString())
                    .put("balance", parts.getDouble("cash") + parts.getDouble("bonus"));
        });
    }

    /** The player's balance parts; a new player starts at zero. */
    static JSONObject balance(JSONObject player) throws Exception {
        if (!player.has("balance")) {
            player.put("balance", new JSONObject("{cash: 0, bonus: 0, comp: 0, pending: 0}"));
        }
        return player.getJSONObject("balance");
    }
}
