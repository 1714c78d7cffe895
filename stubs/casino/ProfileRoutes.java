/*
 * STAND-IN: the profile and messages part of the stand-in casino server (tests and the start
 * command only). Each player's profile fields and messages live on the player object.
 */
package casino;

import org.json.JSONArray;
import org.json.JSONObject;

class ProfileRoutes {
    static void register(CasinoServer server) {
        server.route("profile", request -> {
            JSONObject player = server.player(request);
            int unread = 0;
            JSONArray messages = messages(player);
            for (int i = 0; i < messages.length(); i++) {
                if (!messages.getJSONObject(i).getBoolean("read")) {
                    unread++;
                }
            }
            return new JSONObject().put("firstName", player.optString("firstName"))
                    .put("lastName", player.optString("lastName"))
                    .put("city", player.optString("city"))
                    .put("status", player.optString("status"))
                    .put("details", player.optJSONArray("details"))
                    .put("unread", unread);
        });
        server.route("messages", request -> {
            JSONArray list = new JSONArray();
            JSONArray messages = messages(server.player(request));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                list.put(new JSONObject().put("id", message.getInt("id"))
                        .put("title", message.getString("title")).put("read", message.getBoolean("read")));
            }
            return new JSONObject().put("messages", list);
        });
        server.route("message", request -> {
            JSONObject message = messages(server.player(request)).getJSONObject(find(server, request));
            message.put("read", true);
            return message;
        });
        server.route("deleteMessage", request -> {
            messages(server.player(request)).remove(find(server, request));
            return new JSONObject();
        });
    }

    private static JSONArray messages(JSONObject player) throws Exception {
        if (!player.has("messages")) {
            player.put("messages", new JSONArray());
        }
        return player.getJSONArray("messages");
    }

    /** The index of the request's message id in the player's messages. */
    private static int find(CasinoServer server, JSONObject request) throws Exception {
        JSONArray messages = messages(server.player(request));
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).getInt("id") == request.optInt("id")) {
                return i;
            }
        }
        throw new CasinoServer.Refusal(404, "Message not found");
    }
}
