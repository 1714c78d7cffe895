package unnamed;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;

/** Holds Fresco's image pipeline and starts image requests on it. */
public class ImagePipelineHolder {
    private static ImagePipelineHolder instance;
    private final ImagePipeline pipeline;

    /** Fresco is started by the app, so the context is not needed to reach the pipeline. */
    public static ImagePipelineHolder getInstance(Context context) {
        if (instance == null) {
            instance = new ImagePipelineHolder(Fresco.getImagePipeline());
        }
        return instance;
    }

    private ImagePipelineHolder(ImagePipeline pipeline) {
        this.pipeline = pipeline;
    }

    public PendingImage image(String url) {
        return new PendingImage(pipeline, url);
    }
}
