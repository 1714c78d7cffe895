package unnamed;

import android.content.Context;

/** SHELL: filled by the lobby issue. */
public class ImagePipelineHolder {
    public static ImagePipelineHolder getInstance(Context context) {
        return new ImagePipelineHolder();
    }

    public PendingImage image(String url) {
        return new PendingImage();
    }
}
