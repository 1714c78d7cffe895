/*
 * Fetches one message by id and can delete it. The shown flag decides whether attaching the screen
 * fetches again. loadMessage stores the id and fetches at once only while a view is attached;
 * otherwise the next onAttach does the fetch. Both calls send the same id parameter and drop their
 * answers once the view is gone.
 */
package unnamed;

import org.json.JSONObject;

import java.util.Collections;

/** Loads one message when the screen is shown until it has been shown, and deletes it. */
public class MessagePresenter extends AbstractPresenter<MessageContract.Screen>
        implements MessageContract.Presenter {
    /**
     * The id sent with both the fetch and the delete request; set by loadMessage.
     */
    private int messageId;
    /**
     * Becomes true once the content has been displayed or the message deleted; after that,
     * onAttach no longer fetches.
     */
    private boolean shown;

    @Override
    public void loadMessage(int messageId) {
        this.messageId = messageId;
        if (hasView()) {
            load();
        }
    }

    @Override
    protected void onAttach() {
        if (!shown) {
            load();
        }
    }

    private void load() {
        ApiClient.getInstance().call("message", params(), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (hasView()) {
                    // Set only while a view exists. An answer that arrives after detach leaves the
                    // flag false, so the next attach fetches again.
                    shown = true;
                    view.showMessageContent(data.optString("title"), data.optString("html"));
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                if (hasView()) {
                    view.showError(ErrorMessages.describe(result));
                }
            }
        });
    }

    @Override
    public void deleteMessage() {
        ApiClient.getInstance().call("deleteMessage", params(), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                if (hasView()) {
                    // A deleted message also counts as shown, so a later attach won't ask the
                    // server for it again.
                    shown = true;
                    view.showDeleted();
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

    private JSONObject params() {
        // Builds a fresh object per request holding the single key "id", taken from the current
        // messageId.
        return new JSONObject(Collections.singletonMap("id", messageId));
    }

    @Override
    public void close() {
        view.finish();
    }
}
