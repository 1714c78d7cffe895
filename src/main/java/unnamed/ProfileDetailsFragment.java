/*
 * Shows the profile call's details as "name: value" rows in a plain ListView. They are fetched
 * each time the view is created. Tapping any row, whatever it holds, asks the host's
 * ProfileContract presenter to show how to change the profile. Failures appear as a notice on the
 * hosting BaseActivity.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The profile's details tab: the player's details from the server; a tap asks for the info. */
public class ProfileDetailsFragment extends Fragment {
    private ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getContext());
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The host must be a BaseActivity whose presenter implements
                // ProfileContract.Presenter; otherwise these casts throw a ClassCastException.
                BaseActivity activity = (BaseActivity) getActivity();
                ((ProfileContract.Presenter) activity.getPresenter()).requestInfo();
            }
        });
        // Nothing is cached. A recreated view, as a pager may cause, sends the profile call again.
        ApiClient.getInstance().call("profile", null, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // The answer may arrive after the fragment has left its activity, when getContext
                // would be null.
                if (!isAdded()) {
                    return;
                }
                List<String> rows = new ArrayList<>();
                JSONArray details = data.optJSONArray("details");
                // A missing details array still sets an adapter, with no rows, so the list shows
                // empty.
                for (int i = 0; details != null && i < details.length(); i++) {
                    JSONObject detail = details.optJSONObject(i);
                    // A detail {"name":"City","value":"Paris"} becomes the row "City: Paris". A
                    // missing key becomes an empty string via optString.
                    rows.add(detail.optString("name") + ": " + detail.optString("value"));
                }
                list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onFailure(ApiResult result) {
                if (isAdded()) {
                    ((BaseActivity) getActivity()).showNotice(ErrorMessages.describe(result));
                }
            }
        });
        return list;
    }
}
