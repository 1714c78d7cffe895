/*
 * Checks how ApiClient turns failures into ApiResult error codes. The cases are server refusals
 * with a code and text, status strings, unknown methods, HTTP status codes, a stopped server, and
 * empty or data-less bodies. failure and parseFailure return the result carried by ApiException,
 * and they fail the test if no exception is thrown.
 */
package unnamed;

import com.zaltanor.androidnative.TestServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import casino.CasinoServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private static ApiResult failure(String method) {
        try {
            ApiClient.getInstance().send(method, new JSONObject());
        } catch (ApiClient.ApiException e) {
            return e.result;
        }
        throw new AssertionError("no failure");
    }

    private static ApiResult parseFailure(String body) throws Exception {
        try {
            ApiClient.parse(body);
        } catch (ApiClient.ApiException e) {
            return e.result;
        }
        throw new AssertionError("no failure");
    }

    @Test
    public void mapsServerErrorsStatusesAndHttpFailures() throws Exception {
        CasinoServer server = TestServer.start();
        // A refusing route supplies a code and a text, which ErrorMessages joins as "42: Bad
        // input".
        server.route("refuse", request -> {
            throw new CasinoServer.Refusal(42, "Bad input");
        });
        server.route("expire", request -> {
            throw new CasinoServer.Status("SESSION_EXPIRED");
        });
        assertEquals("42: Bad input", ErrorMessages.describe(failure("refuse")));
        assertEquals(ApiErrorCode.SESSION_EXPIRED, failure("expire").getErrorCode());
        // A method the server has no route for maps to NOT_FOUND.
        assertEquals(ApiErrorCode.NOT_FOUND, failure("no_such_method").getErrorCode());
        // HTTP status mapping is checked directly: 400 gives BAD_REQUEST and 500 gives
        // UNEXPECTED_RESPONSE.
        assertEquals(ApiErrorCode.BAD_REQUEST, ApiClient.codeForStatus(400));
        assertEquals(ApiErrorCode.UNEXPECTED_RESPONSE, ApiClient.codeForStatus(500));
        server.stop();
        // With the server stopped the request cannot connect at all, so the method name does not
        // matter.
        assertEquals(ApiErrorCode.SOCKET_ERROR, failure("connect").getErrorCode());
    }

    @Test
    public void mapsMissingAndMalformedBodies() throws Exception {
        // An empty body and a body without data get different codes, while text that is not JSON
        // leaves parse as a JSONException.
        assertEquals(ApiErrorCode.MISSING_RESPONSE, parseFailure("").getErrorCode());
        assertEquals(ApiErrorCode.MISSING_DATA, parseFailure("{}").getErrorCode());
        try {
            ApiClient.parse("not json");
            fail();
        } catch (org.json.JSONException expected) {
            // send maps it to MALFORMED_JSON
        }
    }
}
