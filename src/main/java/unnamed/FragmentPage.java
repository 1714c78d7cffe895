package unnamed;

import android.support.v4.app.Fragment;

/** A pager page: its fragment and tab title. */
public class FragmentPage<T extends Fragment> {
    public final T fragment;
    public final String title;

    public FragmentPage(T fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }
}
