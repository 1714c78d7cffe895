/*
 * A builder-style request for one image through the Fresco image pipeline. placeholder and circle
 * set options; into then shows the placeholder and subscribes for the decoded bitmap. The result
 * arrives on the UI thread, where the bitmap is copied and set on the view, either plain or as a
 * circular drawable. On failure the placeholder stays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/** An image to fetch and decode: the placeholder shows until it arrives, optionally circular. */
public class PendingImage {
    private final ImagePipeline pipeline;
    private final String url;
    /**
     * A drawable resource id. If never set it stays 0, and the view then has no image until the
     * bitmap arrives.
     */
    private int placeholder;
    private boolean circle;

    PendingImage(ImagePipeline pipeline, String url) {
        this.pipeline = pipeline;
        this.url = url;
    }

    public PendingImage placeholder(int drawable) {
        placeholder = drawable;
        return this;
    }

    public PendingImage circle() {
        circle = true;
        return this;
    }

    public void into(final ImageView view) {
        // Set before the fetch starts, so whatever the view showed before is replaced at once
        // while loading.
        view.setImageResource(placeholder);
        // The second argument is the caller context, left null. UiThreadImmediateExecutorService
        // runs the callbacks on the main thread, where the view may be touched.
        pipeline.fetchDecodedImage(ImageRequest.fromUri(url), null).subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // The pipeline frees its bitmap after this call, so the view gets a copy.
                Bitmap copy = bitmap.copy(bitmap.getConfig(), false);
                if (circle) {
                    // setCircular rounds the drawable into a circle drawn from the copied bitmap
                    // and the view's resources.
                    RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(view.getResources(), copy);
                    round.setCircular(true);
                    view.setImageDrawable(round);
                } else {
                    view.setImageBitmap(copy);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                // The placeholder stays.
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
