/*
 * Sends the profile call on every attach and splits the answer. The first success while attached
 * fills the whole header; later ones only refresh the status. The unread badge follows every
 * answer. loaded is the only state and lasts as long as the presenter.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Loads the player's profile each time the screen is shown: the header once, then the status and
 * the unread count on each return.
 */
public class ProfilePresenter extends AbstractPresenter<ProfileContract.Screen>
        implements ProfileContract.Presenter {
    /**
     * Stays false after a failure or an answer that arrives detached, so the next attach still
     * fills the whole header.
     */
    private boolean loaded;

    @Override
    protected void onAttach() {
        ApiClient.getInstance().call("profile", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (!hasView()) {
                    return;
                }
                String status = data.optString("status");
                if (loaded) {
                    view.showStatus(status);
                } else {
                    view.showProfile(data.optString("firstName"), data.optString("lastName"),
                            data.optString("city"), status);
                    loaded = true;
                }
                int unread = data.optInt("unread");
                // A count of 0 or less hides the badge; a missing key counts as 0 because optInt
                // defaults to it.
                if (unread > 0) {
                    view.showUnreadCount(unread);
                } else {
                    view.hideUnreadCount();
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

    @Override
    public void requestInfo() {
        // No server call is made; row taps in ProfileDetailsFragment end here and the screen shows
        // its own info.
        view.showInfo();
    }

    @Override
    public void close() {
        view.finish();
    }
}
