package unnamed;

import android.support.v4.app.Fragment;

/** SHELL: filled by the profile issue. */
public class ProfileDetailsFragment extends Fragment {
}
