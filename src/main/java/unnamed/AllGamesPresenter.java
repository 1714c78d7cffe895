package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Loads the lobby's game categories from the server each time the list is attached. */
public class AllGamesPresenter extends AbstractPresenter<AllGamesContract.View> {

    @Override
    protected void onAttach() {
        view.showProgress(true);
        ApiClient.getInstance().call("categories", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONArray array = data.optJSONArray("categories");
                List<GameCategory> categories = new ArrayList<>();
                for (int i = 0; array != null && i < array.length(); i++) {
                    categories.add(new GameCategory(array.optJSONObject(i)));
                }
                show(categories);
            }

            @Override
            public void onFailure(ApiResult result) {
                show(new ArrayList<GameCategory>());
            }
        });
    }

    private void show(List<GameCategory> categories) {
        if (!hasView()) {
            return;
        }
        if (categories.isEmpty()) {
            view.showEmptyState();
        } else {
            view.showCategories(categories);
        }
        view.showProgress(false);
    }

    /** The list's part of a tap is to log it; the outer listener (the lobby) acts on it. */
    public void handleGameEvent(GameEvent event) {
        LogUtils.getLogger(AllGamesPresenter.class).info("Game event " + event.type + " " + event.value);
    }
}
