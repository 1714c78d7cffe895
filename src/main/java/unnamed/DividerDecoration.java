package unnamed;

import android.support.v7.widget.RecyclerView;

/** The gap between the lobby's rows. SHELL: filled by the lobby issue. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    public DividerDecoration(int orientation, int height) {
    }
}
