/*
 * Sends every server request. call queues the work on one background thread. There, send adds the
 * skin id and session and posts the JSON to the server URL plus "/" plus the method. It turns each
 * checked failure into an ApiResult carried by ApiException, and parse splits a 200 body into data
 * or an error. The outcome is posted back to the main looper, so the callback methods run on the
 * main thread. Requests run one at a time, in the order call was invoked.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

/**
 * The one client of the casino server: each call posts a JSON object to the server URL setting
 * plus the method name, off the main thread, and answers on the main thread.
 */
public class ApiClient {
    /**
     * Created on the first getInstance; every caller shares it and its one worker thread.
     */
    private static ApiClient instance;

    /**
     * With a single worker, a slow request delays all later ones, by up to its connect and read
     * timeouts.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so callbacks may update views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(ApiResult result);
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    /** Sends the request with the skin id and the session added, if there is one. */
    public void call(final String method, final JSONObject params, final Callback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject data = null;
                ApiResult failure;
                try {
                    // A null params becomes a new empty object. A caller's own object is changed
                    // in place, because send writes skinId and session into it.
                    data = send(method, params == null ? new JSONObject() : params);
                    failure = null;
                } catch (ApiException e) {
                    failure = e.result;
                }
                final JSONObject answer = data;
                final ApiResult result = failure;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // failure is null only when send returned normally, and that is what picks
                        // onSuccess over onFailure.
                        if (result == null) {
                            callback.onSuccess(answer);
                        } else {
                            callback.onFailure(result);
                        }
                    }
                });
            }
        });
    }

    JSONObject send(String method, JSONObject params) throws ApiException {
        Settings settings = AppContext.getSettings();
        // Checked before any network work, so without a skin id no connection is opened and the
        // result is SKIN_ID_NOT_SET.
        if (StringUtils.isEmpty(settings.getSkinId())) {
            throw new ApiException(new ApiResult(ApiErrorCode.SKIN_ID_NOT_SET));
        }
        try {
            params.put("skinId", settings.getSkinId());
            // putOpt skips a null value, so a request without a session carries no "session" key.
            params.putOpt("session", settings.getSession());
            HttpURLConnection connection =
                    (HttpURLConnection) new URL(settings.getServerUrl() + "/" + method).openConnection();
            // Ten seconds each to connect and to read. A timeout is an IOException and is reported
            // as SOCKET_ERROR.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            OutputStream out = connection.getOutputStream();
            out.write(params.toString().getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            // Any status other than 200 fails without reading the body, and codeForStatus picks
            // the code.
            if (status != HttpURLConnection.HTTP_OK) {
                connection.disconnect();
                throw new ApiException(new ApiResult(codeForStatus(status)));
            }
            String body = read(connection.getInputStream());
            connection.disconnect();
            return parse(body);
        } catch (SSLException e) {
            throw new ApiException(new ApiResult(ApiErrorCode.SSL_ERROR));
        } catch (UnknownHostException e) {
            throw new ApiException(new ApiResult(ApiErrorCode.UNKNOWN_HOST));
        } catch (IOException e) {
            throw new ApiException(new ApiResult(ApiErrorCode.SOCKET_ERROR));
        } catch (JSONException e) {
            throw new ApiException(new ApiResult(ApiErrorCode.MALFORMED_JSON));
        }
    }

    static ApiErrorCode codeForStatus(int status) {
        // For example, 404 gives NOT_FOUND, while 500 or a redirect falls through to
        // UNEXPECTED_RESPONSE.
        switch (status) {
            case HttpURLConnection.HTTP_BAD_REQUEST: return ApiErrorCode.BAD_REQUEST;
            case HttpURLConnection.HTTP_UNAUTHORIZED: return ApiErrorCode.UNAUTHORIZED;
            case HttpURLConnection.HTTP_FORBIDDEN: return ApiErrorCode.FORBIDDEN;
            case HttpURLConnection.HTTP_NOT_FOUND: return ApiErrorCode.NOT_FOUND;
            default: return ApiErrorCode.UNEXPECTED_RESPONSE;
        }
    }

    /**
     * The body holds "data" on success; "error" with code and message for the server's own
     * error; or "status" naming an ApiErrorCode.
     */
    static JSONObject parse(String body) throws ApiException, JSONException {
        // An empty body fails as MISSING_RESPONSE before any JSON parsing.
        if (StringUtils.isEmpty(body)) {
            throw new ApiException(new ApiResult(ApiErrorCode.MISSING_RESPONSE));
        }
        JSONObject json = new JSONObject(body);
        // Checks run in the order "status", "error", "data", so a body holding both "status" and
        // "data" counts as a failure.
        if (json.has("status")) {
            // The status text must exactly equal the name of an ApiErrorCode constant.
            throw new ApiException(new ApiResult(ApiErrorCode.valueOf(json.getString("status"))));
        }
        JSONObject error = json.optJSONObject("error");
        if (error != null) {
            // getInt and getString throw JSONException when code or message is missing, and send
            // then reports MALFORMED_JSON.
            throw new ApiException(new ApiResult(
                    new ApiError(error.getInt("code"), error.getString("message"))));
        }
        JSONObject data = json.optJSONObject("data");
        if (data == null) {
            throw new ApiException(new ApiResult(ApiErrorCode.MISSING_DATA));
        }
        return data;
    }

    /**
     * Reads to end of stream in 4 KB pieces and decodes everything as UTF-8 only at the end, so a
     * multi-byte character split between two pieces still decodes correctly.
     */
    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        return buffer.toString("UTF-8");
    }

    /**
     * Carries the ApiResult out of send and parse to call, which hands it to onFailure.
     */
    static class ApiException extends Exception {
        final ApiResult result;

        ApiException(ApiResult result) {
            this.result = result;
        }
    }
}
