package unnamed;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * Provides HTML utilities for compatibility with all API versions
 */
public class HtmlUtils {
    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String source) {
        // API 24 and up require a mode, and legacy mode keeps output consistent with the older
        // call below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(source);
    }
}
