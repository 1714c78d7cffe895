package unnamed;

import org.json.JSONObject;

import java.util.Map;

/** Asks the server for one item (or action) and hands its answer to the attached ItemActivity. */
public class ItemPresenter extends AbstractPresenter<ItemActivity> {
    public void load(final String method, Map<String, Object> params) {
        ApiClient.getInstance().call(method, new JSONObject(params), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (hasView()) {
                    view.showItem(method, data);
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                if (hasView()) {
                    view.showNotice(ErrorMessages.describe(result));
                }
            }
        });
    }
}
