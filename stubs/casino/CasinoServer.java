/*
 * STAND-IN: the casino server that the app talks to, for tests and the start command only. It is
 * not the real server: a small HTTP server (the JDK's com.sun.net.httpserver) on a free loopback
 * port whose state lives in memory, seeded from stubs/seed.json. Each request is a POST of a JSON
 * object to /api/<method>; the answer is {"data": ...}, {"error": {"code", "message"}} for the
 * server's own refusal, or {"status": "<ApiErrorCode>"} (e.g. SESSION_EXPIRED).
 */
package casino;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CasinoServer {
    /** Answers one method: returns its data, or throws Refusal / Status. */
    public interface Route {
        JSONObject handle(JSONObject request) throws Exception;
    }

    /** The server's own refusal: an error code and message. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer that names an ApiErrorCode, such as SESSION_EXPIRED. */
    public static class Status extends Exception {
        public Status(String status) {
            super(status);
        }
    }

    /** The whole in-memory state, as seeded. */
    public final JSONObject state;
    /** Session id to username. */
    public final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    final HttpServer server;

    private CasinoServer(JSONObject seed) throws IOException {
        state = seed;
        route("connect", request -> new JSONObject().put("locale", state.getJSONObject("locale")));
        AuthRoutes.register(this);
        ResetRoutes.register(this);
        ProfileRoutes.register(this);
        CouponRoutes.register(this);
        LobbyRoutes.register(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        PlayRoutes.register(this);
    }

    /** Starts a fresh stand-in, seeded from stubs/seed.json, on a free loopback port. */
    public static CasinoServer start() {
        try {
            String seed = new String(Files.readAllBytes(Paths.get("stubs", "seed.json")),
                    StandardCharsets.UTF_8);
            CasinoServer casino = new CasinoServer(new JSONObject(seed));
            casino.server.start();
            return casino;
        } catch (Exception e) {
            throw new IllegalStateException("Stand-in server did not start", e);
        }
    }

    public void stop() {
        server.stop(0);
    }

    /** The URL for the app's server URL setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    public void route(String method, Route route) {
        routes.put(method, route);
    }

    /** Opens a session for the player and returns its id. */
    public String openSession(String username) {
        String session = UUID.randomUUID().toString();
        sessions.put(session, username);
        return session;
    }

    /** The player by username, or null. */
    public JSONObject findPlayer(String username) throws JSONException {
        JSONArray players = state.getJSONArray("players");
        for (int i = 0; i < players.length(); i++) {
            if (players.getJSONObject(i).getString("username").equalsIgnoreCase(username)) {
                return players.getJSONObject(i);
            }
        }
        return null;
    }

    /** The request's player; a request with no live session is answered SESSION_EXPIRED. */
    public JSONObject player(JSONObject request) throws Status, JSONException {
        String username = sessions.get(request.optString("session"));
        if (username == null) {
            throw new Status("SESSION_EXPIRED");
        }
        return findPlayer(username);
    }

    private void answer(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestURI().getPath().substring("/api/".length());
        Route route = routes.get(method);
        int status = 200;
        String body = null;
        try {
            if (route == null) {
                status = 404;
            } else {
                body = new JSONObject().put("data",
                        route.handle(new JSONObject(read(exchange.getRequestBody())))).toString();
            }
        } catch (Refusal e) {
            body = "{\"error\":{\"code\":" + e.code + ",\"message\":" + JSONObject.quote(e.getMessage()) + "}}";
        } catch (Status e) {
            body = "{\"status\":\"" + e.getMessage() + "\"}";
        } catch (Exception e) {
            status = 400;
        }
        byte[] bytes = status == 200 ? body.getBytes(StandardCharsets.UTF_8) : new byte[0];
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        if (status == 200) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toString("UTF-8");
    }
}
