/*
 * Builds Fresco drawee controllers for a URI, downsampled to a square bound of the requested
 * width, through one lazily created shared instance.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoLoader {
    private static FrescoLoader instance;

    /**
     * Created on the first call and reused afterwards.
     */
    public static FrescoLoader getInstance() {
        if (instance == null) {
            instance = new FrescoLoader();
        }

        return instance;
    }

    private FrescoLoader() {
    }

    /**
     * Passes the controller from controller.getController() as the old controller, so Fresco can
     * reuse it instead of starting fresh. ResizeOptions.forSquareSize uses targetWidth for both
     * sides, and animated images start playing once loaded.
     */
    public DraweeController createImage(@NonNull ImageController controller, @NonNull String uri,
                          int targetWidth) {
        // Specify image source and size
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .setResizeOptions(ResizeOptions.forSquareSize(targetWidth))
                .build();

        // Build image controller
        return Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(controller.getController())
                .setAutoPlayAnimations(true)
                .build();
    }
}
