/*
 * Lists the player's messages in a plain ListView filled from the server's messages call. The list
 * is fetched again on every resume. Each row shows the title, in bold while unread. Tapping a row
 * reads that row's JSON object back from the adapter and opens the message screen with its id.
 * Failures appear as a notice on the hosting activity, which must be a BaseActivity for the cast
 * to hold.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltanor.androidnative.mvp.user.messages.message.MessageActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The profile's messages tab: the player's messages, unread ones in bold; a tap opens one. */
public class MessagesFragment extends Fragment {
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getContext());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are the message objects themselves, so the tapped row's data
                // comes straight from it. A message with no id opens with id 0, since optInt
                // defaults to 0.
                JSONObject message = (JSONObject) parent.getItemAtPosition(position);
                MessageActivity.start(getActivity(), message.optInt("id"));
            }
        });
        return list;
    }

    /** Reloads on each return, as reading or deleting a message changes the list. */
    @Override
    public void onResume() {
        super.onResume();
        ApiClient.getInstance().call("messages", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // isAdded guards against an answer arriving after the fragment has left its
                // activity, when getContext and getActivity would return null.
                if (isAdded()) {
                    show(data.optJSONArray("messages"));
                }
            }

            @Override
            public void onFailure(ApiResult result) {
                if (isAdded()) {
                    ((BaseActivity) getActivity()).showNotice(ErrorMessages.describe(result));
                }
            }
        });
    }

    private void show(JSONArray messages) {
        // ArrayAdapter takes a List, so the JSON array is copied entry by entry in server order.
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < messages.length(); i++) {
            items.add(messages.optJSONObject(i));
        }
        // A new adapter per load replaces all old rows. getView keeps the stock one-line layout's
        // TextView and only changes its text and typeface.
        list.setAdapter(new ArrayAdapter<JSONObject>(getContext(), android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) super.getView(position, convertView, parent);
                JSONObject message = getItem(position);
                text.setText(message.optString("title"));
                // A message with no read flag counts as unread (optBoolean gives false), so it
                // shows in bold.
                text.setTypeface(null, message.optBoolean("read") ? Typeface.NORMAL : Typeface.BOLD);
                return text;
            }
        });
    }
}
