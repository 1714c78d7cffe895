package unnamed;

import android.graphics.Color;

/** Colour helpers. */
public class ColorTools {
    /** The status bar's shade of the given colour: the same hue, a fifth darker. */
    public static int toStatusBarColor(int color) {
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        hsv[2] *= 0.8f;
        return Color.HSVToColor(Color.alpha(color), hsv);
    }
}
