/*
 * STAND-IN: the casino server's coupon methods, for tests and the start command only. Each
 * player's coupons (code, title, description, status, and whether redeeming needs a deposit) live
 * on the player in stubs/seed.json; the coupon settings under "couponSettings".
 */
package casino;

import org.json.JSONArray;
import org.json.JSONObject;

final class CouponRoutes {
    static void register(CasinoServer server) {
        server.route("coupons", request -> new JSONObject()
                .put("coupons", server.player(request).getJSONArray("coupons"))
                .put("settings", server.state.getJSONObject("couponSettings")));
        server.route("checkCoupon", request -> find(server, request, "code"));
        server.route("couponDetails", request -> find(server, request, "id"));
        server.route("redeemCoupon", request -> {
            JSONObject coupon = find(server, request, "code");
            if (!coupon.getString("status").equals("AVAILABLE")) {
                throw new CasinoServer.Status("NO_ACTIVE_COUPON");
            }
            boolean deposit = coupon.optBoolean("deposit");
            coupon.put("status", deposit ? "PENDING" : "ACTIVE");
            coupon.put("location", request.getString("location"));
            return new JSONObject().put("deposit", deposit);
        });
        server.route("deactivateCoupon", request ->
                find(server, request, "code").put("status", "AVAILABLE"));
    }

    /** The session player's coupon whose key matches the request's; else NO_ACTIVE_COUPON. */
    static JSONObject find(CasinoServer server, JSONObject request, String key) throws Exception {
        JSONArray coupons = server.player(request).getJSONArray("coupons");
        for (int i = 0; i < coupons.length(); i++) {
            if (coupons.getJSONObject(i).getString(key).equals(request.optString(key))) {
                return coupons.getJSONObject(i);
            }
        }
        throw new CasinoServer.Status("NO_ACTIVE_COUPON");
    }
}
