/*
 * Loads remote images into ImageViews through a single shared ImagePipelineHolder. A placeholder
 * drawable is shown while loading and in place of a missing URL; load and loadCircular differ only
 * in whether the circle transformation is applied.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import static unnamed.StringUtils.isEmpty;

public class ImageLoader {
    private static ImageLoader instance;
    private final ImagePipelineHolder imagePipeline;

    /**
     * The Context from the first call builds the instance; later calls return that instance and
     * ignore their argument.
     */
    public static ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    private ImageLoader(@NonNull Context context) {
        imagePipeline = ImagePipelineHolder.getInstance(context);
    }

    public void load(ImageView iv, String url, @DrawableRes int defaultDrawable) {
        loadImage(iv, url, defaultDrawable, false);
    }

    public void loadCircular(ImageView iv, String url, @DrawableRes int defaultDrawable) {
        loadImage(iv, url, defaultDrawable, true);
    }

    /**
     * A defaultDrawable of 0, meaning no resource, is replaced by the press placeholder. An empty
     * url sets the drawable directly and never reaches the pipeline.
     */
    private void loadImage(ImageView iv, String url, @DrawableRes int defaultDrawable, boolean isCircular) {
        // Default to placeholder
        if (defaultDrawable == 0) {
            defaultDrawable = R.drawable.press_image_placeholder;
        }
        // Show default image when no url is given
        if (isEmpty(url)) {
            iv.setImageResource(defaultDrawable);
        } else {
            PendingImage pendingImage = imagePipeline
                    .image(url)
                    .placeholder(defaultDrawable);

            if (isCircular) {
                pendingImage.circle().into(iv);
            } else {
                pendingImage.into(iv);
            }
        }
    }
}
