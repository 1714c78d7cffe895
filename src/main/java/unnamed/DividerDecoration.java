/*
 * Spaces RecyclerView items by adding height pixels after every item: below it in a vertical list,
 * and to its right otherwise. The position is not checked, so the last item gets the gap too.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** The gap between the lobby's rows: after each row, in the list's orientation. */
public class DividerDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int height;

    public DividerDecoration(int orientation, int height) {
        this.orientation = orientation;
        this.height = height;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, height);
        } else {
            outRect.set(0, 0, height, 0);
        }
    }
}
