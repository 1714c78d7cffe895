/*
 * STAND-IN: login, registration and logout of the stand-in casino server (tests and the start
 * command only). Players and their passwords are in the state's "players".
 */
package casino;

import org.json.JSONObject;

/** Logs players in and out and creates new ones. */
class AuthRoutes {
    static void register(final CasinoServer server) {
        server.route("login", request -> {
            JSONObject player = server.findPlayer(request.getString("username"));
            if (player == null || !player.getString("password").equals(request.getString("password"))) {
                throw new CasinoServer.Refusal(101, "Wrong username or password");
            }
            return session(server, player);
        });
        server.route("register", request -> {
            if (server.findPlayer(request.getString("username")) != null) {
                throw new CasinoServer.Refusal(102, "Username is taken");
            }
            JSONObject player = new JSONObject().put("username", request.getString("username"))
                    .put("password", request.getString("password")).put("email", request.getString("email"));
            server.state.getJSONArray("players").put(player);
            return session(server, player);
        });
        server.route("logout", request -> {
            server.sessions.remove(request.optString("session"));
            return new JSONObject();
        });
    }

    private static JSONObject session(CasinoServer server, JSONObject player) throws Exception {
        return new JSONObject().put("session", server.openSession(player.getString("username")));
    }
}
