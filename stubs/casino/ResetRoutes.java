/*
 * STAND-IN: the password reset part of the stand-in casino server, for tests and the start command
 * only. A reset email is not sent: the fresh security code is kept on the player as "resetCode"
 * (the mail stand-in, read by a test's own call).
 */
package casino;

import org.json.JSONObject;

import java.util.Random;

/** Reset emails and password resets with the emailed security code. */
class ResetRoutes {
    static void register(CasinoServer server) {
        server.route("sendResetEmail", request -> {
            JSONObject player = known(server, request);
            player.put("resetCode", String.valueOf(1000 + new Random().nextInt(9000)));
            return new JSONObject().put("message", "A security code was sent to your email");
        });
        server.route("resetPassword", request -> {
            JSONObject player = known(server, request);
            if (!request.getString("securityCode").equals(player.optString("resetCode", null))) {
                throw new CasinoServer.Refusal(31, "Wrong security code");
            }
            player.remove("resetCode");
            player.put("password", request.getString("password"));
            return new JSONObject().put("message", "Your password was reset");
        });
    }

    private static JSONObject known(CasinoServer server, JSONObject request) throws Exception {
        JSONObject player = server.findPlayer(request.optString("username"));
        if (player == null) {
            throw new CasinoServer.Refusal(30, "Unknown player");
        }
        return player;
    }
}
