/*
 * Checks two image paths under Robolectric. ImageLoader shows the placeholder drawable for an
 * empty URL. FrescoLoader returns the DraweeController supplied to it instead of building a new
 * one when a controller already exists.
 */
package unnamed;

import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;
import com.zaltanor.androidnative.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImagesTest {

    @Test
    public void emptyUrlShowsThePlaceholder() {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        // The assertion below checks which resource the shown drawable was created from.
        ImageLoader.getInstance(RuntimeEnvironment.getApplication()).load(view, "", 0);
        assertEquals(R.drawable.press_image_placeholder, shadowOf(view.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void frescoControllerIsReusedForTheNextImage() {
        // The supplier gives null the first time, so createImage must build a controller. The
        // second call supplies that controller with another URL and expects the same object back.
        final DraweeController first = FrescoLoader.getInstance()
                .createImage(() -> null, "http://127.0.0.1/a.png", 100);
        assertNotNull(first);
        assertSame(first, FrescoLoader.getInstance()
                .createImage(() -> first, "http://127.0.0.1/b.png", 100));
    }
}
