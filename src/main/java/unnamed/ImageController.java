package unnamed;

import com.facebook.drawee.interfaces.DraweeController;

/** A view that shows an image through a Fresco controller. */
public interface ImageController {
    DraweeController getController();
}
