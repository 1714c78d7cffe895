package unnamed;

import android.net.Uri;
import android.support.annotation.NonNull;

import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class FrescoLoader {
    /**
     * Lazily created singleton with no state of its own.
     */
    private static FrescoLoader instance;

    public static FrescoLoader getInstance() {
        if (instance == null) {
            instance = new FrescoLoader();
        }

        return instance;
    }

    private FrescoLoader() {
    }

    /**
     * Builds a request from the parsed URI sized to targetWidth. A controller is then built from
     * that request and the given controller's current one.
     */
    public si createImage(@NonNull ImageController controller, @NonNull String uri,
                          int targetWidth) {
        // Specify image source and size
        yp request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(uri))
                .a(new wo(targetWidth))
                .o();

        // Build image controller
        return qf.a()
                .b(request)
                .b(controller.getController())
                .a(true)
                .i();
    }
}
