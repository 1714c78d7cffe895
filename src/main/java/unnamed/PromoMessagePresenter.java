/*
 * Fetches a promo message of the given type from the server and shows its HTML on the screen, or
 * shows a description of the error when the call fails; dismiss finishes the screen. Both
 * callbacks draw only while hasView() holds, since the answer can come back after the view is
 * gone.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Collections;

/** Shows a promo's HTML from the server (or why it failed); dismiss closes the screen. */
public class PromoMessagePresenter extends AbstractPresenter<PromoMessageContract.Screen>
        implements PromoMessageContract.Presenter {
    @Override
    public void loadMessage(PromoMessageContract.MessageType type) {
        ApiClient.getInstance().call("promo", new JSONObject(Collections.singletonMap("type", type.name())),
                new ApiClient.Callback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        if (hasView()) {
                            // A reply with no "html" key shows an empty page, because optString
                            // gives "" for a missing key.
                            view.showHtml(data.optString("html"));
                        }
                    }

                    @Override
                    public void onFailure(ApiResult result) {
                        if (hasView()) {
                            view.showHtml(ErrorMessages.describe(result));
                        }
                    }
                });
    }

    @Override
    public void dismiss() {
        view.finish();
    }
}
