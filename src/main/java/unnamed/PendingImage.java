package unnamed;

import android.widget.ImageView;

/** SHELL: filled by the lobby issue. */
public class PendingImage {
    public PendingImage placeholder(int drawable) {
        return this;
    }

    public PendingImage circle() {
        return this;
    }

    public void into(ImageView view) {
    }
}
