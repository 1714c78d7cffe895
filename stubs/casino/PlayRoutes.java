/*
 * STAND-IN: game launch and pages, promotions, categories, game info, deposits (billing stand-in:
 * pending until a test calls markPaid), the lobby's notifications, the entry promo.
 */
package casino;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayRoutes {
    static void register(CasinoServer server) {
        server.server.createContext("/game/", exchange -> {
            byte[] page = ("<h1>Game " + exchange.getRequestURI().getPath().substring(6) + "</h1>").getBytes();
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.route("launchGame", request -> {
            JSONObject game = find(server, "games", request.getString("gameId"));
            if (!request.has("session")) {
                return new JSONObject().put("loginRequired", true);
            }
            JSONObject player = server.player(request);
            boolean free = request.optBoolean("freePlay");
            for (String flag : new String[] {"membershipRestricted", "payoutRequired", "freePlayOffer"}) {
                if (player.optBoolean(flag) && !(free && flag.equals("freePlayOffer"))) {
                    return new JSONObject().put(flag, true).put("gameName", game.get("name"));
                }
            }
            return new JSONObject().put("gameId", game.get("id")).put("freePlay", free)
                    .put("url", server.url().replace("api", "game/" + game.get("id")));
        });
        server.route("payout", request -> new JSONObject().put("paid", server.player(request).remove("payoutRequired")));
        server.route("promotion", request -> find(server, "promotions", request.getString("newsItemId")));
        server.route("gameInfo", request -> find(server, "games", request.getString("channelId")));
        server.route("category", request -> {
            JSONObject category = new JSONObject(find(server, "categories", request.getString("categoryId")).toString());
            JSONArray games = category.getJSONArray("games");
            for (int i = 0; i < games.length(); i++) {
                games.put(i, find(server, "games", games.getString(i)));
            }
            return category;
        });
        server.route("deposit", request -> {
            JSONArray deposits = server.state.getJSONObject("play").getJSONArray("deposits");
            JSONObject deposit = new JSONObject().put("id", "d" + (deposits.length() + 1)).put("status", "pending")
                    .put("username", server.player(request).get("username")).put("amount", request.getDouble("amount"));
            deposits.put(deposit);
            return deposit;
        });
        server.route("notifications", request -> {
            JSONObject player = server.player(request);
            JSONArray deposits = server.state.getJSONObject("play").getJSONArray("deposits");
            JSONArray paid = new JSONArray();
            for (int i = 0; i < deposits.length(); i++) {
                JSONObject deposit = deposits.getJSONObject(i);
                if (deposit.get("username").equals(player.get("username")) && deposit.get("status").equals("paid")) {
                    paid.put(new JSONObject().put("id", deposit.get("id")).put("amount", deposit.get("amount")));
                    deposit.put("status", "reported");
                }
            }
            return new JSONObject().put("deposits", paid).putOpt("promo", player.remove("promo"))
                    .putOpt("freeSpins", player.remove("freeSpins"))
                    .putOpt("freePlayReward", player.remove("freePlayReward"));
        });
        server.route("promo", request -> new JSONObject().put("html", server.player(request).optString("entryPromo")));
    }

    /** The test's own call to the billing stand-in: the deposit is paid and the balance grows. */
    public static void markPaid(CasinoServer server, String depositId) throws Exception {
        JSONObject deposit = find(server, "deposits", depositId).put("status", "paid");
        JSONObject player = server.findPlayer(deposit.getString("username"));
        JSONObject balance = LobbyRoutes.balance(player);
        balance.put("cash", balance.getDouble("cash") + deposit.getDouble("amount"));
    }

    private static JSONObject find(CasinoServer server, String name, String id) throws Exception {
        JSONArray items = server.state.getJSONObject("play").getJSONArray(name);
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("id").equals(id)) {
                return items.getJSONObject(i);
            }
        }
        throw new CasinoServer.Refusal(404, "Not found");
    }
}
